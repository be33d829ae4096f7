/*
 * Looks up an asset record by code and shows it in a dialog, with the code coming either from the
 * camera scanner or from a manual entry dialog. Both inputs follow the same path:
 * isNetworkAvailable is checked, a spinner is shown, the code is POSTed as a form field through a
 * one-off Volley queue, the JSON reply is parsed by Gson into EvlavoInfoModel, and the string
 * fields are re-decoded and written into views inflated from the evlavo_info layout. A reply whose
 * id is null counts as "not found" and plays an alert sound and a custom toast. On that reply the
 * scan path also restarts the activity. The camera preview is started in onResume and released in
 * onPause, and onStart asks for the camera permission on API 23 and above.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Model.EvlavoInfoModel;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.Result;

import dmax.dialog.SpotsDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single screen that joins the code scanner, the manual entry dialog and the lookup service. The
 * result views declared below are fields, but they are rebound every time a result dialog is
 * inflated.
 */
public class Barcode_Scanner_Info_Activity extends AppCompatActivity {

    TextView txtbarcode;
    TextView txt_counter;
    int shomarande = 0;


    /**
     * Created once in onCreate and then driven by the lifecycle. onResume calls startPreview on
     * it, so it must already be built by then, which the order onCreate before onResume
     * guarantees.
     */
    private CodeScanner mCodeScanner;
    Custom_Toast customToast;

    /**
     * Shared by both lookup paths. It is shown just before a request is queued and dismissed first
     * thing in both the success and the error listener, so each request that is sent closes it
     * exactly once.
     */
    SpotsDialog spotsDialog;

    Button btn_etmam;

    String barcodeItemCode= "";
    /**
     * These hold views from the most recently inflated result dialog, not from the activity
     * layout. Every lookup overwrites them, so they point at the newest dialog's views.
     */
    TextView Onvan, ShomarePelakGhadim,ShomarePelak,TaghsimatMogheyati,Shakhs,KeshvarSazande,ShomareSerial,Modell,Vazn,Rang,Jens
            ,GhaymatKharid,ArzeshDaftari,ArzeshBimei,GhaymatEsghat,HazineRahandazi,OmrMofid,EstehlakAnbashte,VaziatEvlavo,GoroohEvlavo,TabagheEvlavo,Desc,txtCode;

    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below; until the layout is set they would find
        // nothing.
        setContentView(R.layout.barcode_scanner_info);

        CodeScannerView scannerView = findViewById(R.id.scanner_view);

        txtbarcode = findViewById(R.id.txtbarcode);
        txt_counter = findViewById(R.id.txt_counter);

        btn_etmam = findViewById(R.id.btn_etmam);

