/*
 * Binds each Barcode_Item in the list to a row of the evlavo_add_item layout and wires that row's
 * send, edit and delete buttons. Sending reads the matching Bazdid row and its BazdidItems codes
 * from the local BarcodeDb database and serializes them with Gson into a GetBazbiniEvlavo object.
 * The JSON is POSTed through Volley as the jsonString form field, and a successful reply marks the
 * visit and its items as sent and hides the row's action buttons. Editing either rewrites Title
 * and Desc in place or hands the visit id to Edit_Sarjam_Barcode through the static
 * PublicClass.BazdidId. Deleting removes the visit and its items from the database and from the
 * backing list. Every click handler looks its item up through the adapter of the shared
 * PublicClass.lv list view rather than through this adapter's own list.
 */
package evlavo.pro.smartcoder.amvalapp.Adapter;

import evlavo.pro.smartcoder.amvalapp.Barcode_list;
import evlavo.pro.smartcoder.amvalapp.Custom_Toast;
import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Edit_Sarjam_Barcode;
import evlavo.pro.smartcoder.amvalapp.Model.BarcodeItem_Delete_when_send_Model;
import evlavo.pro.smartcoder.amvalapp.Model.Barcode_Item;
import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;
import evlavo.pro.smartcoder.amvalapp.R;
import evlavo.pro.smartcoder.amvalapp.Utils.GetBazbiniEvlavo;
import evlavo.pro.smartcoder.amvalapp.Utils.JsonToJava;
import evlavo.pro.smartcoder.amvalapp.Utils.tarikh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Barcode_Item_Custom_Adapter extends BaseAdapter{

  private LayoutInflater inflater;
  /**
   * Holds the caller's own list reference, not a copy, so removals made by the delete action also
   * change the caller's list.
   */
  private ArrayList<Barcode_Item> data;
  private Context context;
  /**
   * Kept as a field so the Volley callbacks can dismiss it. Each send click replaces it with a new
   * dialog.
   */
  private SpotsDialog WaitDialog;


  /**
   * Stores the context and list as given and fetches the layout inflater once, for reuse by every
   * getView call.
   */
  public Barcode_Item_Custom_Adapter(Context context , ArrayList<Barcode_Item> data){
    this.context = context;
    this.data = data;
    inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }


  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public Barcode_Item getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids shift after a row is deleted.
    return position;
  }

  /**
   * Reuses convertView through the viewHolder tag so findViewById runs only when a row is first
   * inflated. All listeners and visibilities are set again on every bind, because a recycled view
   * still carries the previous row's state and handlers.
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    View vi = convertView;
    final viewHolder holder;

    if(convertView == null){
      holder = new viewHolder();
      // Inflated without a parent, so the layout's root layout parameters are not applied against
      // the list view.
      vi = inflater.inflate(R.layout.evlavo_add_item, null);
      holder.txtonvan = vi.findViewById(R.id.onvan);
      holder.txtTarikh= vi.findViewById(R.id.Tarikh_sabt);
      holder.btnErsal = vi.findViewById(R.id.btnErsal);
      holder.btn_edit = vi.findViewById(R.id.btn_edit);
      holder.btn_delete = vi.findViewById(R.id.btn_delete);
      holder.ersalshude= vi.findViewById(R.id.ersalshude);

      vi.setTag(holder);
    }else{
      holder = (viewHolder) vi.getTag();
    }
    // With an empty list nothing is bound and the bare inflated view is returned.
    if(data.size()>0) {
     final Barcode_Item tempValue = data.get(position);

        holder.txtonvan.setText(tempValue.getOnvan());

        holder.txtTarikh.setText(tempValue.getTarikh());

     // An isSend value of exactly 1 shows the row as sent: the three action buttons are hidden and
     // the ersalshude marker is shown. Any other value, such as 0, shows the actions and hides the
     // marker.
     if (tempValue.getIsSend() == 1){


           holder.btnErsal.setVisibility(View.GONE);
           holder.btn_delete.setVisibility(View.GONE);
           holder.btn_edit.setVisibility(View.GONE);
         holder.ersalshude.setVisibility(View.VISIBLE);

     }else {

       holder.btnErsal.setVisibility(View.VISIBLE);
       holder.btn_delete.setVisibility(View.VISIBLE);
       holder.btn_edit.setVisibility(View.VISIBLE);
       holder.ersalshude.setVisibility(View.GONE);

     }
      holder.btnErsal.setOnClickListener(new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onClick(View v) {
          // Offline path: shows a no-internet dialog instead of sending. The btnTry view opens the
          // wireless settings screen and then dismisses, while btnPhonesetting only dismisses.
          // Their labels are set here to match those roles.
          if(!isNetworkAvailable()){
          final Dialog dialog = new Dialog(context);
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          dialog.setContentView(R.layout.dialog_no_internet);
          TextView textViewTRY = dialog.findViewById(R.id.btnTry);
          TextView tanzimat = dialog.findViewById(R.id.btnPhonesetting);
          tanzimat.setText("انصراف");
          textViewTRY.setText("تنظیمات");
          tanzimat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
          });
          textViewTRY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
              context.startActivity(intent);
              dialog.dismiss();
            }
          });
          dialog.show();

        }else {
          // The user name comes from the "login" preferences under "shareUser" and falls back to
          // an empty string when it was never stored.
          SharedPreferences sharedPreferencesLogin = context.getSharedPreferences("login", Context.MODE_PRIVATE);
          String User = sharedPreferencesLogin.getString("shareUser", "");
          final  Barcode_Item barcodeItem = (Barcode_Item) PublicClass.lv.getAdapter().getItem(position);
          // Declared final because the success callback reuses this same connector for its update
          // and select.
          final dbConnector db = new dbConnector(context, "BarcodeDb", null, 1);
          // Reads the visit row by its numeric id. The cursor is advanced once and read as the
          // single matching row.
          String quiry = "SELECT * FROM " + "Bazdid WHERE id=" + barcodeItem.getid();
          Cursor cursor = db.select(quiry);
          cursor.moveToNext();
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String title = cursor.getString(cursor.getColumnIndex("Title"));
            String date = cursor.getString(cursor.getColumnIndex("Date"));
            String desc = cursor.getString(cursor.getColumnIndex("Desc"));
            cursor.close();
            List<String> list = new ArrayList<>();
            // Builds the payload from the visit's id, title, date and description, the user name
            // and the constant "ds". It starts with an empty code list, which the following loop
            // fills with every Code whose BazdidId equals this visit's id, in cursor order.
            GetBazbiniEvlavo getBazbiniEvlavo = new GetBazbiniEvlavo(id, title, date, User, desc, "ds", list);
            String quiry1 = "SELECT * FROM " + "BazdidItems WHERE BazdidId = " + id;
            Cursor cursor1 = db.select(quiry1);
            while (cursor1.moveToNext()) {
              String item = cursor1.getString(cursor1.getColumnIndex("Code"));
              getBazbiniEvlavo.Codes.add(item);
            }
            cursor1.close();
            Gson gson = new Gson();
            // Declared final so that the getParams override below can read the serialized JSON
            // when Volley builds the request body.
            final String s = gson.toJson(getBazbiniEvlavo);
            Log.d("json", s.toString());
            String url = "http://evlavo.example/webservice/WebServices.asmx/GetBazbiniEvlavo";
            // A new queue is created for each click. Both callbacks stop it, so each queue serves
            // only this one request.
            RequestQueue queue = Volley.newRequestQueue(context);
            WaitDialog = new SpotsDialog(context,"در حال پردازش");
            WaitDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                WaitDialog.dismiss();
                queue.stop();
                Gson gson = new GsonBuilder().create();
                // The reply body is mapped onto JsonToJava. Its error flag decides between the
                // failure branch and the success branch.
                JsonToJava jsonToJava = gson.fromJson(response, JsonToJava.class);
                if (jsonToJava.getError()) {

                  try {
                    // Volley's StringRequest decodes the body as ISO-8859-1 when the response
                    // declares no charset. Re-encoding the message with that charset and decoding
                    // it as UTF-8 recovers the multi-byte text before it is shown.
                    String error = new String(jsonToJava.getErrorMessage().getBytes("ISO-8859-1"), "UTF-8");
                    Custom_Toast customToast = new Custom_Toast();
                    customToast.custom_Toast(context, error, R.color.red, R.drawable.error);
                  } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                  }


                  // Error code 1 carries a JSON array of strings in DataText. Each string becomes
                  // one BarcodeItem_Delete_when_send_Model and one row in a pop-up list, so a
                  // DataText of ["A","B"] shows two rows. Other error codes only show the toast
                  // above.
                  if (jsonToJava.getErrorCode() == 1) {

                    try {
                      JSONArray jsonArray = new JSONArray(String.valueOf(jsonToJava.getDataText()));
                      ArrayList<BarcodeItem_Delete_when_send_Model> barcodeItem_delete_when_send_models = new ArrayList<BarcodeItem_Delete_when_send_Model>();
                      for (int i = 0; i < jsonArray.length(); i++) {
                        barcodeItem_delete_when_send_models.add(new BarcodeItem_Delete_when_send_Model(jsonArray.getString(i)));
                      }
                      AlertDialog.Builder dialogResult = new AlertDialog.Builder(context);
                      LayoutInflater inflater = LayoutInflater.from(context);
                      View viewResult = inflater.inflate(R.layout.sample_list, null);
                      dialogResult.setView(viewResult);
                      ListView listView = viewResult.findViewById(R.id.list);
                      final BarcodeItem_Delete_when_send_Adapter adapter = new BarcodeItem_Delete_when_send_Adapter(context, barcodeItem_delete_when_send_models);
                      listView.setAdapter(adapter);
                      adapter.notifyDataSetChanged();
                      dialogResult.show();
                      dialogResult.setCancelable(true);

                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }


                } else {
                  Custom_Toast customToast = new Custom_Toast();
                  customToast.custom_Toast(context, "با موفقیت ارسال شد", R.color.green, R.drawable.sucsses);
                  // Builds the send timestamp. The time is formatted as HH:mm, and the Gregorian
                  // year, month and day are converted to a Persian date by tarikh.
                  Calendar calfeeli = Calendar.getInstance();
                  Date zaman = calfeeli.getTime();
                  DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                  String zaman_feli = dateFormat.format(zaman);

                  int mYear = calfeeli.get(Calendar.YEAR);
                  // Calendar.MONTH is zero-based, so it is shifted by one: March is 2 in Calendar
                  // and becomes 3 here.
                  int mMonth = calfeeli.get(Calendar.MONTH) + 1;
                  int mDay = calfeeli.get(Calendar.DAY_OF_MONTH);

// this function will get you current Persian date as String
                  tarikh jCal = new tarikh();
                  jCal.GregorianToPersian(mYear, mMonth, mDay);
                  String convertedDate = jCal.toString();
                  final  Barcode_Item barcodeItem = (Barcode_Item) PublicClass.lv.getAdapter().getItem(position);
                  ContentValues contentValues1 = new ContentValues();
                  // Marks the visit row as sent. SendDate is the converted date, a single space
                  // and the HH:mm time.
                  contentValues1.put("Send", 1);
                  contentValues1.put("SendDate", convertedDate + " " + zaman_feli);
                  db.update(String.valueOf(barcodeItem.getid()), contentValues1);
                  // A second connector is used for the item update so that it can be closed on its
                  // own once that update is done.
                  dbConnector dbEditItem = new dbConnector(context, "BarcodeDb", null, 1);
                  ContentValues contentValuesBarcodeItem = new ContentValues();
                  contentValuesBarcodeItem.put("IsSendItem", 1);
                  // Re-reads the visit id from the Bazdid row and passes it, with IsSendItem set
                  // to 1, to updateBazdidItem.
                  String quiry = "SELECT * FROM " + "Bazdid WHERE id=" + barcodeItem.getid();
                  Cursor cursor = db.select(quiry);
                  cursor.moveToNext();
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    cursor.close();
                    dbEditItem.updateBazdidItem(id,contentValuesBarcodeItem);
                    dbEditItem.close();
                    // Switches this row to the sent look at once without reloading the list,
                    // mirroring the isSend == 1 branch above.
                    holder.btnErsal.setVisibility(View.GONE);
                    holder.ersalshude.setVisibility(View.VISIBLE);
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.btn_edit.setVisibility(View.GONE);

                }

              }
            }, new com.android.volley.Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: the wait dialog is closed, the queue is stopped and
                // Volley's error message is shown in a red toast. The database is left unchanged.
                WaitDialog.dismiss();
                queue.stop();
                Custom_Toast customToast = new Custom_Toast();
                customToast.custom_Toast(context, error.getMessage(), R.color.red, R.drawable.error);
              }
            }) {
              @Override
              protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("jsonString", s);
                return params;
              }
            };
            queue.add(stringRequest);

        }
        }
      });
      holder.btn_edit.setOnClickListener(new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onClick(View v) {
          final  Barcode_Item barcodeItem = (Barcode_Item) PublicClass.lv.getAdapter().getItem(position);
          // Kept final because the save listener inside the dialog reuses it for the update.
          final  dbConnector dbEdit = new dbConnector(context,"BarcodeDb",null,1);
          String quiry = "SELECT * FROM " +"Bazdid WHERE id=" + barcodeItem.getid();
          Cursor cursor = dbEdit.select(quiry);
          cursor.moveToNext();
            String item_id = cursor.getString(cursor.getColumnIndex("id"));
            String item_onvan = cursor.getString(cursor.getColumnIndex("Title"));
            String item_info = cursor.getString(cursor.getColumnIndex("Desc"));
            String item_tarikh = cursor.getString(cursor.getColumnIndex("Date"));
            cursor.close();

            // The edit dialog is prefilled with the stored Title and Desc rather than with the
            // values cached in the list item.
            final Dialog dialogEdit = new Dialog(context);
            dialogEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogEdit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogEdit.setContentView(R.layout.dialog_edit_sarjam);
            TextView txtTitle = dialogEdit.findViewById(R.id.title);
            final EditText edittext_Onvan = dialogEdit.findViewById(R.id.edittext_Onvan);
            final EditText edittext_info = dialogEdit.findViewById(R.id.edittext_info);
            TextView edit_sarjam = dialogEdit.findViewById(R.id.edit_sarjam);
            TextView txt_yes = dialogEdit.findViewById(R.id.txt_yes);
            TextView txt_no = dialogEdit.findViewById(R.id.txt_no);

            txtTitle.setText("ویرایش ");
            edittext_Onvan.setText(item_onvan);
            edittext_info.setText(item_info);
            txt_yes.setText("ثبت");
            txt_no.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dialogEdit.dismiss();
              }
            });
            // Saving writes both fields back to the visit row, then starts Barcode_list afresh and
            // finishes the current screen so that the list is rebuilt from the database. Here the
            // context must be an Activity, because it is cast to one to call finish.
            txt_yes.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                String edit_title = edittext_Onvan.getText().toString();
                String editText_desc = edittext_info.getText().toString();
                ContentValues contentValues1=new ContentValues();
                contentValues1.put("Title", edit_title);
                contentValues1.put("Desc", editText_desc);
                dbEdit.update(String.valueOf(barcodeItem.getid()), contentValues1);
                Custom_Toast customToast=new Custom_Toast();
                customToast.custom_Toast(context,"ویرایش با موفقیت انجام شد",R.color.green,R.drawable.sucsses);

                Intent intent = new Intent(context, Barcode_list.class);
                context.startActivity(intent);
                ((Activity) context).finish();
                dialogEdit.dismiss();
              }
            });
            // Opens the code editor for this visit. The visit id is passed through the static
            // PublicClass.BazdidId instead of an intent extra, so that field must be read before
            // another visit sets it.
            edit_sarjam.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                PublicClass.BazdidId = String.valueOf(barcodeItem.getid());
                context.startActivity(new Intent(context, Edit_Sarjam_Barcode.class));
                dialogEdit.dismiss();
              }
            });
       dialogEdit.show();

        }
      });
      // Asks for confirmation in the dialog_exit layout before anything is deleted.
      holder.btn_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          final  Barcode_Item barcodeItem = (Barcode_Item) PublicClass.lv.getAdapter().getItem(position);
          final Dialog dialogDelete = new Dialog(context);
          dialogDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          dialogDelete.setContentView(R.layout.dialog_exit);

          TextView btnYes = dialogDelete.findViewById(R.id.btnyes);
          TextView btnNo = dialogDelete.findViewById(R.id.btnNo);
          TextView txtTitle = dialogDelete.findViewById(R.id.title);

          txtTitle.setText("حذف شود ؟");

          btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialogDelete.dismiss();
            }
          });

          btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // Opens two connectors on the same database. The visit's items are deleted by visit
              // id first and the visit row second, and both connectors are closed afterwards.
              final dbConnector db1 = new dbConnector(context,"BarcodeDb",null,1);
              final dbConnector dbDeleteBarcodeItem = new dbConnector(context,"BarcodeDb",null,1);
              String quiry = "SELECT * FROM " +"Bazdid WHERE id=" + barcodeItem.getid();
              Cursor cursor = db1.select(quiry);
              cursor.moveToNext();
                String id = cursor.getString(cursor.getColumnIndex("id"));
                cursor.close();
                dbDeleteBarcodeItem.deleteBazdidItem(id);
                db1.delete(String.valueOf(barcodeItem.getid()));
                dbDeleteBarcodeItem.close();
                db1.close();
                Custom_Toast customToast = new Custom_Toast();
                customToast.custom_Toast(context, "حذف شد", R.color.green, R.drawable.sucsses);
                // Removes the list entry at this position by object identity and refreshes, so
                // every later row moves up by one position.
                data.remove(data.get(position));
                notifyDataSetChanged();
                dialogDelete.dismiss();
            }
          });



      dialogDelete.show();



        }
      });
    }
    return vi;


  }
  /**
   * Returns the device IMEI, or null when READ_PHONE_STATE has not been granted.
   * TelephonyManager.getImei exists only from API 26, which is why the method is limited to
   * Android O and above.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)


  public String GetIMEI() {
    TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      return null;

    }
    return tManager.getImei();

  }


  /**
   * Reports true only when an active network exists and is currently connected. Having no active
   * network counts as offline.
   */
  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }


  /**
   * Caches the row's child views so that a recycled row skips the findViewById lookups.
   */
  public static class viewHolder {
    public TextView txtonvan,txtinfo,txtTarikh,ersalshude,txt_tedad_barcode;
    public ImageButton btnErsal,btn_edit,btn_delete;
    public LinearLayout lnrContainer;

  }



}
