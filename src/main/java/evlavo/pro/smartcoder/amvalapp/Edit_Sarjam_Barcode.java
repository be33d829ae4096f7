/*
 * Scans or accepts typed codes and stores each accepted one as a BazdidItems row tagged with
 * PublicClass.BazdidId. After storing a code it passes the running count on to Barcode_Scanner and
 * finishes itself. The camera decode callback and the manual-entry dialog run the same logic. On
 * the first run, read through the "isfirstrun" preference, the code is stored unchecked and the
 * flag is cleared. On later runs every stored Code is compared, and an exact match is rejected
 * with the alert sound and a red toast. The preview starts in onResume, is released in onPause,
 * and camera permission is requested in onStart.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * The counter arrives as the "shomarande" intent extra and leaves as one, so the count carries
 * across the hop between this screen and Barcode_Scanner.
 */
public class Edit_Sarjam_Barcode extends AppCompatActivity {
    private CodeScanner mCodeScanner;
    TextView txtbarcode, txt_counter;
    Button btn_etmam;
    Custom_Toast customToast;
    /**
     * Number of codes saved so far; starts from the "shomarande" extra (0 if absent) and grows by
     * one per saved code, never on a rejected duplicate.
     */
    int shomarande = 0;
    dbConnector db;
    ContentValues contentValues;
    SharedPreferences sharedPreferences;
    /**
     * Holds the Code of the row last read during a duplicate check; it is overwritten on each row,
     * so afterwards it holds the matching code or the last row read.
     */
    String barcodeItemCode = "";
    MediaPlayer mediaPlayer, mediaPlayer_alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final CodeScannerView scannerView = findViewById(R.id.scanner_view);
        txtbarcode = findViewById(R.id.txtbarcode);
        txt_counter = findViewById(R.id.txt_counter);
        btn_etmam = findViewById(R.id.btn_etmam);
        mediaPlayer = MediaPlayer.create(this, R.raw.succses);
        mediaPlayer_alert = MediaPlayer.create(this, R.raw.notification);
        customToast = new Custom_Toast();
        // Opens the same database name and version as List_Evlavo_ErsalShude does.
        db = new dbConnector(this, "BarcodeDb", null, 1);

        shomarande = getIntent().getIntExtra("shomarande", 0);
        txt_counter.setText(shomarande + "");
        // With nothing counted yet the button stays disabled; nothing here re-enables it, because
        // every successful save leaves this screen.
        if (shomarande == 0) {
            btn_etmam.setEnabled(false);
        }

