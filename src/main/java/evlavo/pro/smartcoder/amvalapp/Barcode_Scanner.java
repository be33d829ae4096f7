/*
 * Records codes in the BazdidItems table under the current PublicClass.BazdidId, taking them from
 * the camera decoder or from a hand-typed dialog. Both sources follow the same steps. The code is
 * checked against every stored Code, and a match plays the alert sound and shows a red toast.
 * Otherwise the success sound plays, the counter goes up, the row is inserted, a green toast
 * shows, and this activity restarts itself with the counter in the "shomarande" extra. Camera
 * permission is requested in onStart. The preview runs between onResume and onPause, and the media
 * players are released in onDestroy.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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

public class Barcode_Scanner extends AppCompatActivity {
    /**
     * Built once in onCreate. The preview is started in onResume, after a duplicate scan, or on a
     * tap, and its resources are released in onPause.
     */
    private CodeScanner mCodeScanner;
    dbConnector db;
    TextView txtbarcode;
    TextView txt_counter;
    /**
     * Count of codes saved in this scanning run. It lives only in the intent extra passed from one
     * instance to the next, and starts at 0 when that extra is absent.
     */
    int shomarande = 0;
    ContentValues contentValues;
    Custom_Toast customToast;
    Button btn_etmam;
    SharedPreferences sharedPreferences;
    /**
     * Holds the Code of the row last read by a duplicate check. It is only meaningful inside those
     * loops.
     */
    String barcodeItemCode = "";
    /**
     * mediaPlayer plays when a code is saved and mediaPlayer_alert when a code is already stored.
     */
    MediaPlayer mediaPlayer, mediaPlayer_alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        txtbarcode = findViewById(R.id.txtbarcode);
        txt_counter = findViewById(R.id.txt_counter);
        btn_etmam = findViewById(R.id.btn_etmam);
        mediaPlayer = MediaPlayer.create(this, R.raw.succses);
        mediaPlayer_alert = MediaPlayer.create(this, R.raw.notification);
        customToast = new Custom_Toast();
        // Every select and insert in this class goes through this connector, opened on "BarcodeDb"
        // at version 1.
        db = new dbConnector(this, "BarcodeDb", null, 1);
        shomarande = getIntent().getIntExtra("shomarande", 0);
        txt_counter.setText(shomarande + "");
        // A fresh start has nothing saved, so the finish button stays disabled. After the first
        // save, the restarted instance receives shomarande of 1 or more and leaves it enabled.
        if (shomarande == 0) {
            btn_etmam.setEnabled(false);
        }

        // Accepts every format, autofocuses in SAFE mode every 2000 ms, and keeps the flash off.
        // Both callbacks post their work through runOnUiThread before touching views, the database
        // or the players.
        mCodeScanner = CodeScanner.builder()
                .formats(CodeScanner.ALL_FORMATS)
                .autoFocus(true)
                .autoFocusMode(AutoFocusMode.SAFE)
                .autoFocusInterval(2000L)
                .flash(false)
                .onDecoded(new DecodeCallback() {
                    @Override
                    public void onDecoded(@NonNull final Result result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flag defaults to true when it was never written. So the
                                // first code ever saved on the device takes the else branch, which
                                // clears the flag and saves without reading the table.
                                Boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                                        .getBoolean("isfirstrun", true);
                                if (!isFirstRun) {
                                    // Compares the decoded text exactly against every stored Code,
                                    // whatever its BazdidId. For example, scanning "12345" while
                                    // any row holds "12345" ends in the duplicate branch.
                                    String quiry = "SELECT Code FROM BazdidItems";
                                    Cursor cursor = db.select(quiry);
                                    while (cursor.moveToNext()) {
                                        barcodeItemCode = cursor.getString(cursor.getColumnIndex("Code")).toString();
                                        if (result.getText().toString().equals(barcodeItemCode.toString())) {
                                            // The cursor is closed before the early return. The
                                            // counter and table stay unchanged, and the preview
                                            // restarts so scanning continues in this same
                                            // instance.
                                            cursor.close();
                                            mediaPlayer_alert.start();
                                            customToast.custom_Toast(getApplicationContext(), "بارکد " + result.getText().toString() + " قبلا ثبت شده است", R.color.red, R.drawable.error);
                                            mCodeScanner.startPreview();
                                            return;
                                        }
                                    }
                                    cursor.close();
                                    mediaPlayer.start();
                                    // Incremented before the insert and carried into the extra.
                                    // For example, with 2 codes already saved, 3 is shown and
                                    // passed on.
                                    shomarande++;
                                    txt_counter.setText(shomarande + "");
                                    contentValues = new ContentValues();
                                    contentValues.put("Code", result.getText().toString());
                                    // Ties the row to the BazdidId held in PublicClass at the
                                    // moment of saving.
                                    contentValues.put("BazdidId", PublicClass.BazdidId);
                                    db.insert("BazdidItems", contentValues);
                                    Custom_Toast customToast = new Custom_Toast();
                                    customToast.custom_Toast(getApplicationContext(), "بارکد " + result.getText().toString() + " ذخیره شد", R.color.green, R.drawable.sucsses);
                                    // Saving relaunches this activity rather than resuming the
                                    // preview. The new instance reads the updated counter from the
                                    // extra, and finish() removes this one from the back stack.
                                    Intent intent = new Intent(Barcode_Scanner.this, Barcode_Scanner.class);
                                    intent.putExtra("shomarande", shomarande);
                                    startActivity(intent);
                                    finish();


                                } else {
                                    // commit() writes the flag synchronously, so the next decode,
                                    // in the relaunched instance, already takes the
                                    // duplicate-check branch.
                                    getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isfirstrun", false).commit();
                                    mediaPlayer.start();
                                    shomarande++;
                                    txt_counter.setText(shomarande + "");
                                    contentValues = new ContentValues();
                                    contentValues.put("Code", result.getText().toString());
                                    contentValues.put("BazdidId", PublicClass.BazdidId);
                                    db.insert("BazdidItems", contentValues);
                                    Custom_Toast customToast = new Custom_Toast();
                                    customToast.custom_Toast(getApplicationContext(), "بارکد " + result.getText().toString() + " ذخیره شد", R.color.green, R.drawable.sucsses);
                                    Intent intent = new Intent(Barcode_Scanner.this, Barcode_Scanner.class);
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
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Barcode_Scanner.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .build(this, scannerView);

        // Tapping the camera view starts the preview again.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });

        // Opens a dialog for typing a code by hand. Its confirm button repeats the decoder's
        // check-and-save steps, using the EditText text instead of the scan result.
        txtbarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialogEnterBarcode = new Dialog(Barcode_Scanner.this);
                dialogEnterBarcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogEnterBarcode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogEnterBarcode.setContentView(R.layout.dialog_barcode_reader);
                final EditText edittext_EnterCode = dialogEnterBarcode.findViewById(R.id.edittext_EnterCode);
                TextView txt_no = dialogEnterBarcode.findViewById(R.id.txt_no);
                TextView txt_yes = dialogEnterBarcode.findViewById(R.id.txt_yes);
                txt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogEnterBarcode.dismiss();
                    }
                });
                txt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                                .getBoolean("isfirstrun", true);
                        if (!isFirstRun) {
                            String quiry = "SELECT Code FROM BazdidItems";
                            Cursor cursor = db.select(quiry);
                            while (cursor.moveToNext()) {
                                barcodeItemCode = cursor.getString(cursor.getColumnIndex("Code")).toString();
                                // The typed text is compared exactly as entered, so " 123" with a
                                // leading space does not match a stored "123".
                                if (edittext_EnterCode.getText().toString().equals(barcodeItemCode.toString())) {
                                    cursor.close();
                                    mediaPlayer_alert.start();
                                    customToast.custom_Toast(getApplicationContext(), "بارکد " + edittext_EnterCode.getText().toString() + " قبلا ثبت شده است", R.color.red, R.drawable.error);
                                    // The dialog stays open so the code can be edited and
                                    // confirmed again. The scanner preview is not touched on this
                                    // path.
                                    return;
                                }
                            }
                            cursor.close();
                            mediaPlayer.start();
                            shomarande++;
                            txt_counter.setText(shomarande + "");
                            contentValues = new ContentValues();
                            contentValues.put("Code", edittext_EnterCode.getText().toString());
                            contentValues.put("BazdidId", PublicClass.BazdidId);
                            db.insert("BazdidItems", contentValues);
                            Custom_Toast customToast = new Custom_Toast();
                            customToast.custom_Toast(getApplicationContext(), "بارکد " + edittext_EnterCode.getText().toString() + " ذخیره شد", R.color.green, R.drawable.sucsses);
                            Intent intent = new Intent(Barcode_Scanner.this, Barcode_Scanner.class);
                            intent.putExtra("shomarande", shomarande);
                            startActivity(intent);
                            finish();
                            dialogEnterBarcode.dismiss();

                        } else {
                            // Same first-save path as the decoder: clear the flag, then save
                            // without a lookup.
                            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isfirstrun", false).commit();
                            mediaPlayer.start();
                            shomarande++;
                            txt_counter.setText(shomarande + "");
                            contentValues = new ContentValues();
                            contentValues.put("Code", edittext_EnterCode.getText().toString());
                            contentValues.put("BazdidId", PublicClass.BazdidId);
                            db.insert("BazdidItems", contentValues);
                            Custom_Toast customToast = new Custom_Toast();
                            customToast.custom_Toast(getApplicationContext(), "بارکد " + edittext_EnterCode.getText().toString() + " ذخیره شد", R.color.green, R.drawable.sucsses);
                            Intent intent = new Intent(Barcode_Scanner.this, Barcode_Scanner.class);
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
        // Opens Main_Activity while leaving this activity in place.
        btn_etmam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Barcode_Scanner.this, Main_Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseResources in onPause, so the camera is opened each time the screen
        // comes to the foreground.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Releasing before super.onPause frees the camera. The instance launched by a save resumes
        // only after this pause, so it can open the camera again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        PublicClass.release(mediaPlayer, mediaPlayer_alert);
        super.onDestroy();
    }

    // Android M Permission check
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onStart() {
        super.onStart();
        // Runtime permission requests exist only from API 23. Below that, the manifest grant
        // applies and nothing is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = checkSelfPermission(android.Manifest.permission.CAMERA);
            List<String> permissions = new ArrayList<String>();

            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED)
                permissions.add(android.Manifest.permission.CAMERA);

            if (!permissions.isEmpty()) {
                // Request code 111 is the value matched in onRequestPermissionsResult.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 111);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111: {
                // Results are only printed. Neither outcome changes scanner or screen state here.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> " + "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                        System.out.println("Permissions --> " + "Permission Denied: " + permissions[i]);
                }
            }
            break;
            default: {
                // Request codes other than 111 go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
