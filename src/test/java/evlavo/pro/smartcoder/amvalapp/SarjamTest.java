/*
 * Tests Sarjam and the camera scanner. Typed codes, and codes ending in a newline, are saved to
 * BazdidItems and counted as "n از 3". Duplicates are refused, blank entries are ignored, and
 * listed codes can be deleted. The extra description is saved, and sound players are released when
 * a screen is destroyed. The camera path saves codes and returns to Sarjam. Each save reopens the
 * screen, so the tests follow it with next().
 */
package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

public class SarjamTest extends ScreenTest {

    /**
     * Reads the code shown in the list row at that position.
     */
    private static String listed(Activity screen, int position) {
        return shown(row((ListView) screen.findViewById(R.id.list), position), R.id.code);
    }

    @Test
    public void savesTypedAndScannerCodesAndCounts() throws Exception {
        Sarjam sarjam = save(startVisit(0), "1001");
        assertEquals("1 از 3", text(sarjam, R.id.txt_shomarande));
        assertEquals("1001", listed(sarjam, 0));

        // a hardware scanner ends its code with a newline
        ((EditText) sarjam.findViewById(R.id.editText_barcode)).setText("1002\n");
        // Text ending in a newline saves without pressing btn_sabt, and Sarjam reopens with the
        // second code listed.
        sarjam = (Sarjam) next(sarjam);
        assertEquals("2 از 3", text(sarjam, R.id.txt_shomarande));
        assertEquals("1002", listed(sarjam, 1));
        assertEquals(2, count("SELECT * FROM BazdidItems WHERE BazdidId = 101"));
    }

    @Test
    public void refusesADuplicateAndIgnoresABlankEntry() throws Exception {
        Sarjam sarjam = save(startVisit(0), "1001");
        EditText barcode = sarjam.findViewById(R.id.editText_barcode);
        barcode.setText("1001");
        sarjam.findViewById(R.id.btn_sabt).performClick();
        // A code that is already in the visit is refused with a toast that names it.
        assertEquals("بارکد 1001 قبلا ثبت شده است", toast());
        barcode.setText("1001\n");
        barcode.setText("   ");
        sarjam.findViewById(R.id.btn_sabt).performClick();
        // Neither the newline-ended duplicate nor the blank entry may reopen the screen or add a
        // row; the table keeps its single code.
        assertNull(shadowOf(sarjam).getNextStartedActivity());
        assertEquals(1, count("SELECT * FROM BazdidItems"));
    }

    @Test
    public void screensThatReopenAfterASaveFreeTheirSounds() throws Exception {
        // The activity is built through a controller so the test can drive pause, stop and destroy
        // on the same visit intent.
        ActivityController<Sarjam> sarjam = Robolectric.buildActivity(Sarjam.class, startVisit(0).getIntent()).setup();
        save(sarjam.get(), "1001");
        destroyedWithSoundsFreed(sarjam, sarjam.get().mediaPlayer, sarjam.get().mediaPlayer_alert);

        ActivityController<Barcode_Scanner> scanner = Robolectric.buildActivity(Barcode_Scanner.class).setup();
        decode(scanner.get(), "1002");
        destroyedWithSoundsFreed(scanner, scanner.get().mediaPlayer, scanner.get().mediaPlayer_alert);
    }

    private static void destroyedWithSoundsFreed(ActivityController<?> screen, MediaPlayer... sounds) {
        screen.pause().stop().destroy();
        // The main looper runs for 200 ms after destroy so delayed work can finish. Each player
        // must then be in the END state, which a MediaPlayer reaches only after release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (MediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
    }

    @Test
    public void deletesAListedCode() throws Exception {
        Sarjam sarjam = save(save(startVisit(0), "1001"), "1002");
        ListView list = sarjam.findViewById(R.id.list);
        // Deleting row 0 must remove it from the adapter and from BazdidItems, while 1002 stays.
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, count("SELECT * FROM BazdidItems WHERE Code = '1001'"));
        assertEquals(1, count("SELECT * FROM BazdidItems WHERE Code = '1002'"));
    }

    @Test
    public void savesTheExtraDescriptionAndRefusesAnEmptyOne() throws Exception {
        Sarjam sarjam = startVisit(0);
        sarjam.findViewById(R.id.txt_tozihezafe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no text gives the "enter something" toast, and the same dialog is then
        // used again.
        dialog.findViewById(R.id.txt_yes).performClick();
        assertEquals("لطفا چیزی وارد کنید", toast());
        ((EditText) dialog.findViewById(R.id.edittext_EnterCode)).setText("درب اتاق قفل بود");
        dialog.findViewById(R.id.txt_yes).performClick();
        assertEquals("توضیحات ذخیره شد", toast());
        // The text is stored in DescEzafe of visit 101.
        Cursor visit = query("SELECT DescEzafe FROM Bazdid WHERE id = '101'");
        visit.moveToFirst();
        assertEquals("درب اتاق قفل بود", visit.getString(0));
    }

    @Test
    public void cameraSavesADecodedCodeRefusesADuplicateAndReturnsToSarjam() throws Exception {
        Sarjam sarjam = startVisit(0);
        sarjam.findViewById(R.id.img_barcode).performClick();
        Activity scanner = next(sarjam);
        decode(scanner, "1003");
        // The scanner opens again after each decode, showing 1 of 3 and the listed code.
        scanner = next(scanner);
        assertEquals("1 از 3", text(scanner, R.id.txt_counter));
        assertEquals("1003", listed(scanner, 0));

        decode(scanner, "1003");
        assertEquals("بارکد 1003 قبلا ثبت شده است", toast());
        scanner = next(scanner);
        // The repeated 1003 is refused, and the visit still has one code.
        assertEquals(1, count("SELECT * FROM BazdidItems WHERE BazdidId = 101"));

        scanner.onBackPressed();
        // Back from the scanner returns to Sarjam.
        assertEquals(".Sarjam", nextScreen(scanner));
    }
}
