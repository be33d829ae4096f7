/*
 * Lists barcode models in rows, each showing the model's title and a delete button. Tapping delete
 * passes that title to dbConnector.deleteBazdidItem1 on the "BarcodeDb" database. It then removes
 * the entry from the list this adapter shares with its caller and redraws the list.
 */
package evlavo.pro.smartcoder.amvalapp.Adapter;

import evlavo.pro.smartcoder.amvalapp.DbConnector.dbConnector;
import evlavo.pro.smartcoder.amvalapp.Model.BarcodeItem_Delete_when_send_Model;
import evlavo.pro.smartcoder.amvalapp.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class BarcodeItem_Delete_when_send_Adapter extends BaseAdapter {

private Context context;
private LayoutInflater inflater;
private ArrayList<BarcodeItem_Delete_when_send_Model> barcodeItem_delete_when_send_models;


/**
 * Only the list reference is stored, so removals made by the delete button also change the
 * caller's list. The inflater is fetched once here and reused for every new row.
 */
public BarcodeItem_Delete_when_send_Adapter(Context context,ArrayList<BarcodeItem_Delete_when_send_Model> barcodeItem_delete_when_send_models) {
	this.context=context;
	this.barcodeItem_delete_when_send_models=barcodeItem_delete_when_send_models;
	inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

@Override
public int getCount() {
	return barcodeItem_delete_when_send_models.size();
}

@Override
public Object getItem(int position) {
	return position;
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
	View vi=convertView;
	final viewHolder holder;
	// A layout and holder are built only when no recycled row is passed in. Otherwise the holder
	// stored as the view's tag is reused, so findViewById runs once per row view.
	if(convertView==null) {
		vi = inflater.inflate(R.layout.barcode_delete_when_send, null);
		 holder = new viewHolder();
		holder.txtCode = vi.findViewById(R.id.code);
		holder.btn_delete = vi.findViewById(R.id.btn_delete);
		vi.setTag( holder );
	}
	else
		holder=(viewHolder)vi.getTag();

	if(barcodeItem_delete_when_send_models.size()>0) {
		final BarcodeItem_Delete_when_send_Model tempValue = barcodeItem_delete_when_send_models.get( position );
		holder.txtCode.setText(tempValue.getTitle() );

		// Each time a row is bound, a new dbConnector for "BarcodeDb" version 1 is created and
		// captured by that row's click listener.
		final dbConnector db=new dbConnector(context,"BarcodeDb",null,1);
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The title is passed as a string key. The model at this row's position is then
				// removed, so getCount drops by one. For example, with three rows, tapping row 1
				// leaves two, and the former row 2 moves to position 1.
				db.deleteBazdidItem1(String.valueOf(tempValue.getTitle()));
				notifyDataSetChanged();
				barcodeItem_delete_when_send_models.remove(barcodeItem_delete_when_send_models.get(position));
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
