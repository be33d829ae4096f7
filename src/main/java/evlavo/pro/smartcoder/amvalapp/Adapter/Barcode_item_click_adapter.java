/*
 * Shows each code of a visit as one row of the barcode_item_click layout, with a delete button
 * that is hidden once the code has been sent. Pressing delete passes the code's title to
 * deleteBazdidItem1 in the local BarcodeDb database, removes the model from the backing list and
 * refreshes the list.
 */
package evlavo.pro.smartcoder.amvalapp.Adapter;

import evlavo.pro.smartcoder.amvalapp.Custom_Toast;
import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Model.Barcode_item_click_Model;
import evlavo.pro.smartcoder.amvalapp.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class Barcode_item_click_adapter extends BaseAdapter {
  private LayoutInflater inflater;
  private ArrayList<Barcode_item_click_Model> barcode_item_clicks;
  private Context context;

  public Barcode_item_click_adapter(Context context, ArrayList<Barcode_item_click_Model> barcode_item_clicks) {
    this.context = context;
    this.barcode_item_clicks = barcode_item_clicks;
    inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }


  @Override
  public int getCount() {
    return barcode_item_clicks.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the boxed position itself rather than the model at that position.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    View vi = convertView;
    final viewHolder holder;

    if (convertView == null) {
      holder = new viewHolder();
      vi = inflater.inflate(R.layout.barcode_item_click, null);
      holder.txtCode = vi.findViewById(R.id.code);
      holder.btn_delete = vi.findViewById(R.id.btn_delete);

      vi.setTag(holder);
    } else {
      holder = (viewHolder) vi.getTag();
    }
    if (barcode_item_clicks.size() > 0) {
      final Barcode_item_click_Model barcode_item_click_modelDel = barcode_item_clicks.get(position);

      holder.txtCode.setText(barcode_item_click_modelDel.getTitle());

      // An isSend value of 1 hides the delete button, so sent codes cannot be removed. Any other
      // value shows it.
      if (barcode_item_click_modelDel.getIsSend()==1){
        holder.btn_delete.setVisibility(View.GONE);
      } else {
        holder.btn_delete.setVisibility(View.VISIBLE);
      }

      // A connector is created on every bind and captured by that row's delete listener.
      final dbConnector db = new dbConnector(context, "BarcodeDb", null, 1);


      holder.btn_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The database row is chosen by the code's title text, not by a numeric id.
          db.deleteBazdidItem1(String.valueOf(barcode_item_click_modelDel.getTitle()));
          Custom_Toast customToast=new Custom_Toast();
          customToast.custom_Toast(context,"بارکد حذف شد",R.color.green,R.drawable.sucsses);
          notifyDataSetChanged();
          // Removes the model at this position from the shared list by object identity. The
          // refresh that follows redraws the list without it, so later rows move up by one
          // position.
          barcode_item_clicks.remove(barcode_item_clicks.get(position));
          notifyDataSetChanged();


        }
      });


    }


    return vi;

  }


  public static class viewHolder {
    public TextView txtCode;
    public ImageButton btn_delete;

  }

}
