/*
 * Signs the user in by posting the entered username and password as form fields to a login web
 * service through Volley. When the response reports no error, the username is saved in the "login"
 * preferences and the "isFirstLogin" flag is set. Later launches see that flag and jump straight
 * to Main_Activity. Blank fields are rejected with toasts, and connectivity is checked before each
 * attempt; when offline, a dialog offers wireless settings or a retry. The reply is parsed with
 * Gson into SignInModel, whose error flag chooses between an error toast and navigation.
 */
package evlavo.pro.smartcoder.amvalapp;

import evlavo.pro.smartcoder.amvalapp.Model.SignInModel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SignIn_Activity extends AppCompatActivity {

    EditText Edittxt_Username, Edittxt_Pass;
    ImageView buttonSignInvorod;
    Custom_Toast customToast;
    /**
     * Filled from the inputs on each click; getParams reads them when the request is sent.
     */
    String edittext_user = "";
    String edittxt_Pass = "";
    SpotsDialog dialog;
    SharedPreferences sharedPreferencesLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signin_activity);

        // Defaults to false; it becomes true only after a successful login.
        Boolean isFirstLogin = getSharedPreferences("FirstLogin", MODE_PRIVATE).getBoolean("isFirstLogin", false);
        sharedPreferencesLogin = getSharedPreferences("login", Context.MODE_PRIVATE);
        if (isFirstLogin) {
            Intent intentGoToMain = new Intent(SignIn_Activity.this, Main_Activity.class);
            intentGoToMain.putExtra("User", sharedPreferencesLogin.getString("shareUser", ""));
            // No click has happened yet, so the Pass extra is always the initial empty string.
            intentGoToMain.putExtra("Pass", edittxt_Pass);
            startActivity(intentGoToMain);
            // finish() does not stop this method, so the views and listener below are still set
            // up.
            finish();
        }

        Edittxt_Username = findViewById(R.id.Edittxt_Username);
        Edittxt_Pass = findViewById(R.id.Edittxt_Pass);
        buttonSignInvorod = findViewById(R.id.buttonSafheVorod);
        customToast = new Custom_Toast();
        dialog = new SpotsDialog(SignIn_Activity.this, getResources().getString(R.string.dar_hal_bargozari));

        buttonSignInvorod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext_user = Edittxt_Username.getText().toString();
                edittxt_Pass = Edittxt_Pass.getText().toString();

                // Only the both-blank case returns early; the single-blank branches simply end the
                // if chain.
                if (edittext_user.trim().equals("") && edittxt_Pass.trim().equals("")) {
                    customToast.custom_Toast(getApplicationContext(), "لطفا نام کاربری ورمز عبور را وارد نمایید", R.color.red, R.drawable.error);
                    return;
                } else if (edittext_user.trim().equals("")) {
                    customToast.custom_Toast(getApplicationContext(), "لطفا نام کاربری را وارد نمایید", R.color.red, R.drawable.error);
                } else if (edittxt_Pass.trim().equals("")) {
                    customToast.custom_Toast(getApplicationContext(), "لطفا رمزعبور را وارد نمایید", R.color.red, R.drawable.error);
                } else {
                    if (isNetworkAvailable()) {
                        login();
                    } else {

                        // This local Dialog shadows the SpotsDialog field inside this branch.
                        final Dialog dialog = new Dialog(SignIn_Activity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_no_internet);

                        TextView textViewTRY;
                        TextView tanzimat;

                        textViewTRY = dialog.findViewById(R.id.btnTry);
                        tanzimat = dialog.findViewById(R.id.btnPhonesetting);

                        tanzimat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                startActivity(intent);
                            }
                        });
                        textViewTRY.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed and shown again while still offline, so
                                // the user stays in it until a connection appears.
                                dialog.dismiss();
                                if (isNetworkAvailable()) {
                                    login();
                                } else {
                                    dialog.show();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    private void login() {


        // The progress dialog stays up until one of the two listeners dismisses it.
        dialog.show();
        String url = "http://service.example/webservice/WebServices.asmx/Login";
        // Each login builds its own queue, and each listener stops it after its single response.
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                queue.stop();
                Gson gson = new GsonBuilder().create();
                SignInModel signInModel = gson.fromJson(response, SignInModel.class);

                if (signInModel.getError() == true) {
                    try {
                        // Re-reads the message bytes taken as ISO-8859-1 as UTF-8, which turns
                        // UTF-8 text that was mis-decoded as Latin-1 back into proper characters.
                        String errorM = new String (signInModel.getErrorMessage().toString().getBytes("ISO-8859-1"),"UTF-8");
                        customToast.custom_Toast(getApplicationContext(), errorM, R.color.red, R.drawable.error);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {

                    try {
                        customToast.custom_Toast(getApplicationContext(), "با موفقیت وارد شدید", R.color.green, R.drawable.sucsses);
                        // The data text must be a valid JSON object; otherwise the JSONException
                        // is printed and the user stays here after the success toast.
                        JSONObject jsonObjdata = new JSONObject(String.valueOf(signInModel.getDataText()));

                        Intent intentGoToMain = new Intent(SignIn_Activity.this, Main_Activity.class);

						// Only the username is kept, and any stored "sharePass" entry is removed.
						SharedPreferences.Editor editor = sharedPreferencesLogin.edit();
						editor.putString("shareUser", edittext_user);
                        editor.remove("sharePass");
                        // commit writes synchronously, so the username is stored before
                        // Main_Activity starts.
                        editor.commit();

                        startActivity(intentGoToMain);
                        finish();
                        // Still runs after finish(), which only schedules the close; this sets the
                        // flag that skips the form on the next launch.
                        getSharedPreferences("FirstLogin", MODE_PRIVATE).edit().putBoolean("isFirstLogin", true).commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                queue.stop();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends Username and Password as form parameters, using the values captured at the
                // last click.
                Map<String, String> params = new HashMap<>();
                params.put("Username", edittext_user);
                params.put("Password", edittxt_Pass);
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
