/*
 * Tests the review-order list and its adapter. The service's two orders fill the list, and a row
 * tap opens Main_Activity without writing anything. The start button writes one Bazdid row per
 * order and opens Sarjam. Database effects are read directly through query and count.
 */
package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;

public class OrdersTest extends ScreenTest {

    @Test
    public void listsTheOrdersOfTheService() throws Exception {
        Bazbini_Evlavo_List orders = orders();
        ListView list = orders.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        View row = row(list, 1);
        assertEquals("بازبینی انبار", shown(row, R.id.txt_onvan));
        assertEquals("انبار مرکزی", shown(row, R.id.txt_onvan_marbot));
        assertEquals("5", shown(row, R.id.txt_tedad));
        // Once orders are listed, the empty text is hidden.
        assertEquals(View.GONE, orders.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void aTappedOrderRowOpensTheMainScreenAndStartsNoVisit() throws Exception {
        Bazbini_Evlavo_List orders = orders();
        ListView list = orders.findViewById(R.id.list);
        View row = row(list, 0);
        // The row has no click listener of its own, so the tap below reaches the list's item click
        // handler.
        assertEquals(false, row.hasOnClickListeners());
        list.performItemClick(row, 0, 0);
        assertEquals(true, next(orders) instanceof Main_Activity);
        // A row tap must not create a visit; only btn_bazdid does.
        assertEquals(0, count("SELECT * FROM Bazdid"));
    }

    @Test
    public void anOrderButtonStartsItsVisitOnce() throws Exception {
        Sarjam sarjam = startVisit(0);
        // Order 0 has id 101 and a count of 3.
        assertEquals("101", PublicClass.BazdidId);
        assertEquals(3, sarjam.getIntent().getIntExtra("TedadSoratbardari", 0));
        assertEquals("0 از 3", text(sarjam, R.id.txt_shomarande));
        Cursor visit = query("SELECT Title, MarbootB, OnvanMarbot, TarikhDastor, Send, IsSeen, SubmitDateShamsi FROM Bazdid WHERE id = '101'");
        visit.moveToFirst();
        assertEquals("بازبینی ساختمان مرکزی", visit.getString(0));
        assertEquals("12", visit.getString(1));
        assertEquals("واحد اداری", visit.getString(2));
        assertEquals("1405/9/20", visit.getString(3));
        assertEquals(0, visit.getInt(4));
        assertEquals(1, visit.getInt(5));
        // The Persian submit date depends on the day the test runs, so only its shape is checked:
        // a 14xx year and unpadded month and day.
        assertEquals(true, visit.getString(6).matches("14\\d\\d/\\d+/\\d+"));

        save(sarjam, "1001");
        // Starting the same order again after a code was saved leaves one Bazdid row and keeps
        // that code.
        startVisit(0);
        assertEquals(1, count("SELECT * FROM Bazdid"));
        assertEquals(1, count("SELECT * FROM BazdidItems WHERE BazdidId = 101"));
    }
}
