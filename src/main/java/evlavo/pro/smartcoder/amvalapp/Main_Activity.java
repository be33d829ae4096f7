package evlavo.pro.smartcoder.amvalapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * The main screen: opens the review orders, the saved visits, the sent visits and the asset
 * look-up, and shows how many sent visits the sent list counted last.
 */
public class Main_Activity extends AppCompatActivity {
    TextView txt_ersal_shude_count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        txt_ersal_shude_count = findViewById(R.id.txt_ersal_shude_count);
        open(R.id.btn_bazbini, Bazbini_Evlavo_List.class);
        open(R.id.btn_sabt_shude, Barcode_list.class);
        open(R.id.btn_ersal_shude, List_Evlavo_ErsalShude.class);
        open(R.id.btn_estelam, Barcode_Scanner_Info_Activity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // List_Evlavo_ErsalShude stores the count each time it lists the sent visits.
        int count = getSharedPreferences("Ersal_shude_count", MODE_PRIVATE).getInt("count", 0);
        txt_ersal_shude_count.setText("ارسال شده: " + count);
    }

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Activity.this, screen));
            }
        });
    }
}
