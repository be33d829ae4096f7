/*
 * Shows every row of the local Bazdid table, newest first, in a list backed by
 * Barcode_Item_Custom_Adapter, with txt_empty shown when the table has no rows. The rows are read
 * once in onCreate into barcodeItems, which the adapter shares, and clicking a row opens
 * SarJam_Barcode_Item_Activity with that row's list position. The ListView is also stored in the
 * shared static PublicClass.lv.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Adapter.Barcode_Item_Custom_Adapter;
import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Model.Barcode_Item;
import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Barcode_list extends AppCompatActivity {

    ImageView Imgback;
    ListView listView;
    dbConnector db;
    /**
     * The adapter holds this same list, so rows added to it appear once notifyDataSetChanged is
     * called.
     */
    ArrayList<Barcode_Item> barcodeItems = new ArrayList<>();
    Barcode_Item_Custom_Adapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evlavo_add_list);

        Imgback = findViewById(R.id.Imgback);
        Imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        db = new dbConnector(this, "BarcodeDb", null, 1);

        listView = findViewById(R.id.listView_evlavo_add);
        PublicClass.lv = listView;

        adapter = new Barcode_Item_Custom_Adapter(Barcode_list.this, barcodeItems);
        listView.setAdapter(adapter);

        listView.setItemsCanFocus(false);
        TextView txtEmpty = findViewById(R.id.txt_empty);
        // The empty view replaces the list whenever the adapter has no rows.
        listView.setEmptyView(txtEmpty);

        try {

            String quiry = "SELECT * FROM Bazdid";
            Cursor cursor = db.select(quiry);


            // Reading from the last row back to the first reverses table order: rows stored as 1,
            // 2, 3 are listed 3, 2, 1; on an empty table moveToLast is false and nothing is added.
            if (cursor.moveToLast()) {
                do {

                    String item_id = cursor.getString(cursor.getColumnIndex("id"));
                    String item_onvan = cursor.getString(cursor.getColumnIndex("Title"));
                    String taholStr = cursor.getString(cursor.getColumnIndex("Desc"));
                    String item_tarikh = cursor.getString(cursor.getColumnIndex("SubmitDateShamsi"));
                    int item_send = cursor.getInt(cursor.getColumnIndex("Send"));

                    // The id column is parsed to an int and Send is read as an int flag; the
                    // description slot is passed as null.
                    barcodeItems.add(new Barcode_Item(Integer.parseInt(item_id), item_onvan,
                            null, item_tarikh, "", item_send));

                } while (cursor.moveToPrevious());

            }
            cursor.close();
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //go to SarJam_Barcode_Item_Activity

                Intent intentGoToSarJamBarcodeItem = new Intent(Barcode_list.this, SarJam_Barcode_Item_Activity.class);
                // The extra carries the list position, so the top row, the newest, sends 0, not
                // its Bazdid id.
                intentGoToSarJamBarcodeItem.putExtra("id", i);
                startActivity(intentGoToSarJamBarcodeItem);
            }
        });

    }
}
