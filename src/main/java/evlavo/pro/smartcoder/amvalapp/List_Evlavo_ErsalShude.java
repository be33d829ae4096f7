/*
 * Lists the Bazdid rows whose Send column is 1, in reverse cursor order, and records how many
 * there are in the "Ersal_shude_count" preferences under "count". The adapter is bound to the
 * empty list before the query, so filling the list and calling notifyDataSetChanged updates the
 * view. When no row qualifies, setEmptyView shows txt_empty instead.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Adapter.Evlavo_Ersal_Shude_Adapter;
import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Model.Evlavo_Ersal_Shude;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class List_Evlavo_ErsalShude extends AppCompatActivity {
    ArrayList<Evlavo_Ersal_Shude> evlavo_ersal_shudes;
    ImageView Imgback;
    ListView listView;
    Evlavo_Ersal_Shude_Adapter evlavo_ersal_shude_adapter;
    String item_id = "";
    Cursor cursor;
    dbConnector db;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evlavo_ersal_shude);
        Imgback = findViewById(R.id.Imgback);
        Imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        db = new dbConnector(this, "BarcodeDb", null, 1);
        listView = findViewById(R.id.listView_evlavo_ersal_shude);
        evlavo_ersal_shudes = new ArrayList<>();
        evlavo_ersal_shude_adapter = new Evlavo_Ersal_Shude_Adapter(this, evlavo_ersal_shudes);
        listView.setAdapter(evlavo_ersal_shude_adapter);
        TextView txtEmpty = findViewById(R.id.txt_empty);
        listView.setEmptyView(txtEmpty);


        // Any exception in the query or the reads is caught and dropped. The list keeps the rows
        // added before it, and the count preference is not written.
        try {
            String quiry = "SELECT * FROM Bazdid";
            cursor = db.select(quiry);
            // Reading from the last row back to the first reverses the query's row order; an empty
            // table makes moveToLast false, so nothing is added.
            if (cursor.moveToLast()) {
                do {
                    String item_id = cursor.getString(cursor.getColumnIndex("id"));
                    String item_onvan = cursor.getString(cursor.getColumnIndex("Title"));
                    String item_info = cursor.getString(cursor.getColumnIndex("Desc"));
                    String marbootBTitle = cursor.getString(cursor.getColumnIndex("OnvanMarbot"));
                    String marbootB = cursor.getString(cursor.getColumnIndex("MarbootB"));
                    String tarikh_dastor = cursor.getString(cursor.getColumnIndex("TarikhDastor"));
                    String item_tarikh = cursor.getString(cursor.getColumnIndex("SendDate"));

                    int item_sended = cursor.getInt(cursor.getColumnIndex("Send"));

                    // Rows with any other Send value, including 0, are skipped.
                    if (item_sended == 1)
                        evlavo_ersal_shudes.add(new Evlavo_Ersal_Shude(item_id, item_onvan, tarikh_dastor, item_tarikh, marbootB, marbootBTitle, item_info));

                } while (cursor.moveToPrevious());
            }
            cursor.close();


            evlavo_ersal_shude_adapter.notifyDataSetChanged();
            SharedPreferences.Editor editor = getSharedPreferences("Ersal_shude_count", MODE_PRIVATE).edit();
            // The stored count is what the adapter reports after filtering, e.g. 3 when 3 of 5
            // rows have Send = 1.
            editor.putInt("count", listView.getAdapter().getCount());
            editor.apply();
        } catch (Exception ex) {

        }
    }
}
