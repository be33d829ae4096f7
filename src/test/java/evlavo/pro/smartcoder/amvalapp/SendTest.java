package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.WebServiceStub;

public class SendTest extends ScreenTest {

    /**
     * Presses the send button on the first row of the visit list and returns that row, so a caller
     * can wait on its sent mark.
     */
    private static View sendFirstVisit(Barcode_list savedVisits) {
        View row = row(visits(savedVisits), 0);
        row.findViewById(R.id.btnErsal).performClick();
        return row;
    }

    @Test
    public void anAcceptedVisitIsMarkedSentAndListedAmongTheSent() throws Exception {
        // Two codes are saved on one visit, and the send must carry both in the order they were
        // saved.
        save(save(startVisit(0), "1001"), "1002");
        Barcode_list savedVisits = start(Barcode_list.class);
        final View row = sendFirstVisit(savedVisits);
        // The sent mark appears only after the service's reply, so the test waits for it, and only
        // then checks the toast and the hidden send button.
        waitFor(() -> row.findViewById(R.id.ersalshude).getVisibility() == View.VISIBLE);
        assertEquals("با موفقیت ارسال شد", toast());
        assertEquals(View.GONE, row.findViewById(R.id.btnErsal).getVisibility());
        // startWithProxy builds the service only on its first call, so this returns the running
        // instance. Its submissions map holds the last accepted visit for each order id, here 101.
        assertEquals("[\"1001\",\"1002\"]", WebServiceStub.startWithProxy().submissions.get("101").get("Codes").toString());
        Cursor visit = query("SELECT Send, SendDate FROM Bazdid WHERE id = '101'");
        visit.moveToFirst();
        assertEquals(1, visit.getInt(0));
        String sendDate = visit.getString(1);
        // The send date is a Persian-calendar timestamp: a 14xx year, unpadded month and day, and
        // a two-digit hour and minute, as in 1405/1/1 09:30.
        assertTrue(sendDate, sendDate.matches("14\\d\\d/\\d+/\\d+ \\d\\d:\\d\\d"));
        // IS NOT 1 also matches NULL, so a count of zero means every saved code row was flagged as
        // sent.
        assertEquals(0, count("SELECT * FROM BazdidItems WHERE IsSendItem IS NOT 1"));

        // a sent visit's codes can no longer be deleted
        ListView list = visits(savedVisits);
        list.performItemClick(row(list, 0), 0, 0);
        ListView codes = next(savedVisits).findViewById(R.id.list);
        // Once a visit is sent, the codes it carried lose their delete button.
        assertEquals(View.GONE, row(codes, 0).findViewById(R.id.btn_delete).getVisibility());

        List_Evlavo_ErsalShude sent = start(List_Evlavo_ErsalShude.class);
        ListView sentList = sent.findViewById(R.id.listView_evlavo_ersal_shude);
        assertEquals(1, sentList.getCount());
        View sentRow = row(sentList, 0);
        assertEquals("12", shown(sentRow, R.id.txt_marbot));
        assertEquals("واحد اداری", shown(sentRow, R.id.txt_onvan_marbot));
        // The sent list must show exactly the SendDate string read from Bazdid above.
        assertEquals(sendDate, shown(sentRow, R.id.txt_tarikh_ersal));
        sentRow.findViewById(R.id.mainContainer).performClick();
        assertEquals(2, ((ListView) next(sent).findViewById(R.id.list)).getCount());
        // The main screen's counter counts visits, not codes: one sent visit with two codes gives
        // 1.
        assertEquals("ارسال شده: 1", text(start(Main_Activity.class), R.id.txt_ersal_shude_count));
    }

    @Test
    public void rowsReusedForAnUnsentVisitOrCodeShowTheirButtonsAgain() throws Exception {
        save(startVisit(0), "1001");
        startVisit(1);
        ListView list = visits(start(Barcode_list.class));
        final View sentRow = row(list, 1);
        sentRow.findViewById(R.id.btnErsal).performClick();
        waitFor(() -> sentRow.findViewById(R.id.ersalshude).getVisibility() == View.VISIBLE);
        // Passing the sent row as the recycled view for the unsent row 0 checks that the adapter
        // turns edit and delete back on, rather than keeping the sent row's hidden buttons.
        View reused = list.getAdapter().getView(0, sentRow, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.btn_delete).getVisibility());

        // a code added to the sent visit afterwards can still be deleted
        save(startVisit(0), "1002");
        Barcode_list savedVisits = start(Barcode_list.class);
        list = visits(savedVisits);
        list.performItemClick(row(list, 1), 1, 1);
        ListView codes = next(savedVisits).findViewById(R.id.list);
        View sentCode = row(codes, 0);
        assertEquals(View.GONE, sentCode.findViewById(R.id.btn_delete).getVisibility());
        // The code sent with the visit has no delete button, but reusing its view for the code
        // saved afterwards must show delete again.
        assertEquals(View.VISIBLE, codes.getAdapter().getView(1, sentCode, codes).findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void rejectedCodesAreListedAndCanBeDeleted() throws Exception {
        save(save(startVisit(0), "1001"), "9999");
        sendFirstVisit(start(Barcode_list.class));
        // The dialog of rejected codes is built only after the reply arrives, so the test waits
        // for its list.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        assertEquals("این کدها در سامانه ثبت نشده اند", toast());
        ListView rejected = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Only the rejected code is listed; 1001, which went in the same send, is not.
        assertEquals(1, rejected.getCount());
        View code = row(rejected, 0);
        assertEquals("9999", shown(code, R.id.code));
        code.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, rejected.getAdapter().getCount());
        assertEquals(0, count("SELECT * FROM BazdidItems WHERE Code = '9999'"));
        // Because nothing was accepted, no visit is marked sent, even after the rejected code is
        // deleted.
        assertEquals(0, count("SELECT * FROM Bazdid WHERE Send = 1"));
    }

    @Test
    public void withoutNetworkADialogIsShown() throws Exception {
        save(startVisit(0), "1001");
        noNetwork();
        sendFirstVisit(start(Barcode_list.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnPhonesetting));
        // Without network the send shows a dialog that offers the phone's settings, and no visit
        // is marked sent.
        assertEquals(0, count("SELECT * FROM Bazdid WHERE Send = 1"));
    }
}
