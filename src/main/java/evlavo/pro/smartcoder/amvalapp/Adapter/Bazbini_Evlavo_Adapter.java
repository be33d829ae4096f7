/*
 * Lists the review orders and lets each row's start button open a visit for its order. getView
 * reuses rows through a viewHolder kept in the view's tag, fills six text fields from the order at
 * that position, and binds btn_bazdid to startBazdid with that order. startBazdid adds a Bazdid
 * row for the order id only when none exists. It then sets PublicClass.BazdidId to that id and
 * starts Sarjam with the order's count. The adapter keeps the caller's list itself rather than a
 * copy.
 */
package evlavo.pro.smartcoder.amvalapp.Adapter;

import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Model.Bazbni_Evlavo_Model;
import evlavo.pro.smartcoder.amvalapp.Public.PublicClass;
import evlavo.pro.smartcoder.amvalapp.R;
import evlavo.pro.smartcoder.amvalapp.Sarjam;
import evlavo.pro.smartcoder.amvalapp.Utils.tarikh;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the review orders. A row's btn_bazdid starts the visit of that order: its Bazdid row is
 * made the first time, then Sarjam opens for it. The row's own tap is left to the list.
 */
public class Bazbini_Evlavo_Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Bazbni_Evlavo_Model> bazbni_evlavo_models;

    public Bazbini_Evlavo_Adapter(Context context, ArrayList<Bazbni_Evlavo_Model> bazbni_evlavo_models) {
        this.context = context;
        this.bazbni_evlavo_models = bazbni_evlavo_models;
        // The inflater is looked up once here and reused for every new row that getView inflates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return bazbni_evlavo_models.size();
    }

    @Override
    public Object getItem(int position) {
        return bazbni_evlavo_models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list's order or contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final viewHolder holder;
        // A null convertView means no row can be reused, so the layout is inflated and its six
        // TextViews are cached in a holder stored as the tag. A recycled row gets its holder back
        // from the tag, so every row must come from this layout.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.bazbini_evlavo_item, null);
            holder = new viewHolder();
            holder.txt_onvan = vi.findViewById(R.id.txt_onvan);
            holder.txt_tarikh = vi.findViewById(R.id.txt_tarikh);
            holder.txt_onvan_marbot = vi.findViewById(R.id.txt_onvan_marbot);
            holder.txt_marbot = vi.findViewById(R.id.txt_marbot);
            holder.txt_desc = vi.findViewById(R.id.txt_desc);
            holder.txt_tedad = vi.findViewById(R.id.txt_tedad);
            vi.setTag(holder);
        } else {
            holder = (viewHolder) vi.getTag();
        }

        final Bazbni_Evlavo_Model order = bazbni_evlavo_models.get(position);
        holder.txt_onvan.setText(order.getOnvan());
        holder.txt_tarikh.setText(order.getTarikhDastor());
        holder.txt_onvan_marbot.setText(order.getMarbootBeTitle());
        holder.txt_marbot.setText(order.getMarbootBe());
        holder.txt_desc.setText(order.getDesc());
        // The count is turned into a String because setText(int) would treat the number as a
        // string resource id.
        holder.txt_tedad.setText(String.valueOf(order.getTedad()));
        // The listener is set again on every bind, recycled rows included, so the button always
        // acts on the order now shown. Only the button gets a listener; a tap on the row itself
        // goes to the ListView's item click.
        vi.findViewById(R.id.btn_bazdid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBazdid(order);
            }
        });
        return vi;
    }

    private void startBazdid(Bazbni_Evlavo_Model order) {
        dbConnector db = new dbConnector(context, "BarcodeDb", null, 1);
        // The visit's row is inserted only when Bazdid has no row with this id. Pressing start
        // again reopens the same visit, and its codes stay as they are.
        if (DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "Bazdid", "id = ?", new String[]{order.getId()}) == 0) {
            Calendar calfeeli = Calendar.getInstance();
            int mYear = calfeeli.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range that
            // GregorianToPersian and the stored Date text expect.
            int mMonth = calfeeli.get(Calendar.MONTH) + 1;
            int mDay = calfeeli.get(Calendar.DAY_OF_MONTH);
            tarikh jCal = new tarikh();
            jCal.GregorianToPersian(mYear, mMonth, mDay);

            ContentValues contentValues = new ContentValues();
            contentValues.put("id", order.getId());
            contentValues.put("Title", order.getOnvan());
            contentValues.put("Desc", order.getDesc());
            contentValues.put("TarikhDastor", order.getTarikhDastor());
            contentValues.put("MarbootB", order.getMarbootBe());
            contentValues.put("OnvanMarbot", order.getMarbootBeTitle());
            // Date is stored as year/month/day without zero padding, so a single-digit month or
            // day stays one digit.
            contentValues.put("Date", mYear + "/" + mMonth + "/" + mDay);
            contentValues.put("SubmitDateShamsi", jCal.toString());
            // The user is read from the "login" preferences under shareUser, with an empty string
            // if none was saved.
            contentValues.put("User", context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("shareUser", ""));
            // A new visit starts marked as seen (1) and not yet sent (0).
            contentValues.put("IsSeen", 1);
            contentValues.put("Send", 0);
            db.insert("Bazdid", contentValues);
        }
        // Sarjam learns which visit it edits from this shared static, not from the intent. It is
        // set even when the row already existed, so it must come before startActivity.
        PublicClass.BazdidId = order.getId();
        Intent intent = new Intent(context, Sarjam.class);
        // The order's count goes to Sarjam as TedadSoratbardari; for an order with count 3 its
        // counter starts at "0 از 3".
        intent.putExtra("TedadSoratbardari", order.getTedad());
        context.startActivity(intent);
    }

    /**
     * Caches a row's six text views so a recycled row skips findViewById.
     */
    public static class viewHolder {
        public TextView txt_onvan, txt_tarikh, txt_onvan_marbot, txt_marbot, txt_desc, txt_tedad;
    }
}