        // Declared final so the anonymous decode callback can capture it. It is created once and
        // replayed on every decode.
        final MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.succses);
        customToast = new Custom_Toast();
        spotsDialog = new SpotsDialog(this,"در حال پردازش");

        // Plays only when the service reply has a null id, on either the scan path or the manual
        // path.
        final MediaPlayer mediaPlayer_alert = MediaPlayer.create(this, R.raw.notification);


        // Builds the scanner with all barcode formats, autofocus in SAFE mode refocusing every
        // 2000 ms, and the flash off. It is bound to scannerView by build, and build needs both
        // callbacks set on the builder before it is called.
        mCodeScanner = CodeScanner.builder()
                .formats(CodeScanner.ALL_FORMATS)
                .autoFocus(true)
                .autoFocusMode(AutoFocusMode.SAFE)
                .autoFocusInterval(2000)
                .flash(false)
                .onDecoded(new DecodeCallback() {
                    // The library calls this with the decoded result. All work is posted to the UI
                    // thread because it shows dialogs and toasts and starts media.
                    @Override
                    public void onDecoded(@NonNull final Result result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The success sound plays on every decode, before the connectivity
                                // check. It still plays when the no-internet dialog follows.
                                mediaPlayer.start();

                                // Chooses between sending the lookup and showing the no-internet
                                // dialog. Nothing is queued or retried when the device is offline.
                                if(isNetworkAvailable()){

                                    // Shown before the queue is created. It stays up until one of
                                    // the two listeners below dismisses it.
                                    spotsDialog.show();

                                    // ASMX endpoint reached by POST. The code travels as the form
                                    // field Code produced by getParams below, not in the URL.
                                    String url = "http://evlavo-service.example/webservice/WebServices.asmx/EvlavoInfo";
                                    // A fresh queue is made for each lookup and stopped by
                                    // whichever listener runs. So each decode owns its queue, and
                                    // none is shared across scans.
                                    RequestQueue requestQueue = Volley.newRequestQueue(Barcode_Scanner_Info_Activity.this);
                                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            spotsDialog.dismiss();
                                            // Stopping the queue after its single reply ends its
                                            // dispatcher threads. Nothing else is ever added to
                                            // this queue.
                                            requestQueue.stop();
                                            Gson gson = new GsonBuilder().create();
                                            // Gson maps the JSON keys onto EvlavoInfoModel. A key
                                            // missing from the reply leaves the matching getter
                                            // returning null, and this is how an unknown code
                                            // arrives with a null id.
                                            EvlavoInfoModel evlavoInfoModel = gson.fromJson(response, EvlavoInfoModel.class);

                                            // A null id is the only "not found" signal checked
                                            // here. Any reply with an id goes to the result
                                            // dialog.
                                            if(evlavoInfoModel.getId() == null){

                                                mediaPlayer_alert.start();

                                                Custom_Toast customToast = new Custom_Toast();
                                                // A new local Custom_Toast is created here and hides
                                                // the field of the same name. Its arguments are the
                                                // application context, the message, a red color
                                                // resource and an error drawable.
                                                customToast.custom_Toast(getApplicationContext(),"کد مورد نظر در سیستم موجود نیست",R.color.red, R.drawable.error);

                                                // Restart the activity so the scanner is ready for the next code
                                                Intent intent = getIntent();

                                                // The relaunched instance runs onCreate, onStart and
                                                // onResume again. That rebuilds the scanner,
                                                // re-checks the camera permission and calls
                                                // startPreview, so scanning can go on without a tap.
                                                finish();
                                                startActivity(intent);

                                            }
                                            else {

                                                // Both getBytes with a charset name and the String
                                                // constructor with a charset name declare
                                                // UnsupportedEncodingException, which is why the
                                                // whole dialog build is wrapped.
                                                try {

                                                    // The dialog uses a custom view. The layout is
                                                    // inflated with a null parent because the
                                                    // AlertDialog supplies the container when setView
                                                    // attaches it.
                                                    AlertDialog.Builder dialogResult = new AlertDialog.Builder(Barcode_Scanner_Info_Activity.this);
                                                    LayoutInflater inflater = getLayoutInflater();
                                                    View viewResult = inflater.inflate(R.layout.evlavo_info, null);
                                                    dialogResult.setView(viewResult);

                                                    // Views are looked up on viewResult, the inflated
                                                    // dialog layout. Looking them up on the activity
                                                    // would not find them.
                                                    Onvan = viewResult.findViewById(R.id.Onvan);
                                                    ShomarePelakGhadim = viewResult.findViewById(R.id.ShomarePelakGhadim);
                                                    ShomarePelak = viewResult.findViewById(R.id.ShomarePelak);
                                                    TaghsimatMogheyati = viewResult.findViewById(R.id.TaghsimatMogheyati);
                                                    Shakhs = viewResult.findViewById(R.id.Shakhs);
                                                    KeshvarSazande = viewResult.findViewById(R.id.KeshvarSazande);
                                                    ShomareSerial = viewResult.findViewById(R.id.ShomareSerial);
                                                    Modell = viewResult.findViewById(R.id.Modell);
                                                    Vazn = viewResult.findViewById(R.id.Vazn);
                                                    Rang = viewResult.findViewById(R.id.Rang);
                                                    Jens = viewResult.findViewById(R.id.Jens);
                                                    GhaymatKharid = viewResult.findViewById(R.id.GhaymatKharid);
                                                    ArzeshDaftari = viewResult.findViewById(R.id.ArzeshDaftari);
                                                    ArzeshBimei = viewResult.findViewById(R.id.ArzeshBimei);
                                                    GhaymatEsghat = viewResult.findViewById(R.id.GhaymatEsghat);
                                                    HazineRahandazi = viewResult.findViewById(R.id.HazineRahandazi);
                                                    OmrMofid = viewResult.findViewById(R.id.OmrMofid);
                                                    EstehlakAnbashte = viewResult.findViewById(R.id.EstehlakAnbashte);
                                                    VaziatEvlavo = viewResult.findViewById(R.id.VaziatEvlavo);
                                                    GoroohEvlavo = viewResult.findViewById(R.id.GoroohEvlavo);
                                                    TabagheEvlavo = viewResult.findViewById(R.id.TabagheEvlavo);
                                                    Desc = viewResult.findViewById(R.id.Desc);
                                                    txtCode = viewResult.findViewById(R.id.code);

                                                    // Re-decode the server text: its bytes are UTF-8 read as ISO-8859-1
                                                    String Onvan_str = new String(
                                                            evlavoInfoModel.getOnvan().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    // Worked example of the round trip done for every
                                                    // field: U+0627 is the UTF-8 bytes D8 A7. Read as
                                                    // ISO-8859-1, those bytes become the two characters
                                                    // U+00D8 U+00A7. getBytes("ISO-8859-1") turns them
                                                    // back into D8 A7, and decoding those as UTF-8
                                                    // yields U+0627 again. Plain ASCII text passes
                                                    // through unchanged.
                                                    String Desc_str = new String(
                                                            evlavoInfoModel.getDesc().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String TabagheEvlavo_str = new String(
                                                            evlavoInfoModel.getTabagheEvlavo().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String VaziatEvlavo_str = new String(
                                                            evlavoInfoModel.getVaziatEvlavo().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String EstehlakAnbashte_str = new String(
                                                            evlavoInfoModel.getEstehlakAnbashte().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String OmrMofid_str = new String(
                                                            evlavoInfoModel.getOmrMofid().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String HazineRahandazi_str = new String(
                                                            evlavoInfoModel.getHazineRahandazi().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String GhaymatEsghat_str = new String(
                                                            evlavoInfoModel.getGhaymatEsghat().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String ArzeshBimei_str = new String(
                                                            evlavoInfoModel.getArzeshBimei().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String ArzeshDaftari_str = new String(
                                                            evlavoInfoModel.getArzeshDaftari().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String Jens_str = new String(
                                                            evlavoInfoModel.getJens().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String Rang_str = new String(
                                                            evlavoInfoModel.getRang().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String Vazn_str = new String(
                                                            evlavoInfoModel.getVazn().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String Modell_str = new String(
                                                            evlavoInfoModel.getModell().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String ShomareSerial_str = new String(
                                                            evlavoInfoModel.getShomareSerial().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String KeshvarSazande_str = new String(
                                                            evlavoInfoModel.getKeshvarSazande().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String Shakhs_str = new String(
                                                            evlavoInfoModel.getShakhs().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String ShomarePelak_str = new String(
                                                            evlavoInfoModel.getShomarePelak().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    String ShomarePelakGhadim_str = new String(
                                                            evlavoInfoModel.getShomarePelakGhadim().toString().getBytes("ISO-8859-1"),
                                                            "UTF-8"
                                                    );

                                                    // Each re-decoded string is written to the view of
                                                    // the same name. Views bound above that get no value
                                                    // here keep whatever text the layout defines.
                                                    Onvan.setText(Onvan_str);
                                                    Desc.setText(Desc_str);
                                                    TabagheEvlavo.setText(TabagheEvlavo_str);
                                                    VaziatEvlavo.setText(VaziatEvlavo_str);
                                                    EstehlakAnbashte.setText(EstehlakAnbashte_str);
                                                    OmrMofid.setText(OmrMofid_str);
                                                    HazineRahandazi.setText(HazineRahandazi_str);
                                                    GhaymatEsghat.setText(GhaymatEsghat_str);
                                                    ArzeshBimei.setText(ArzeshBimei_str);
                                                    ArzeshDaftari.setText(ArzeshDaftari_str);
                                                    Jens.setText(Jens_str);
                                                    Rang.setText(Rang_str);
                                                    Vazn.setText(Vazn_str);
                                                    Modell.setText(Modell_str);
                                                    ShomareSerial.setText(ShomareSerial_str);
                                                    KeshvarSazande.setText(KeshvarSazande_str);
                                                    Shakhs.setText(Shakhs_str);
                                                    ShomarePelak.setText(ShomarePelak_str);
                                                    ShomarePelakGhadim.setText(ShomarePelakGhadim_str);

                                                    // The code line shows the text the scanner decoded,
                                                    // not a value from the reply.
                                                    txtCode.setText(result.getText().toString());

                                                    // Shown only when every re-decode above succeeded.
                                                    // If any one throws, no dialog appears at all.
                                                    dialogResult.show();

                                                } catch (UnsupportedEncodingException e) {
                                                    // On an encoding failure only a stack trace is
                                                    // printed. The spinner was already dismissed at the
                                                    // top of onResponse, so the screen goes back to idle
                                                    // with no message.
                                                    e.printStackTrace();
                                                }

                                            }

                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                            // Shows the VolleyError message as a short toast. Then
                                            // it does the same cleanup as the success path:
                                            // dismiss the spinner and stop this lookup's queue.
                                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                            spotsDialog.dismiss();
                                            requestQueue.stop();

                                        }
                                    }){
                                        @Override
                                        protected Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<String, String>();
                                            // String.valueOf calls toString on the ZXing Result,
                                            // and that string form is what gets sent as Code.
                                            params.put("Code", String.valueOf(result));
                                            return params;
                                        }
                                    };
                                    // Adding the request starts the network dispatch. Volley
                                    // delivers both listeners on the main thread, so they can
                                    // touch views directly.
                                    requestQueue.add(stringRequest);

                                }
                                else {

                                    // The no-internet dialog. requestWindowFeature must come
                                    // before setContentView, and the transparent window background
                                    // lets the custom layout's own shape show through.
                                    final Dialog dialog = new Dialog(Barcode_Scanner_Info_Activity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.dialog_no_internet);

                                    TextView textViewTRY = dialog.findViewById(R.id.btnTry);
                                    TextView tanzimat = dialog.findViewById(R.id.btnPhonesetting);

                                    // The labels are set in code and paired across the ids: the
                                    // view with id btnPhonesetting only dismisses the dialog,
                                    // while btnTry opens system settings.
                                    tanzimat.setText("انصراف");
                                    textViewTRY.setText("تنظیمات");

                                    tanzimat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });

                                    textViewTRY.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens the system wireless settings screen and then
                                            // closes the dialog. The pending code is not retried,
                                            // so the user has to scan again once connected.
                                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                            startActivity(intent);

                                            dialog.dismiss();
                                        }
                                    });

                                    dialog.show();

                                }


                            }
                        });
                    }
                })
                .onError(new ErrorCallback() {
                    // Camera or decoder errors from the library are shown as a long toast.
                    // runOnUiThread is used because the callback may run off the main thread.
                    @Override
                    public void onError(@NonNull final Exception error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Barcode_Scanner_Info_Activity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .build( this, scannerView);

        // Tapping the camera view calls startPreview. This lets the user restart the preview by
        // hand without leaving the screen.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mCodeScanner.startPreview();

            }
        });

        // Opens a dialog where a code can be typed instead of scanned. The typed code then goes
        // through the same lookup as a scan.
        txtbarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same window setup as the no-internet dialog: the title feature is removed before
                // the content is set, and the background is transparent.
                final Dialog dialogEnterBarcode = new Dialog(Barcode_Scanner_Info_Activity.this);
                dialogEnterBarcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogEnterBarcode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogEnterBarcode.setContentView(R.layout.dialog_barcode_reader);

                // Final so the confirm listener and the request's getParams can read it later. The
                // field is read again when the request is built, after the dialog is already
                // dismissed.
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

                        // The entry dialog closes before the connectivity check. Its EditText is
                        // still readable afterwards because the reference is held.
                        dialogEnterBarcode.dismiss();

                        // From here this mirrors the scan path: connectivity check, spinner, a
                        // fresh queue, then a POST of Code.
                        if(isNetworkAvailable()){

                            spotsDialog.show();

                            String url = "http://evlavo-service.example/webservice/WebServices.asmx/EvlavoInfo";
                            RequestQueue requestQueue = Volley.newRequestQueue(Barcode_Scanner_Info_Activity.this);
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    spotsDialog.dismiss();
                                    requestQueue.stop();
                                    Gson gson = new GsonBuilder().create();
                                    EvlavoInfoModel evlavoInfoModel = gson.fromJson(response, EvlavoInfoModel.class);

                                    // Not-found handling here plays the alert and shows the toast,
                                    // but it does not restart the activity. The scanner is left as
                                    // it was.
                                    if(evlavoInfoModel.getId() == null){

                                        mediaPlayer_alert.start();

                                        Custom_Toast customToast = new Custom_Toast();
                                        customToast.custom_Toast(getApplicationContext(),"کد مورد نظر در سیستم موجود نیست",R.color.red, R.drawable.error);


                                    }
                                    else {


                                        // Same checked-exception wrapping as the scan path. If any
                                        // re-decode fails, the dialog is never shown.
                                        try {

                                            AlertDialog.Builder dialogResult = new AlertDialog.Builder(Barcode_Scanner_Info_Activity.this);
                                            LayoutInflater inflater = getLayoutInflater();
                                            // Each lookup inflates a new result view. The fields
                                            // below are rebound to it, replacing the views from
                                            // any earlier dialog.
                                            View viewResult = inflater.inflate(R.layout.evlavo_info, null);
                                            dialogResult.setView(viewResult);

                                            Onvan = viewResult.findViewById(R.id.Onvan);
                                            ShomarePelakGhadim = viewResult.findViewById(R.id.ShomarePelakGhadim);
                                            ShomarePelak = viewResult.findViewById(R.id.ShomarePelak);
                                            TaghsimatMogheyati = viewResult.findViewById(R.id.TaghsimatMogheyati);
                                            Shakhs = viewResult.findViewById(R.id.Shakhs);
                                            KeshvarSazande = viewResult.findViewById(R.id.KeshvarSazande);
                                            ShomareSerial = viewResult.findViewById(R.id.ShomareSerial);
                                            Modell = viewResult.findViewById(R.id.Modell);
                                            Vazn = viewResult.findViewById(R.id.Vazn);
                                            Rang = viewResult.findViewById(R.id.Rang);
                                            Jens = viewResult.findViewById(R.id.Jens);
                                            GhaymatKharid = viewResult.findViewById(R.id.GhaymatKharid);
                                            ArzeshDaftari = viewResult.findViewById(R.id.ArzeshDaftari);
                                            ArzeshBimei = viewResult.findViewById(R.id.ArzeshBimei);
                                            GhaymatEsghat = viewResult.findViewById(R.id.GhaymatEsghat);
                                            HazineRahandazi = viewResult.findViewById(R.id.HazineRahandazi);
                                            OmrMofid = viewResult.findViewById(R.id.OmrMofid);
                                            EstehlakAnbashte = viewResult.findViewById(R.id.EstehlakAnbashte);
                                            VaziatEvlavo = viewResult.findViewById(R.id.VaziatEvlavo);
                                            GoroohEvlavo = viewResult.findViewById(R.id.GoroohEvlavo);
                                            TabagheEvlavo = viewResult.findViewById(R.id.TabagheEvlavo);
                                            Desc = viewResult.findViewById(R.id.Desc);
                                            txtCode = viewResult.findViewById(R.id.code);

                                            // Re-decode the server text: its bytes are UTF-8 read as ISO-8859-1
                                            String Onvan_str = new String(
                                                    evlavoInfoModel.getOnvan().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            // Same ISO-8859-1 to UTF-8 round trip as the field
                                            // before it. It restores text whose UTF-8 bytes were
                                            // read as single-byte characters.
                                            String Desc_str = new String(
                                                    evlavoInfoModel.getDesc().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String TabagheEvlavo_str = new String(
                                                    evlavoInfoModel.getTabagheEvlavo().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String VaziatEvlavo_str = new String(
                                                    evlavoInfoModel.getVaziatEvlavo().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String EstehlakAnbashte_str = new String(
                                                    evlavoInfoModel.getEstehlakAnbashte().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String OmrMofid_str = new String(
                                                    evlavoInfoModel.getOmrMofid().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String HazineRahandazi_str = new String(
                                                    evlavoInfoModel.getHazineRahandazi().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String GhaymatEsghat_str = new String(
                                                    evlavoInfoModel.getGhaymatEsghat().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String ArzeshBimei_str = new String(
                                                    evlavoInfoModel.getArzeshBimei().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String ArzeshDaftari_str = new String(
                                                    evlavoInfoModel.getArzeshDaftari().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String Jens_str = new String(
                                                    evlavoInfoModel.getJens().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String Rang_str = new String(
                                                    evlavoInfoModel.getRang().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String Vazn_str = new String(
                                                    evlavoInfoModel.getVazn().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String Modell_str = new String(
                                                    evlavoInfoModel.getModell().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String ShomareSerial_str = new String(
                                                    evlavoInfoModel.getShomareSerial().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String KeshvarSazande_str = new String(
                                                    evlavoInfoModel.getKeshvarSazande().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String Shakhs_str = new String(
                                                    evlavoInfoModel.getShakhs().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String ShomarePelak_str = new String(
                                                    evlavoInfoModel.getShomarePelak().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            String ShomarePelakGhadim_str = new String(
                                                    evlavoInfoModel.getShomarePelakGhadim().toString().getBytes("ISO-8859-1"),
                                                    "UTF-8"
                                            );

                                            // Fills the dialog views in the same order and with
                                            // the same fields as the scan path.
                                            Onvan.setText(Onvan_str);
                                            Desc.setText(Desc_str);
                                            TabagheEvlavo.setText(TabagheEvlavo_str);
                                            VaziatEvlavo.setText(VaziatEvlavo_str);
                                            EstehlakAnbashte.setText(EstehlakAnbashte_str);
                                            OmrMofid.setText(OmrMofid_str);
                                            HazineRahandazi.setText(HazineRahandazi_str);
                                            GhaymatEsghat.setText(GhaymatEsghat_str);
                                            ArzeshBimei.setText(ArzeshBimei_str);
                                            ArzeshDaftari.setText(ArzeshDaftari_str);
                                            Jens.setText(Jens_str);
                                            Rang.setText(Rang_str);
                                            Vazn.setText(Vazn_str);
                                            Modell.setText(Modell_str);
                                            ShomareSerial.setText(ShomareSerial_str);
                                            KeshvarSazande.setText(KeshvarSazande_str);
                                            Shakhs.setText(Shakhs_str);
                                            ShomarePelak.setText(ShomarePelak_str);
                                            ShomarePelakGhadim.setText(ShomarePelakGhadim_str);

                                            // Shows the text that was typed, read back from the
                                            // EditText at response time.
                                            txtCode.setText(edittext_EnterCode.getText().toString());

                                            dialogResult.show();

                                        } catch (UnsupportedEncodingException e) {
                                            // Only logged. The spinner is already gone, so the
                                            // user sees no dialog and no message.
                                            e.printStackTrace();
                                        }


                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    // Shows the Volley error message, dismisses the spinner and
                                    // stops this request's queue, the same as the scan path's
                                    // error listener.
                                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                    spotsDialog.dismiss();
                                    requestQueue.stop();

                                }
                            }){
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    // The typed text is sent exactly as entered. An empty field
                                    // sends an empty Code, and the reply then goes through the
                                    // same null-id check.
                                    params.put("Code", edittext_EnterCode.getText().toString());
                                    return params;
                                }
                            };
                            // Queues the manual lookup. Its listeners run later on the main
                            // thread.
                            requestQueue.add(stringRequest);

                        }
                        else {

                            // Offline branch for manual entry. It builds the same no-internet
                            // dialog as the scan path, and the typed code is dropped.
                            final Dialog dialog = new Dialog(Barcode_Scanner_Info_Activity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_no_internet);

                            TextView textViewTRY = dialog.findViewById(R.id.btnTry);
                            TextView tanzimat = dialog.findViewById(R.id.btnPhonesetting);

                            tanzimat.setText("انصراف");
                            textViewTRY.setText("تنظیمات");

                            tanzimat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            // Opens the wireless settings and closes the dialog. The typed code
                            // has to be entered again after reconnecting.
                            textViewTRY.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);

                                    dialog.dismiss();
                                }
                            });

                            dialog.show();

                        }


                    }
                });

                // Displays the entry dialog. The confirm and cancel listeners above are all
                // attached before it shows.
                dialogEnterBarcode.show();

            }
        });

        // Starts Main_Activity without finishing this one, so this screen stays on the back stack
        // beneath it.
        btn_etmam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Barcode_Scanner_Info_Activity.this, Main_Activity.class);
                startActivity(intent);

            }
        });


    }

    /**
     * Restarts the camera preview each time the screen comes to the front. This includes after the
     * restart done on a not-found scan.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    /**
     * Frees the camera before the activity leaves the foreground. onResume starts it again.
     */
    @Override
    protected void onPause() {
        mCodeScanner.releaseResources();
        super.onPause();
    }

    /**
     * Runs on every start, so a permission that was denied is asked for again the next time the
     * screen starts. Devices below API 23 skip this block because permissions there are granted at
     * install.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            List<String> permissions = new ArrayList<String>();

            // The list gets CAMERA only when it is not already granted. requestPermissions is
            // called only if the list ends up non-empty.
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }



    }


    /**
     * Request code 111 ties the permission request in onStart to the branch in
     * onRequestPermissionsResult that handles it.
     */
    final static private int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 111;

    /**
     * The result is only logged. Nothing here retries, closes the screen or changes the scanner
     * when the camera is denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {

                // permissions and grantResults are parallel arrays, so index i of one matches
                // index i of the other.
                for (int i = 0; i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        System.out.println("Permissions --> " + "Permission Granted: " + permissions[i]);

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                        System.out.println("Permissions --> " + "Permission Denied: " + permissions[i]);

                    }

                }
            }
            break;

            // Any other request code is passed on to the superclass unchanged.
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }

    }


    /**
     * Returns true only when an active network exists and reports itself connected. It does not
     * check that the lookup service is reachable; that failure shows up later in the Volley error
     * listener.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
