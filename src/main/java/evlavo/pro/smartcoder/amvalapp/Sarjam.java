/*
 * Collects barcode codes for the visit whose id is in PublicClass.BazdidId. On start it reads that
 * visit's BazdidItems rows into a list and shows how many codes are stored against the
 * TedadSoratbardari extra. A code entered with the button, or typed text that contains a newline,
 * is checked against the visit's stored codes, but only when the "isfirstrun" preference is false.
 * A new code is inserted, and the activity relaunches itself so the list and counter reload from
 * the database. The other controls open the scanner screen, go back to Main_Activity, or save a
 * DescEzafe description through db.update, and onDestroy releases the players and the connector.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Adapter.BarcodeItem_Delete_when_send_Adapter;
import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Model.BarcodeItem_Delete_when_send_Model;
import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Sarjam extends AppCompatActivity {

    EditText editText_barcode;
    ImageView img_barcode;
    Button btn_sabt, btn_etmam;
    ImageView barcode_text_clear;
    TextView txt_tozihezafe, txt_shomarande;
    dbConnector db;
    ContentValues contentValues;
    MediaPlayer mediaPlayer, mediaPlayer_alert;
    /**
     * Code of the row most recently read during a duplicate check; the button path and the
     * text-watcher path both overwrite it.
     */
    String barcodeItemCode;
    /**
     * Backing list shared with the adapter; it is filled only in onCreate, in the order the cursor
     * returns rows.
     */
    ArrayList<BarcodeItem_Delete_when_send_Model> barcodeItem_delete_when_send_models;
    BarcodeItem_Delete_when_send_Adapter barcodeItem_delete_when_send_adapter;
    ListView list;
    String item;
    TextView txt_empty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sarjam);

        list = findViewById(R.id.list);

        editText_barcode = findViewById(R.id.editText_barcode);
        btn_sabt = findViewById(R.id.btn_sabt);
        btn_etmam = findViewById(R.id.btn_etmam);
        img_barcode = findViewById(R.id.img_barcode);
        barcode_text_clear = findViewById(R.id.barcode_text_clear);
        txt_tozihezafe = findViewById(R.id.txt_tozihezafe);
        txt_shomarande = findViewById(R.id.txt_shomarande);
        // The alert sound plays on a duplicate and the success sound on an insert; both are
        // created once here and started again for each entry.
        mediaPlayer_alert = MediaPlayer.create(this, R.raw.notification);
        mediaPlayer = MediaPlayer.create(this, R.raw.succses);
        txt_empty = findViewById(R.id.txt_empty);
        // Falls back to 0 when the caller sends no extra; every relaunch forwards it so the total
        // in the counter survives the reload.
        final int TedadSoratbardari = getIntent().getIntExtra("TedadSoratbardari", 0);

        db = new dbConnector(Sarjam.this, "BarcodeDb", null, 1);
        barcodeItem_delete_when_send_models = new ArrayList<>();
        barcodeItem_delete_when_send_adapter = new BarcodeItem_Delete_when_send_Adapter(Sarjam.this, barcodeItem_delete_when_send_models);
        list.setAdapter(barcodeItem_delete_when_send_adapter);

        try {
            // The visit id is compared as a quoted string, so the query matches whatever text
            // PublicClass.BazdidId holds.
            String quiry = "SELECT * FROM Bazdid WHERE id='" + PublicClass.BazdidId + "'";
            Cursor cursor = db.select(quiry);
            // With no matching visit row, the list stays empty and the counter keeps its layout
            // text.
            if (cursor.getCount() != 0) {
                // only the first matching visit is shown
                cursor.moveToNext();

                String id = cursor.getString(cursor.getColumnIndex("id"));
                // The id read back from the visit row selects its items, so only codes saved under
                // this visit are listed.
                String quiry1 = "SELECT * FROM BazdidItems WHERE BazdidId = '" + id + "'";
                Cursor cursor1 = db.select(quiry1);
                while (cursor1.moveToNext()) {

                    item = cursor1.getString(cursor1.getColumnIndex("Code"));
                    barcodeItem_delete_when_send_models.add(new BarcodeItem_Delete_when_send_Model(item));
                    barcodeItem_delete_when_send_adapter.notifyDataSetChanged();
                }
                barcodeItem_delete_when_send_adapter.notifyDataSetChanged();
                // Count is taken before the cursor closes; for example, 3 stored codes and
                // TedadSoratbardari 10 display as 3, the separator word, then 10.
                txt_shomarande.setText(cursor1.getCount() + " " + "از" + " " + TedadSoratbardari);
                cursor1.close();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        btn_sabt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input does nothing.
                if (!editText_barcode.getText().toString().trim().equals("")) {
                    // The flag defaults to true when it has never been written; while it is true
                    // the duplicate scan is skipped and the else branch sets it to false.
                    Boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isfirstrun", true);
                    if (isFirstRun == false) {
                        String quiry = "SELECT Code FROM BazdidItems WHERE BazdidId = '" + PublicClass.BazdidId + "'";
                        Cursor cursor = db.select(quiry);
                        // Linear scan over this visit's codes; with stored "A1" and "B2", the
                        // input " B2 " trims to "B2", matches, and takes the alert path.
                        while (cursor.moveToNext()) {
                            barcodeItemCode = cursor.getString(cursor.getColumnIndex("Code"));
                            if (editText_barcode.getText().toString().trim().equals(barcodeItemCode)) {
                                // Closed here because the return below skips the close after the
                                // loop.
                                cursor.close();
                                mediaPlayer_alert.start();
                                Custom_Toast customToast = new Custom_Toast();
                                customToast.custom_Toast(getApplicationContext(), "بارکد " + editText_barcode.getText().toString() + " قبلا ثبت شده است", R.color.red, R.drawable.error);
                                editText_barcode.setText("");
                                return;
                            }
                        }
                        cursor.close();
                        mediaPlayer.start();
                        contentValues = new ContentValues();
                        // Stored trimmed, the same form used for the duplicate comparison, so a
                        // re-entry with extra spaces is still caught.
                        contentValues.put("Code", editText_barcode.getText().toString().trim());
                        contentValues.put("BazdidId", PublicClass.BazdidId);
                        db.insert("BazdidItems", contentValues);
                        // Relaunching and finishing rebuilds the screen in a fresh onCreate, which
                        // re-reads the list and counter including the new code.
                        Intent intent = new Intent(Sarjam.this, Sarjam.class);
                        intent.putExtra("shomarande", PublicClass.BazdidId);
                        intent.putExtra("TedadSoratbardari", TedadSoratbardari);
                        startActivity(intent);
                        finish();
                    } else {
                        // The flag is written false before the insert, so every later entry goes
                        // through the duplicate scan.
                        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isfirstrun", false).apply();
                        mediaPlayer.start();
                        contentValues = new ContentValues();
                        contentValues.put("Code", editText_barcode.getText().toString().trim());
                        contentValues.put("BazdidId", PublicClass.BazdidId);
                        db.insert("BazdidItems", contentValues);
                        Intent intent = new Intent(Sarjam.this, Sarjam.class);
                        intent.putExtra("BazdidIdFromSarjamActivity", PublicClass.BazdidId);
                        intent.putExtra("TedadSoratbardari", TedadSoratbardari);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        editText_barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon on every change and attaches its click listener again each
                // time.
                barcode_text_clear.setVisibility(View.VISIBLE);
                barcode_text_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText_barcode.setText("");
                    }
                });

                // Hides the icon once the field is empty, for example after the icon itself clears
                // it.
                if (editText_barcode.getText().toString().equals("")) {
                    barcode_text_clear.setVisibility(View.GONE);
                }

                // a scanner ends its input with a newline
                if (editText_barcode.getText().toString().contains("\n")) {
                    // trim drops the scanner's trailing newline, so "A1\n" is compared and stored
                    // as "A1", and input made of only a newline is ignored.
                    if (!editText_barcode.getText().toString().trim().equals("")) {
                        Boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isfirstrun", true);
                        if (isFirstRun == false) {
                            String quiry = "SELECT Code FROM BazdidItems WHERE BazdidId = '" + PublicClass.BazdidId + "'";
                            Cursor cursor = db.select(quiry);
                            while (cursor.moveToNext()) {
                                barcodeItemCode = cursor.getString(cursor.getColumnIndex("Code"));
                                if (editText_barcode.getText().toString().trim().equals(barcodeItemCode)) {
                                    cursor.close();
                                    mediaPlayer_alert.start();
                                    Custom_Toast customToast = new Custom_Toast();
                                    customToast.custom_Toast(getApplicationContext(), "بارکد " + editText_barcode.getText().toString() + " قبلا ثبت شده است", R.color.red, R.drawable.error);
                                    // setText("") re-enters onTextChanged with empty text, which
                                    // hides the clear icon and fails the newline test, so nothing
                                    // is saved twice.
                                    editText_barcode.setText("");
                                    return;
                                }
                            }
                            cursor.close();
                            // From here on the flow matches the button handler: play success,
                            // insert the trimmed code under the visit id, then relaunch.
                            mediaPlayer.start();
                            contentValues = new ContentValues();
                            contentValues.put("Code", editText_barcode.getText().toString().trim());
                            contentValues.put("BazdidId", PublicClass.BazdidId);
                            db.insert("BazdidItems", contentValues);
                            Intent intent = new Intent(Sarjam.this, Sarjam.class);
                            intent.putExtra("shomarande", PublicClass.BazdidId);
                            intent.putExtra("TedadSoratbardari", TedadSoratbardari);
                            startActivity(intent);
                            finish();
                        } else {
                            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isfirstrun", false).apply();
                            mediaPlayer.start();
                            contentValues = new ContentValues();
                            contentValues.put("Code", editText_barcode.getText().toString().trim());
                            contentValues.put("BazdidId", PublicClass.BazdidId);
                            db.insert("BazdidItems", contentValues);
                            Intent intent = new Intent(Sarjam.this, Sarjam.class);
                            intent.putExtra("BazdidIdFromSarjamActivity", PublicClass.BazdidId);
                            intent.putExtra("TedadSoratbardari", TedadSoratbardari);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expected count goes to the scanner screen, and this activity finishes rather
                // than waiting for a result.
                Intent intent = new Intent(Sarjam.this, Barcode_Scanner1.class);
                intent.putExtra("TedadSoratbardari", TedadSoratbardari);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        btn_etmam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes are already inserted one at a time, so leaving here drops nothing, and no
                // extras are passed.
                Intent intent = new Intent(Sarjam.this, Main_Activity.class);
                startActivity(intent);
                finish();
            }
        });

        txt_tozihezafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Sarjam.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_barcode_reader);

                TextView title, txt_no, txt_yes;
                final EditText edittext_EnterDesc;

                title = dialog.findViewById(R.id.title);
                txt_no = dialog.findViewById(R.id.txt_no);
                txt_yes = dialog.findViewById(R.id.txt_yes);
                // The dialog's code field is reused as the input for the description text.
                edittext_EnterDesc = dialog.findViewById(R.id.edittext_EnterCode);

                title.setText("توضیحات خود را وارد کنید");

                txt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                txt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank input keeps the dialog open and shows an error toast.
                        if (edittext_EnterDesc.getText().toString().trim().equals("")) {
                            Custom_Toast customToast = new Custom_Toast();
                            customToast.custom_Toast(getApplicationContext(), "لطفا چیزی وارد کنید", R.color.red, R.drawable.error);
                        } else {
                            // Both branches save the same way; the true branch also sets the flag
                            // to false, so a description saved first makes the next barcode entry
                            // run the duplicate scan.
                            Boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isfirstrun", true);
                            if (isFirstRun == true) {
                                getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isfirstrun", false).apply();
                                contentValues = new ContentValues();
                                String DescEzafe = edittext_EnterDesc.getText().toString();
                                contentValues.put("DescEzafe", DescEzafe);
                                // Updates with only the DescEzafe column, keyed by the current
                                // visit id; the untrimmed text is stored.
                                db.update(PublicClass.BazdidId, contentValues);
                                Custom_Toast customToast = new Custom_Toast();
                                customToast.custom_Toast(getApplicationContext(), "توضیحات ذخیره شد", R.color.green, R.drawable.sucsses);
                                dialog.dismiss();
                            } else {
                                contentValues = new ContentValues();
                                String DescEzafe = edittext_EnterDesc.getText().toString();
                                contentValues.put("DescEzafe", DescEzafe);
                                db.update(PublicClass.BazdidId, contentValues);
                                Custom_Toast customToast = new Custom_Toast();
                                customToast.custom_Toast(getApplicationContext(), "توضیحات ذخیره شد", R.color.green, R.drawable.sucsses);
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The players are released and the connector closed before the superclass teardown.
        PublicClass.release(mediaPlayer, mediaPlayer_alert);
        db.close();
        super.onDestroy();
    }
}
