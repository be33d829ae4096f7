/*
 * Tests the asset look-up and the asset screen. In Barcode_Scanner_Info_Activity, a typed or
 * scanned code shows the asset's record in a dialog. An unknown code gets a toast and the look-up
 * starts again, and with no network a retry dialog appears. Evlavo_Info_Api fills its fields from
 * the "result" extra. Service answers arrive on other threads, so the assertions wait with
 * waitFor. Codes 1001 to 1004 each have a fixed record; 5555 and 5556 are unknown.
 */
package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AssetInfoTest extends ScreenTest {

    /**
     * Enters a code the way a user does: txtbarcode opens the entry dialog, the code goes into
     * edittext_EnterCode, and txt_yes confirms it.
     */
    private static void type(Activity lookUp, String code) {
        lookUp.findViewById(R.id.txtbarcode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_EnterCode)).setText(code);
        dialog.findViewById(R.id.txt_yes).performClick();
    }

    /**
     * Waits until the newest dialog holds R.id.Onvan, which means the record dialog has replaced
     * the entry dialog. It then returns that dialog's view so its fields can be read.
     */
    private static View awaitRecord() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Onvan) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aTypedCodeShowsTheAssetsRecord() throws Exception {
        type(start(Barcode_Scanner_Info_Activity.class), "1002");
        View record = awaitRecord();
        assertEquals("رایانه رومیزی", shown(record, R.id.Onvan));
        assertEquals("مریم احمدی", shown(record, R.id.Shakhs));
        assertEquals("1002", shown(record, R.id.code));
    }

    @Test
    public void aScannedCodeShowsTheAssetsRecord() throws Exception {
        decode(start(Barcode_Scanner_Info_Activity.class), "1001");
        View record = awaitRecord();
        assertEquals("میز اداری", shown(record, R.id.Onvan));
        assertEquals("1001", shown(record, R.id.code));
    }

    @Test
    public void anUnknownCodeIsReportedAndAScanStartsAgain() throws Exception {
        Barcode_Scanner_Info_Activity lookUp = start(Barcode_Scanner_Info_Activity.class);
        type(lookUp, "5555");
        // The toast only appears after the service answers, so the test waits for it before
        // reading.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("کد مورد نظر در سیستم موجود نیست", toast());

        decode(lookUp, "5556");
        // After a second unknown code the look-up finishes and opens itself again, which shows up
        // as a new Barcode_Scanner_Info_Activity intent.
        waitFor(lookUp::isFinishing);
        assertEquals(".Barcode_Scanner_Info_Activity", nextScreen(lookUp));
    }

    @Test
    public void withoutNetworkALookUpShowsADialog() {
        noNetwork();
        decode(start(Barcode_Scanner_Info_Activity.class), "1001");
        // No waiting is needed because the network check shows the btnTry dialog before any
        // request is made.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnTry));
    }

    @Test
    public void theAssetScreenIsFilledFromTheResultExtra() throws Exception {
        final Evlavo_Info_Api screen = start(Evlavo_Info_Api.class, new Intent().putExtra("result", "1003"));
        // The code field is filled straight from the extra; the other fields only fill once the
        // reply arrives, hence the wait that follows.
        assertEquals("1003", text(screen, R.id.code));
        waitFor(() -> text(screen, R.id.Onvan).length() > 0);
        assertEquals("صندلی گردان", text(screen, R.id.Onvan));
        assertEquals("انبار مرکزی", text(screen, R.id.TaghsimatMogheyati));
        assertEquals("مصرفی بادوام", text(screen, R.id.TabagheEvlavo));
    }

    @Test
    public void aLookUpLeavesNoServiceThreadsRunning() throws Exception {
        // Counts the Volley threads before the look-up. The test passes only if, after the record
        // shows, the count falls back to that number.
        final int before = serviceThreads();
        decode(start(Barcode_Scanner_Info_Activity.class), "1001");
        awaitRecord();
        waitFor(() -> serviceThreads() <= before);
    }

    private static int serviceThreads() {
        int threads = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only live threads whose class is in the com.android.volley package are counted.
            if (thread.isAlive() && thread.getClass().getName().startsWith("com.android.volley.")) {
                threads++;
            }
        }
        return threads;
    }

    @Test
    public void aRecordWithoutADescriptionIsStillShown() throws Exception {
        final Evlavo_Info_Api screen = start(Evlavo_Info_Api.class, new Intent().putExtra("result", "1004"));
        waitFor(() -> text(screen, R.id.Onvan).length() > 0);
        assertEquals("کمد بایگانی", text(screen, R.id.Onvan));
        // A record with no description must still show, with an empty Desc field.
        assertEquals("", text(screen, R.id.Desc));
    }

    @Test
    public void theAssetScreenSendsAnUnknownCodeBackToTheLookUp() throws Exception {
        final Evlavo_Info_Api screen = start(Evlavo_Info_Api.class, new Intent().putExtra("result", "5555"));
        // For an unknown code the asset screen finishes, shows the toast and opens the look-up
        // again.
        waitFor(screen::isFinishing);
        assertEquals("کد مورد نظر در سیستم موجود نیست", toast());
        assertEquals(".Barcode_Scanner_Info_Activity", nextScreen(screen));
    }

    @Test
    public void theEmptyFormShowsNothingFilled() {
        // With no "result" extra the form stays blank.
        Evlavo_Info_Activity form = start(Evlavo_Info_Activity.class);
        assertEquals("", text(form, R.id.Onvan));
        assertEquals("", text(form, R.id.code));
    }
}
