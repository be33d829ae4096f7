package evlavo.pro.smartcoder.amvalapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import stubs.AppStart;

/** Hosts the screens as the app joins them: each test starts from an intent and follows the ones the screens start. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void host() {
        AppStart.prepareHost();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one asked to open last. */
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static String nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** Lets the main thread run until the condition holds: the web service answers from other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static void noNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    static String toast() {
        return shown(ShadowToast.getLatestToast().getView(), R.id.text);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String shown(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    static ListView visits(Activity savedVisits) {
        return savedVisits.findViewById(R.id.listView_evlavo_add);
    }

    /** The camera's stand-in: hands a decoded code to the scanner built on the screen's scanner view. */
    static void decode(Activity screen, String code) {
        CodeScannerView view = screen.findViewById(R.id.scanner_view);
        view.getCodeScanner().getDecodeCallback().onDecoded(new Result(code, null, null, BarcodeFormat.QR_CODE));
    }

    static Cursor query(String sql, String... args) {
        return new dbConnector(RuntimeEnvironment.getApplication(), "BarcodeDb", null, 1).getReadableDatabase().rawQuery(sql, args);
    }

    static int count(String sql, String... args) {
        try (Cursor cursor = query(sql, args)) {
            return cursor.getCount();
        }
    }

    /** Types a code into Sarjam and saves it: Sarjam opens again with the code listed. */
    static Sarjam save(Sarjam sarjam, String code) throws Exception {
        ((EditText) sarjam.findViewById(R.id.editText_barcode)).setText(code);
        sarjam.findViewById(R.id.btn_sabt).performClick();
        return (Sarjam) next(sarjam);
    }

    /** Opens the review orders and lets the service's answer arrive: one callback lists them all. */
    static Bazbini_Evlavo_List orders() throws InterruptedException {
        Bazbini_Evlavo_List orders = start(Bazbini_Evlavo_List.class);
        final ListView list = orders.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        return orders;
    }

    /** Opens the review orders and taps an order's start button: the visit starts and Sarjam opens. */
    static Sarjam startVisit(int order) throws Exception {
        Bazbini_Evlavo_List orders = orders();
        row(orders.findViewById(R.id.list), order).findViewById(R.id.btn_bazdid).performClick();
        return (Sarjam) next(orders);
    }
}
