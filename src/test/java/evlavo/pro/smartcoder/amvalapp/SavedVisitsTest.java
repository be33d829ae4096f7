/*
 * Tests Barcode_list, the saved visits screen. It shows the empty text, then visits newest first,
 * and the edit dialog changes a visit's title and description. Deleting a visit removes it and
 * only its codes. Tapping a row opens that visit's codes in SarJam_Barcode_Item_Activity. The edit
 * dialog's edit_sarjam opens Edit_Sarjam_Barcode to add codes. Orders 0 and 1 start visits 101 and
 * 102.
 */
package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;

public class SavedVisitsTest extends ScreenTest {

    @Test
    public void listsVisitsNewestFirstOrTheEmptyText() throws Exception {
        // Before any visit exists, the empty text is visible.
        assertEquals(View.VISIBLE, start(Barcode_list.class).findViewById(R.id.txt_empty).getVisibility());
        startVisit(0);
        startVisit(1);
        Barcode_list savedVisits = start(Barcode_list.class);
        ListView list = visits(savedVisits);
        assertEquals(2, list.getCount());
        // Newest first: row 0 is the later visit from order 1, and row 1 is visit 101 from order
        // 0.
        assertEquals("بازبینی انبار", shown(row(list, 0), R.id.onvan));
        assertEquals("بازبینی ساختمان مرکزی", shown(row(list, 1), R.id.onvan));
        assertEquals(View.GONE, savedVisits.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void editsTheTitleAndDescription() throws Exception {
        startVisit(0);
        Barcode_list savedVisits = start(Barcode_list.class);
        // With one visit saved, row 0 is visit 101.
        row(visits(savedVisits), 0).findViewById(R.id.btn_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText title = edit.findViewById(R.id.edittext_Onvan);
        assertEquals("بازبینی ساختمان مرکزی", title.getText().toString());
        title.setText("بازبینی طبقه اول");
        ((EditText) edit.findViewById(R.id.edittext_info)).setText("میزها شمرده شد");
        edit.findViewById(R.id.txt_yes).performClick();
        assertEquals("ویرایش با موفقیت انجام شد", toast());
        // After the edit, Barcode_list opens itself again, so the new title is read from the next
        // screen.
        ListView list = visits(next(savedVisits));
        assertEquals("بازبینی طبقه اول", shown(row(list, 0), R.id.onvan));
        Cursor visit = query("SELECT Desc FROM Bazdid WHERE id = '101'");
        visit.moveToFirst();
        assertEquals("میزها شمرده شد", visit.getString(0));
    }

    @Test
    public void deletesAVisitWithItsCodes() throws Exception {
        save(startVisit(0), "1001");
        save(startVisit(1), "1002");
        Barcode_list savedVisits = start(Barcode_list.class);
        ListView list = visits(savedVisits);
        // Row 1 is the older visit 101; btnyes confirms the delete.
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertEquals("حذف شد", toast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, count("SELECT * FROM Bazdid WHERE id = '101'"));
        assertEquals(0, count("SELECT * FROM BazdidItems WHERE BazdidId = 101"));
        // Only visit 101's codes go; visit 102 keeps its code.
        assertEquals(1, count("SELECT * FROM BazdidItems WHERE BazdidId = 102"));
    }

    @Test
    public void listsAVisitsCodesAndDeletesOne() throws Exception {
        save(save(startVisit(0), "1001"), "1002");
        startVisit(1);
        Barcode_list savedVisits = start(Barcode_list.class);
        ListView list = visits(savedVisits);
        // Row 1 is visit 101 with codes 1001 and 1002. The position travels as the "id" extra.
        list.performItemClick(row(list, 1), 1, 1);
        ListView codes = next(savedVisits).findViewById(R.id.list);
        assertEquals(2, codes.getCount());
        View first = row(codes, 0);
        assertEquals("1001", shown(first, R.id.code));
        first.findViewById(R.id.btn_delete).performClick();
        assertEquals("بارکد حذف شد", toast());
        assertEquals(1, codes.getAdapter().getCount());
        assertEquals(0, count("SELECT * FROM BazdidItems WHERE Code = '1001'"));

        // Row 0 is visit 102, which has no codes, so the code screen shows its empty text.
        list.performItemClick(row(list, 0), 0, 0);
        Activity noCodes = next(savedVisits);
        assertEquals(View.VISIBLE, noCodes.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void addsCodesToASavedVisitThroughTheEditDialog() throws Exception {
        save(startVisit(0), "1001");
        startVisit(1);
        Barcode_list savedVisits = start(Barcode_list.class);
        row(visits(savedVisits), 1).findViewById(R.id.btn_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_sarjam).performClick();
        // edit_sarjam sets the shared BazdidId to the tapped visit, 101, before opening
        // Edit_Sarjam_Barcode.
        assertEquals("101", PublicClass.BazdidId);
        Activity addCodes = next(savedVisits);
        assertEquals(Edit_Sarjam_Barcode.class, addCodes.getClass());
        // btn_etmam stays disabled until a code has been added on this screen.
        assertFalse(addCodes.findViewById(R.id.btn_etmam).isEnabled());

        addCodes.findViewById(R.id.txtbarcode).performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.edittext_EnterCode)).setText("1002");
        typed.findViewById(R.id.txt_yes).performClick();
        Activity scanner = next(addCodes);
        // The counter counts codes added here, not the visit's total: after 1002 it reads 1,
        // although 1001 was already saved.
        assertEquals("1", text(scanner, R.id.txt_counter));

        decode(scanner, "1003");
        assertEquals("بارکد 1003 ذخیره شد", toast());
        scanner = next(scanner);
        assertEquals("2", text(scanner, R.id.txt_counter));
        decode(scanner, "1001");
        assertEquals("بارکد 1001 قبلا ثبت شده است", toast());
        // 1001 from before plus 1002 and 1003 give three rows, and the refused 1001 adds none.
        assertEquals(3, count("SELECT * FROM BazdidItems WHERE BazdidId = 101"));

        scanner.findViewById(R.id.btn_etmam).performClick();
        // btn_etmam ends adding codes and opens Main_Activity.
        assertEquals(".Main_Activity", nextScreen(scanner));
    }
}
