/*
 * Fetches a list from a web service with one Volley POST, turns the JSON array reply into
 * Bazbni_Evlavo_Model rows and shows them through Bazbini_Evlavo_Adapter. onCreate sets up the
 * empty list and adapter, then getBazbini sends the request. The response listener fills the list,
 * shows txt_empty when the array is empty and only then attaches the row click listener. Parse
 * failures and network errors are reported as toasts.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Adapter.Bazbini_Evlavo_Adapter;
import evlavo.pro.smartcoder.amvalapp.Model.Bazbni_Evlavo_Model;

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
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bazbini_Evlavo_List extends AppCompatActivity {
    ImageView Imgback;
    TextView txt_empty;
    ListView listView;
    ArrayList<Bazbni_Evlavo_Model> bazbni_evlavo_models;
    Bazbini_Evlavo_Adapter bazbini_evlavo_adapter;

    /**
     * Passed as 0 into every model; nothing here changes it.
     */
    int isSeen = 0;

    Cursor cursor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazbini_evlavo);

        listView = findViewById(R.id.list);
        Imgback = findViewById(R.id.Imgback);
        txt_empty = findViewById(R.id.txt_empty);

        bazbni_evlavo_models = new ArrayList<Bazbni_Evlavo_Model>();
        bazbini_evlavo_adapter = new Bazbini_Evlavo_Adapter(this,bazbni_evlavo_models);
        listView.setAdapter(bazbini_evlavo_adapter);

        // The request is asynchronous, so the list fills later when Volley delivers the reply on
        // the main thread.
        getBazbini();

        Imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBazbini() {

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "http://assets.example/webservice/WebServices.asmx/BazbiniEvlavoList";


        // A POST with no request parameters; the listener expects the body to be a JSON array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This call's queue is stopped as soon as a reply arrives, ending its worker
                // threads.
                requestQueue.stop();

                try {


                    // The reply must be a top-level array whose objects carry all seven keys; a
                    // missing key throws JSONException, which ends the loop but keeps the rows
                    // already added.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String Id = jsonObject.getString("Id");
                        String Onvan = jsonObject.getString("Onvan");
                        String TarikhDastor = jsonObject.getString("TarikhDastor");
                        String MarbootBe = jsonObject.getString("MarbootBe");
                        String MarbootBeTitle = jsonObject.getString("MarbootBeTitle");
                        String Desc = jsonObject.getString("Desc");
                        int Tedad = jsonObject.getInt("Tedad");

                        // Text decoded as ISO-8859-1 holds one char per original byte, so turning
                        // it back into bytes and reading them as UTF-8 restores multi-byte
                        // characters: "é" sent as bytes C3 A9 arrives as "Ã©" and comes out as
                        // "é".
                        Id = new String(Id.getBytes("ISO-8859-1"), "UTF-8");
                        Onvan = new String(Onvan.getBytes("ISO-8859-1"), "UTF-8");
                        TarikhDastor = new String(TarikhDastor.getBytes("ISO-8859-1"), "UTF-8");
                        MarbootBe = new String(MarbootBe.getBytes("ISO-8859-1"), "UTF-8");
                        MarbootBeTitle = new String(MarbootBeTitle.getBytes("ISO-8859-1"), "UTF-8");
                        Desc = new String(Desc.getBytes("ISO-8859-1"), "UTF-8");

                        bazbni_evlavo_models.add(new Bazbni_Evlavo_Model(Id, Onvan, TarikhDastor, MarbootBe, MarbootBeTitle, Desc, isSeen, Tedad));
                        bazbini_evlavo_adapter.notifyDataSetChanged();

                    }
                    // The empty view appears only for an empty array. A parse error is shown as a
                    // message instead.
                    if (bazbini_evlavo_adapter.getCount() == 0) {
                        txt_empty.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The listener is set after parsing whether or not it succeeded, and any row opens
                // Main_Activity without finishing this screen.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(Bazbini_Evlavo_List.this, Main_Activity.class);
                        startActivity(intent);
                    }
                });
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // An error carrying a response body shows that body; a timeout or a lost
                // connection shows the error itself.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // A response body is turned into text with the platform default charset before
                    // display.
                    Toast.makeText(getApplicationContext(), new String(error.networkResponse.data), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });


        // A new queue is created on each call and stopped once its request is answered.
        requestQueue.add(stringRequest);

    }
}
