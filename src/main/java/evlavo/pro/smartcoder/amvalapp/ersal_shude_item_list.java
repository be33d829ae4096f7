/*
 * Shows the codes of sent items for one record whose id arrives as the "id" intent extra. It first
 * reads that id's row from the Bazdid table and takes its id column. It then scans BazdidItems
 * rows with a matching BazdidId and keeps each Code whose IsSendItem value is 1. The back image
 * closes the screen.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ersal_shude_item_list extends AppCompatActivity {
    ImageView Imgback;
    ListView listView;
    List<String> list;
    ArrayAdapter<String> arrayAdapter;
    String item;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_ersal_shude_list);
        Imgback = findViewById(R.id.Imgback);
        Imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView=findViewById(R.id.list);

        list = new ArrayList<>();
        // The list is the adapter's backing store, so rows added below appear only after the
        // notifyDataSetChanged call at the end.
        arrayAdapter = new ArrayAdapter<>(this,R.layout.support_simple_spinner_dropdown_item,list);

        listView.setAdapter(arrayAdapter);

        // Evlavo_Ersal_Shude_Adapter sets this key when a row is tapped.
        String BazdidId=getIntent().getStringExtra("id");

        dbConnector db=new dbConnector(this,"BarcodeDb",null,1);
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it. For
        // example, an extra of 7 gives WHERE id = '7'. A missing extra becomes the text "null".
        String quiry = "SELECT * FROM Bazdid WHERE id = "+DatabaseUtils.sqlEscapeString(String.valueOf(BazdidId));

        Cursor cursor=db.select(quiry);
        // Only the first matching Bazdid row is read, and its id column is used as the key for the
        // item query.
        cursor.moveToNext();
        String id=cursor.getString(cursor.getColumnIndex("id"));

        String quiry1 = "SELECT * FROM BazdidItems WHERE BazdidId = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        Cursor cursor1=db.select(quiry1);
        // IsSendItem is read as an int, so a value of 0 or anything other than 1 leaves the code
        // out.
        while (cursor1.moveToNext()){
            item=cursor1.getString(cursor1.getColumnIndex("Code"));
            int item_is_send=cursor1.getInt(cursor1.getColumnIndex("IsSendItem"));
            // only items that have already been sent are listed
            if (item_is_send == 1){
                list.add(item);
            }
        }
        // The codes were already copied into the list as strings, so closing both cursors and the
        // database here does not affect what the adapter shows.
        cursor1.close();
        cursor.close();
        db.close();

        // A single refresh after the loop draws every collected code at once.
        arrayAdapter.notifyDataSetChanged();

    }
}
