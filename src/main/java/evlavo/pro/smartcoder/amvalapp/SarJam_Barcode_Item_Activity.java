/*
 * Shows the codes saved under one visit, each with its sent flag. The tapped position arrives in
 * the "id" extra, and that item is taken from the adapter behind PublicClass.lv. BazdidItems rows
 * with that visit's id are then read, and the list goes to Barcode_item_click_adapter.
 * PublicClass.lv must still hold the list that was tapped.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Adapter.Barcode_item_click_adapter;
import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Model.Barcode_Item;
import evlavo.pro.smartcoder.amvalapp.Model.Barcode_item_click_Model;
import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the codes of one saved visit. Barcode_list hands the tapped row's position in "id"; the
 * visit is that row of Barcode_list's list (PublicClass.lv).
 */
public class SarJam_Barcode_Item_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazbini_evlavo);
        findViewById(R.id.Imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.list);
        // When the visit has no codes the list is empty, so txt_empty is shown instead.
        listView.setEmptyView(findViewById(R.id.txt_empty));
        ArrayList<Barcode_item_click_Model> barcode_item_clicks = new ArrayList<>();
        // A missing extra falls back to position 0, the first listed visit.
        int position = getIntent().getIntExtra("id", 0);
        Barcode_Item barcode_item = (Barcode_Item) PublicClass.lv.getAdapter().getItem(position);
        dbConnector db = new dbConnector(this, "BarcodeDb", null, 1);
        // The visit id is passed as a bound argument, turned to text from getid().
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT Code, IsSendItem FROM BazdidItems WHERE BazdidId = ?",
                new String[]{String.valueOf(barcode_item.getid())});
        while (cursor.moveToNext()) {
            barcode_item_clicks.add(new Barcode_item_click_Model(cursor.getString(0), cursor.getInt(1)));
        }
        // The cursor is closed once every row has been copied into a model, before the adapter is
        // built.
        cursor.close();
        listView.setAdapter(new Barcode_item_click_adapter(this, barcode_item_clicks));
    }
}
