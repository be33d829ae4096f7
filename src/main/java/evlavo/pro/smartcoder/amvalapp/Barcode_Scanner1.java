/*
 * Runs a camera barcode scanner that stores each newly scanned code as a row in the local
 * BazdidItems table under PublicClass.BazdidId, and rejects codes already stored there. onCreate
 * fills the list from the database and sets the counter against a target count passed in the
 * intent. It then builds a CodeScanner whose decode callback runs on the UI thread: it checks the
 * text against stored codes, inserts it or plays an alert, and starts a fresh instance of this
 * activity so the list and counter reload. onResume starts the camera preview and onPause releases
 * it, while onStart asks for camera permission. The database connection and both sound players
 * belong to the activity and are released in onDestroy.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Adapter.BarcodeItem_Delete_when_send_Adapter;
import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Model.BarcodeItem_Delete_when_send_Model;
import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

public class Barcode_Scanner1 extends AppCompatActivity {

    /**
     * Connection to the local BarcodeDb database, opened in onCreate and closed in onDestroy; the
     * decode callback uses it for both the duplicate lookup and the insert.
     */
    dbConnector db;
    TextView txtbarcode;
    /**
     * Plays after a successful insert; mediaPlayer_alert below plays when a duplicate is scanned,
     * and both are released together in onDestroy.
     */
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer_alert;
    ContentValues contentValues;
    Custom_Toast customToast;
    String item = "";
    String barcodeItemCode = "";
    int bazdidIdFromSarjamActivity = 0;
    int shomarande = 0;
    Button btn_etmam;
    ListView list;
    TextView txt_counter;
    ArrayList<BarcodeItem_Delete_when_send_Model> barcodeItem_delete_when_send_models;
    BarcodeItem_Delete_when_send_Adapter barcodeItem_delete_when_send_adapter;
    SharedPreferences sharedPreferences;

    /**
     * Built once in onCreate; onResume and onPause start and release its camera preview.
     */
    private CodeScanner mCodeScanner;

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the camera request sent from
     * onStart.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTIPLE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //xml views
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        txtbarcode = findViewById(R.id.txtbarcode);
        txt_counter = findViewById(R.id.txt_counter);
        btn_etmam = findViewById(R.id.btn_etmam);
        list = findViewById(R.id.list);

        //play sound
        mediaPlayer_alert = MediaPlayer.create(this, R.raw.notification);
        mediaPlayer = MediaPlayer.create(this, R.raw.succses);

        barcodeItem_delete_when_send_models = new ArrayList<BarcodeItem_Delete_when_send_Model>();
        barcodeItem_delete_when_send_adapter = new BarcodeItem_Delete_when_send_Adapter(this, barcodeItem_delete_when_send_models);
        list.setAdapter(barcodeItem_delete_when_send_adapter);

        bazdidIdFromSarjamActivity = getIntent().getIntExtra("BazdidIdFromSarjamActivity", 0);
        // Target total shown as the counter's denominator and forwarded on every restart, so each
        // new instance shows the same target; it is 0 when the extra is absent.
        final int TedadSoratbardari = getIntent().getIntExtra("TedadSoratbardari", 0);

        db = new dbConnector(this, "BarcodeDb", null, 1);
        // The record is looked up by the shared static PublicClass.BazdidId; when no row matches,
        // the list stays empty and the counter keeps its layout text.
        String quiry = "SELECT * FROM Bazdid WHERE id='" + PublicClass.BazdidId + "'";
        Cursor cursor = db.select(quiry);

        if (cursor.getCount() != 0) {
            // Only the first matching row is read, and its id keys the BazdidItems query.
            cursor.moveToNext();
            String id = cursor.getString(cursor.getColumnIndex("id"));

            String quiry1 = "SELECT * FROM BazdidItems WHERE BazdidId = '" + id + "'";
            Cursor cursor1 = db.select(quiry1);
            while (cursor1.moveToNext()) {
                item = cursor1.getString(cursor1.getColumnIndex("Code"));

                barcodeItem_delete_when_send_models.add(new BarcodeItem_Delete_when_send_Model(item));
                barcodeItem_delete_when_send_adapter.notifyDataSetChanged();
            }

            barcodeItem_delete_when_send_adapter.notifyDataSetChanged();
            // The counter shows stored rows, then the target, e.g. 3 stored codes with a target of
            // 10 gives "3 از 10".
            txt_counter.setText(cursor1.getCount() + " از " + TedadSoratbardari);
            cursor1.close();
        }
        cursor.close();

        // Accepts every barcode format, autofocuses in safe mode every 2000 ms and keeps the flash
        // off; results arrive off the UI thread, which is why both callbacks post to
        // runOnUiThread.
        mCodeScanner = CodeScanner.builder()
                .formats(CodeScanner.ALL_FORMATS)
                .autoFocus(true)
                .autoFocusMode(AutoFocusMode.SAFE)
                .autoFocusInterval(2000)
                .flash(false)

                .onDecoded(new DecodeCallback() {
                    @Override
                    public void onDecoded(@NonNull final Result result) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A blank or whitespace-only result is ignored: nothing is stored,
                                // no sound plays and the activity is not restarted.
                                if (!result.getText().toString().trim().equals("")) {

                                    SharedPreferences sp = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                                    // The app-wide isfirstrun flag defaults to true, so the first
                                    // scan after install takes the else branch, which stores the
                                    // code without a duplicate check and clears the flag.
                                    Boolean isFirstRun = sp.getBoolean("isfirstrun", true);
                                    if (!isFirstRun) {

                                        // Every code already stored for the current record is read
                                        // and compared one by one with the scanned text.
                                        String quiry = "SELECT Code FROM BazdidItems WHERE BazdidId = '" + PublicClass.BazdidId + "'";

                                        Cursor cursor1 = db.select(quiry);
                                        while (cursor1.moveToNext()) {

                                            barcodeItemCode = cursor1.getString(cursor1.getColumnIndex("Code"));

                                            //QR code exists in sqlite database
                                            if (result.getText().toString().equals(barcodeItemCode)) {
                                                // Closed here because the return below skips the
                                                // close after the loop.
                                                cursor1.close();

                                                //play alert sound
                                                mediaPlayer_alert.start();

                                                //make Custom_Toast
                                                Custom_Toast customToast = new Custom_Toast();
                                                customToast.custom_Toast(getApplicationContext()
                                                        , "بارکد " + result.getText().toString() + " قبلا ثبت شده است"
                                                        , R.color.red, R.drawable.error);


                                                // Starting a new instance and finishing this one
                                                // reloads the list and counter from the database, so
                                                // the stored code count is always read fresh.
                                                Intent intent = new Intent(Barcode_Scanner1.this, Barcode_Scanner1.class);
                                                intent.putExtra("shomarande", PublicClass.BazdidId);
                                                intent.putExtra("TedadSoratbardari", TedadSoratbardari);
                                                startActivity(intent);
                                                finish();

                                                return;
                                            }
                                        }
                                        cursor1.close();

                                        //play sound
                                        mediaPlayer.start();

                                        //scanned item doesnt exist in sqlite
                                        contentValues = new ContentValues();
                                        contentValues.put("Code", result.getText().toString());
                                        contentValues.put("BazdidId", PublicClass.BazdidId);
                                        db.insert("BazdidItems", contentValues);

                                        Intent intent = new Intent(Barcode_Scanner1.this, Barcode_Scanner1.class);
                                        intent.putExtra("shomarande", PublicClass.BazdidId);
                                        intent.putExtra("TedadSoratbardari", TedadSoratbardari);
                                        startActivity(intent);
                                        finish();

                                        return;
                                    } else {

                                        // Clearing the flag first sends every later scan through
                                        // the duplicate-checking branch.
                                        sp.edit().putBoolean("isfirstrun", false).apply();

                                        //play sound
                                        mediaPlayer.start();

                                        //first scan
                                        contentValues = new ContentValues();
                                        contentValues.put("Code", result.getText().toString());
                                        contentValues.put("BazdidId", PublicClass.BazdidId);
                                        db.insert("BazdidItems", contentValues);

                                        Intent intent = new Intent(Barcode_Scanner1.this, Barcode_Scanner1.class);
                                        intent.putExtra("BazdidIdFromSarjamActivity", PublicClass.BazdidId);
                                        intent.putExtra("TedadSoratbardari", TedadSoratbardari);
                                        startActivity(intent);
                                        finish();

                                        return;
                                    }
                                }
                            }
                        });
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(@NonNull final Exception error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Scanner errors such as a camera failure are shown as a long
                                // toast with the exception message.
                                Toast.makeText(Barcode_Scanner1.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .build(this, scannerView);

        //start Scanner
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the scanner view starts the preview again, so scanning can resume after
                // the preview has stopped.
                mCodeScanner.startPreview();
            }
        });

        btn_etmam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish button returns to Main_Activity and removes this screen from the back
                // stack.
                Intent intent = new Intent(Barcode_Scanner1.this, Main_Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseResources in onPause, so the camera is held only while the activity
        // is in the foreground.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        PublicClass.release(mediaPlayer, mediaPlayer_alert);
        db.close();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runtime permission requests exist only from Android 6.0 (API 23); earlier versions grant
        // camera access at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int SelfPermission = checkSelfPermission(Manifest.permission.CAMERA);

            List<String> listPermissionsNeeded = new ArrayList<>();

            if (SelfPermission != PackageManager.PERMISSION_GRANTED)
                listPermissionsNeeded.add(Manifest.permission.CAMERA);

            // Only missing permissions are requested; when the camera is already granted no dialog
            // appears.
            if (!listPermissionsNeeded.isEmpty()) {
                requestPermissions(listPermissionsNeeded.toArray
                        (new String[listPermissionsNeeded.size()]), REQUEST_CODE_PERMISSION_MULTIPLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_MULTIPLE: {

                // permissions and grantResults are parallel arrays, so index i pairs each name
                // with its result; results are only logged.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> Permission Granted: " + permissions[i]);

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> Permission Denied: " + permissions[i]);
                    }
                }
            }
            break;
            default: {
                // Other request codes are handed on to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {

        // Back goes to Sarjam and finishes this screen.
        Intent intent = new Intent(Barcode_Scanner1.this, Sarjam.class);
        startActivity(intent);
        finish();

        super.onBackPressed();
    }
}