        // ALL_FORMATS accepts every symbology the library decodes; autofocus runs in SAFE mode
        // every 2000 ms and the flash stays off.
        mCodeScanner = CodeScanner.builder()
                .formats(CodeScanner.ALL_FORMATS)
                .autoFocus(true)
                .autoFocusMode(AutoFocusMode.SAFE)
                .autoFocusInterval(2000)
                .flash(false)
                .onDecoded(new DecodeCallback() {
                    @Override
                    public void onDecoded(@NonNull final Result result) {
                        // The library calls decode callbacks off the main thread, so the
                        // preference, view, database and navigation work is posted to the UI
                        // thread.
                        Edit_Sarjam_Barcode.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The preference defaults to true, so where "isfirstrun" was never
                                // written, the first accepted code skips the duplicate query
                                // entirely.
                                Boolean isFirstRun = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isfirstrun", true);
                                if (isFirstRun) {
                                    // commit() writes synchronously, so the flag is already false
                                    // on disk before the row is inserted and the next screen
                                    // starts.
                                    getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isfirstrun", false).commit();
                                    mediaPlayer.start();
                                    shomarande += 1;
                                    txt_counter.setText(shomarande + "");

                                    contentValues = new ContentValues();
                                    // The raw decoded text is the stored Code; BazdidId ties the
                                    // row to whatever value PublicClass holds at that moment.
                                    contentValues.put("Code", result.getText().toString());
                                    contentValues.put("BazdidId", PublicClass.BazdidId);
                                    db.insert("BazdidItems", contentValues);

                                    Custom_Toast customToast = new Custom_Toast();
                                    customToast.custom_Toast(getApplicationContext(), "\u0628\u0627\u0631\u06A9\u062F" + " " + result.getText().toString() + " " + "\u0630\u062E\u06CC\u0631\u0647 \u0634\u062F", R.color.green, R.drawable.sucsses);
                                    // Control moves to Barcode_Scanner with the new count, and
                                    // finish() removes this screen so back does not return to it.
                                    Intent intent = new Intent(Edit_Sarjam_Barcode.this, Barcode_Scanner.class);
                                    intent.putExtra("shomarande", shomarande);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // reject the barcode if it is already stored
                                    String quiry = "SELECT Code FROM BazdidItems";
                                    // The query reads every BazdidItems row with no BazdidId
                                    // filter, so a code saved under any BazdidId counts as a
                                    // duplicate; the match is case-sensitive exact equality. E.g.
                                    // with rows "A1" and "B2", scanning "B2" stops at the second
                                    // row.
                                    Cursor cursor = db.select(quiry);
                                    while (cursor.moveToNext()) {
                                        barcodeItemCode = cursor.getString(cursor.getColumnIndex("Code")).toString();

                                        if (result.getText().toString().equals(barcodeItemCode.toString())) {
                                            // Closed here because the early return skips the close
                                            // after the loop.
                                            cursor.close();
                                            mediaPlayer_alert.start();
                                            customToast.custom_Toast(getApplicationContext(), "\u0628\u0627\u0631\u06A9\u062F" + " " + result.getText().toString() + " " + "\u0642\u0628\u0644\u0627 \u062B\u0628\u062A \u0634\u062F\u0647 \u0627\u0633\u062A", R.color.red, R.drawable.error);
                                            // In the library's default single scan mode the
                                            // preview stops after a decode, so it is restarted to
                                            // let the user scan another code on this screen.
                                            mCodeScanner.startPreview();
                                            return;
                                        }
                                    }
                                    cursor.close();

                                    // No row matched, so the same save-and-leave sequence as the
                                    // first-run branch runs.
                                    mediaPlayer.start();
                                    shomarande += 1;
                                    txt_counter.setText(shomarande + "");

                                    contentValues = new ContentValues();
                                    contentValues.put("Code", result.getText().toString());
                                    contentValues.put("BazdidId", PublicClass.BazdidId);
                                    db.insert("BazdidItems", contentValues);

                                    Custom_Toast customToast = new Custom_Toast();
                                    customToast.custom_Toast(getApplicationContext(), "\u0628\u0627\u0631\u06A9\u062F" + " " + result.getText().toString() + " " + "\u0630\u062E\u06CC\u0631\u0647 \u0634\u062F", R.color.green, R.drawable.sucsses);
                                    Intent intent = new Intent(Edit_Sarjam_Barcode.this, Barcode_Scanner.class);
                                    intent.putExtra("shomarande", shomarande);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(@NonNull final Exception error) {
                        Edit_Sarjam_Barcode.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Errors also arrive off the main thread; the exception message is
                                // shown in a long toast.
                                Toast.makeText(Edit_Sarjam_Barcode.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .build(this, scannerView);

        // Tapping the scanner view restarts a stopped preview.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCodeScanner.startPreview();
            }
        });
        // enter barcode manually
        txtbarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dialog enter barcode
                final Dialog dialogEnterBarcode = new Dialog(Edit_Sarjam_Barcode.this);
                // No title bar and a transparent window background, so only the
                // dialog_barcode_reader layout shows.
                dialogEnterBarcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogEnterBarcode.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogEnterBarcode.setContentView(R.layout.dialog_barcode_reader);

                final EditText edittext_EnterCode = dialogEnterBarcode.findViewById(R.id.edittext_EnterCode);
                TextView txt_no = dialogEnterBarcode.findViewById(R.id.txt_no);
                TextView txt_yes = dialogEnterBarcode.findViewById(R.id.txt_yes);

                // Cancelling only closes the dialog; nothing is stored and the counter is
                // unchanged.
                txt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialogEnterBarcode.dismiss();
                    }
                });
                txt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same first-run and duplicate logic as the camera path, using the
                        // EditText content as the code. Empty text is not rejected: it is stored
                        // as an empty Code unless an empty Code row already exists.
                        Boolean isFirstRun = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isfirstrun", true);


