/*
 * Looks up one code on a web service and fills the evlavo_info layout with the returned record.
 * The code arrives in the "result" extra, is shown at once, and is posted as the form field "Code"
 * while a progress dialog is up. Gson turns the reply into an EvlavoInfoModel. A null id means the
 * code is unknown: a red toast shows and the app returns to Barcode_Scanner_Info_Activity.
 * Otherwise each text field is re-decoded and shown. A network error shows its message and leaves
 * the fields empty.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Model.EvlavoInfoModel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class Evlavo_Info_Api extends AppCompatActivity {
    /**
     * Each view has a matching view id and EvlavoInfoModel getter of the same name, filled in the
     * response listener.
     */
    TextView Onvan, ShomarePelakGhadim , ShomarePelak , TaghsimatMogheyati , Shakhs , KeshvarSazande , ShomareSerial , Modell ,Vazn ,Rang ,Jens
            , GhaymatKharid ,ArzeshDaftari ,ArzeshBimei ,GhaymatEsghat ,HazineRahandazi , OmrMofid , EstehlakAnbashte , VaziatEvlavo , GoroohEvlavo , TabagheEvlavo , Desc ;
    SpotsDialog spotsDialog ;
    TextView txtCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evlavo_info);

        Onvan=findViewById(R.id.Onvan);
        ShomarePelakGhadim = findViewById(R.id.ShomarePelakGhadim);
        ShomarePelak = findViewById(R.id.ShomarePelak);
        TaghsimatMogheyati = findViewById(R.id.TaghsimatMogheyati);
        Shakhs = findViewById(R.id.Shakhs);
        KeshvarSazande = findViewById(R.id.KeshvarSazande);
        ShomareSerial = findViewById(R.id.ShomareSerial);
        Modell = findViewById(R.id.Modell);
        Vazn = findViewById(R.id.Vazn);
        Rang = findViewById(R.id.Rang);
        Jens = findViewById(R.id.Jens);
        GhaymatKharid = findViewById(R.id.GhaymatKharid);
        ArzeshDaftari = findViewById(R.id.ArzeshDaftari);
        ArzeshBimei = findViewById(R.id.ArzeshBimei);
        GhaymatEsghat = findViewById(R.id.GhaymatEsghat);
        HazineRahandazi = findViewById(R.id.HazineRahandazi);
        OmrMofid = findViewById(R.id.OmrMofid);
        EstehlakAnbashte = findViewById(R.id.EstehlakAnbashte);
        VaziatEvlavo =findViewById(R.id.VaziatEvlavo);
        GoroohEvlavo = findViewById(R.id.GoroohEvlavo);
        TabagheEvlavo = findViewById(R.id.TabagheEvlavo);
        Desc = findViewById(R.id.Desc);
        txtCode = findViewById(R.id.code);
        // Shown at once and read again by getParams when Volley builds the request body.
        final String result = getIntent().getStringExtra("result");
        txtCode.setText(result);
        // Stays visible until the success or error listener dismisses it.
        spotsDialog = new SpotsDialog(Evlavo_Info_Api.this, "در حال پردازش");
        spotsDialog.show();
        String url = "http://assets.example/webservice/WebServices.asmx/EvlavoInfo";
        // A new request queue is created each time this screen is created; it stops once answered.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                spotsDialog.dismiss();
                // Each listener stops the queue, which ends the per-screen queue after its one
                // reply.
                requestQueue.stop();
                Gson gson = new GsonBuilder().create();
                EvlavoInfoModel evlavoInfoModel = gson.fromJson(response, EvlavoInfoModel.class);
                // A reply whose parsed id is null is treated as an unknown code.
                if (evlavoInfoModel.getId() == null) {
                    Custom_Toast customToast=new Custom_Toast();
                    customToast.custom_Toast(getApplicationContext(),"کد مورد نظر در سیستم موجود نیست", R.color.red,R.drawable.error);
                    // Finishing means Back does not return to this empty details screen.
                    Intent intent = new Intent(Evlavo_Info_Api.this,Barcode_Scanner_Info_Activity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // Each string is turned back into its ISO-8859-1 bytes and decoded again as
                    // UTF-8. This rejoins multi-byte characters that arrived split into Latin-1
                    // characters; for example, the bytes D8 A8 shown as "Ø¨" become one character.
                    // All 22 values are built before any setText, so an exception leaves every
                    // field blank.
                    try {
                        String Onvan2 = new String(evlavoInfoModel.getOnvan().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String Desc2= new String(evlavoInfoModel.getDesc().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String TabagheEvlavo2= new String(evlavoInfoModel.getTabagheEvlavo().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String GoroohEvlavo2=new String(evlavoInfoModel.getGoroohEvlavo().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String VaziatEvlavo2=new String(evlavoInfoModel.getVaziatEvlavo().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String EstehlakAnbashte2=new String(evlavoInfoModel.getEstehlakAnbashte().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String OmrMofid2=new String(evlavoInfoModel.getOmrMofid().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String HazineRahandazi2=new String(evlavoInfoModel.getHazineRahandazi().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String GhaymatEsghat2=new String(evlavoInfoModel.getGhaymatEsghat().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String ArzeshBimei2=new String(evlavoInfoModel.getArzeshBimei().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String ArzeshDaftari2=new String(evlavoInfoModel.getArzeshDaftari().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String GhaymatKharid2=new String(evlavoInfoModel.getGhaymatKharid().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String Jens2=new String(evlavoInfoModel.getJens().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String Rang2=new String(evlavoInfoModel.getRang().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String Vazn2=new String(evlavoInfoModel.getVazn().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String Modell2 =new String(evlavoInfoModel.getModell().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String ShomareSerial2=new String(evlavoInfoModel.getShomareSerial().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String KeshvarSazande2=new String(evlavoInfoModel.getKeshvarSazande().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String Shakhs2=new String(evlavoInfoModel.getShakhs().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String TaghsimatMogheyati2=new String(evlavoInfoModel.getTaghsimatMogheyati().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String ShomarePelak2=new String(evlavoInfoModel.getShomarePelak().toString().getBytes("ISO-8859-1"), "UTF-8");
                        String ShomarePelakGhadim2=new String(evlavoInfoModel.getShomarePelakGhadim().toString().getBytes("ISO-8859-1"), "UTF-8");
                        Onvan.setText(Onvan2);
                        Desc.setText(Desc2);
                        TabagheEvlavo.setText(TabagheEvlavo2);
                        GoroohEvlavo.setText(GoroohEvlavo2);
                        VaziatEvlavo.setText(VaziatEvlavo2);
                        EstehlakAnbashte.setText(EstehlakAnbashte2);
                        OmrMofid.setText(OmrMofid2);
                        HazineRahandazi.setText(HazineRahandazi2);
                        GhaymatEsghat.setText(GhaymatEsghat2);
                        ArzeshBimei.setText(ArzeshBimei2);
                        ArzeshDaftari.setText(ArzeshDaftari2);
                        GhaymatKharid.setText(GhaymatKharid2);
                        Jens.setText(Jens2);
                        Rang.setText(Rang2);
                        Vazn.setText(Vazn2);
                        Modell.setText(Modell2);
                        ShomareSerial.setText(ShomareSerial2);
                        KeshvarSazande.setText(KeshvarSazande2);
                        Shakhs.setText(Shakhs2);
                        TaghsimatMogheyati.setText(TaghsimatMogheyati2);
                        ShomarePelak.setText(ShomarePelak2);
                        ShomarePelakGhadim.setText(ShomarePelakGhadim2);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The screen stays open with the code shown and the details empty.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                spotsDialog.dismiss();
                requestQueue.stop();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Code", result);
                return params;
            }
        };
        // Adding the request starts it. Volley delivers the response and error callbacks on the
        // main thread, so they can update views directly.
        requestQueue.add(stringRequest);
    }
}
