package evlavo.pro.smartcoder.amvalapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the evlavo_info layout without filling any of its fields.
 */
public class Evlavo_Info_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evlavo_info);
    }

}