                        if (isFirstRun) {
                            getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isfirstrun", false).commit();
                            mediaPlayer.start();
                            shomarande += 1;
                            txt_counter.setText(shomarande + "");

                            contentValues = new ContentValues();
                            contentValues.put("Code", edittext_EnterCode.getText().toString());
                            contentValues.put("BazdidId", PublicClass.BazdidId);
                            db.insert("BazdidItems", contentValues);

                            Custom_Toast customToast = new Custom_Toast();
                            customToast.custom_Toast(getApplicationContext(), "\u0628\u0627\u0631\u06A9\u062F" + " " + edittext_EnterCode.getText().toString() + " " + "\u0630\u062E\u06CC\u0631\u0647 \u0634\u062F", R.color.green, R.drawable.sucsses);
                            Intent intent = new Intent(Edit_Sarjam_Barcode.this, Barcode_Scanner.class);
                            intent.putExtra("shomarande", shomarande);
                            startActivity(intent);
                            finish();
                            // The dialog belongs to this activity's window, so it is dismissed as
                            // the activity finishes.
                            dialogEnterBarcode.dismiss();
                        } else {
                            // reject the barcode if it is already stored
                            String quiry = "SELECT Code FROM BazdidItems";
                            Cursor cursor = db.select(quiry);
                            while (cursor.moveToNext()) {
                                barcodeItemCode = cursor.getString(cursor.getColumnIndex("Code")).toString();
                                if (edittext_EnterCode.getText().toString().equals(barcodeItemCode.toString())) {
                                    cursor.close();
                                    mediaPlayer_alert.start();
                                    customToast.custom_Toast(getApplicationContext(), "\u0628\u0627\u0631\u06A9\u062F" + " " + edittext_EnterCode.getText().toString() + " " + "\u0642\u0628\u0644\u0627 \u062B\u0628\u062A \u0634\u062F\u0647 \u0627\u0633\u062A", R.color.red, R.drawable.error);
                                    // On a duplicate the dialog stays open with the typed text so
                                    // it can be corrected; the camera preview is not touched.
                                    return;
                                }
                            }
                            cursor.close();
                            mediaPlayer.start();
                            shomarande += 1;
                            txt_counter.setText(shomarande + "");

                            contentValues = new ContentValues();
                            contentValues.put("Code", edittext_EnterCode.getText().toString());
                            contentValues.put("BazdidId", PublicClass.BazdidId);
                            db.insert("BazdidItems", contentValues);

                            Custom_Toast customToast = new Custom_Toast();
                            customToast.custom_Toast(getApplicationContext(), "\u0628\u0627\u0631\u06A9\u062F" + " " + edittext_EnterCode.getText().toString() + " " + "\u0630\u062E\u06CC\u0631\u0647 \u0634\u062F", R.color.green, R.drawable.sucsses);
                            Intent intent = new Intent(Edit_Sarjam_Barcode.this, Barcode_Scanner.class);
                            intent.putExtra("shomarande", shomarande);
                            startActivity(intent);
                            finish();
                            dialogEnterBarcode.dismiss();
                        }
                    }


                });
                dialogEnterBarcode.show();
            }
        });
        // btn etmam
        btn_etmam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main_Activity starts without finish(), so this screen stays on the back stack
                // beneath it.
                Intent intent = new Intent(Edit_Sarjam_Barcode.this, Main_Activity.class);
                startActivity(intent);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts on every resume, pairing with the release in onPause.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Camera resources are released before super.onPause(), so the camera is free for whatever
        // takes the foreground.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both players created in onCreate are handed to PublicClass.release as the activity goes
        // away.
        PublicClass.release(mediaPlayer, mediaPlayer_alert);
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runtime permissions exist from API 23 (M); below that nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                // Request code 111 is the one matched in onRequestPermissionsResult.
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 111);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111: {
                // Each outcome is only printed to standard output; neither result restarts the
                // scanner or changes the UI.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> Permission Granted: " + permissions[i]);

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> Permission Denied: " + permissions[i]);

                    }
                }
            }
            break;

            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
