/*
 * Binds each Evlavo_Ersal_Shude model into a list row with six text fields: the getOnvan, getDesc,
 * getMarbootBe and getMarbootBeTitle values and two dates. Rows are recycled through a view holder
 * kept in the row's tag. Tapping a row's mainContainer starts the ersal_shude_item_list activity.
 * The model's getId value is passed as the "id" extra, which that activity reads to choose what to
 * load.
 */
package evlavo.pro.smartcoder.amvalapp.Adapter;

import evlavo.pro.smartcoder.amvalapp.Model.Evlavo_Ersal_Shude;
import evlavo.pro.smartcoder.amvalapp.R;
import evlavo.pro.smartcoder.amvalapp.ersal_shude_item_list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Evlavo_Ersal_Shude_Adapter extends BaseAdapter {

private Context context;
private LayoutInflater inflater;
private ArrayList<Evlavo_Ersal_Shude> evlavo_ersal_shudes;


/**
 * The list is kept by reference, so changes the caller makes show up after the caller calls
 * notifyDataSetChanged.
 */
public Evlavo_Ersal_Shude_Adapter(Context context,ArrayList<Evlavo_Ersal_Shude> evlavo_ersal_shudes) {
	this.context=context;
	this.evlavo_ersal_shudes=evlavo_ersal_shudes;
	inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

@Override
public int getCount() {
	return evlavo_ersal_shudes.size();
}

/**
 * Both getItem and getItemId return the row index, not the model, so callers must look the model
 * up in their own list.
 */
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
	// A row layout is inflated and its views are looked up only when no recycled view is supplied.
	// Later binds reuse the holder stored in the tag.
	if(convertView==null) {
		vi = inflater.inflate(R.layout.evlavo_ersal_shude_item, null);
		holder = new viewHolder();
		holder.txt_onvan = vi.findViewById(R.id.txt_onvan);
		holder.txt_tarikh = vi.findViewById(R.id.txt_tarikh);
		holder.txt_tarikh_ersal = vi.findViewById(R.id.txt_tarikh_ersal);
		holder.txt_onvan_marbot = vi.findViewById(R.id.txt_onvan_marbot);
		holder.txt_marbot = vi.findViewById(R.id.txt_marbot);
		holder.txt_desc = vi.findViewById(R.id.txt_desc);
		// The click target is the row's mainContainer layout, so taps anywhere on that layout open
		// the detail screen.
		holder.innerContainer = vi.findViewById( R.id.mainContainer);
		vi.setTag( holder );

	}
	else 
		holder=(viewHolder)vi.getTag();

	// With an empty list, nothing is bound and the bare row view is returned.
	if(evlavo_ersal_shudes.size()>0) {
		final Evlavo_Ersal_Shude tempValue = evlavo_ersal_shudes.get(position );
	    holder.txt_onvan.setText(tempValue.getOnvan() );
		holder.txt_desc.setText(tempValue.getDesc() );
		holder.txt_marbot.setText(tempValue.getMarbootBe() );
	    holder.txt_onvan_marbot.setText(tempValue.getMarbootBeTitle() );
	    holder.txt_tarikh.setText(tempValue.getTarikhDastor() );
	    holder.txt_tarikh_ersal.setText(tempValue.getTarikhErsal() );
		// The listener captures tempValue, so the id sent is the one bound at this moment. When a
		// recycled row is bound again, its listener is replaced with one for the new model.
		holder.innerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentGoToersal_shude_item_list = new Intent(context, ersal_shude_item_list.class);
                String id=tempValue.getId();
                intentGoToersal_shude_item_list.putExtra("id",id);
                context.startActivity(intentGoToersal_shude_item_list);
            }
        });

	}
	return vi;
}


/**
 * Caches the six text views and the container found in one row layout.
 */
public static class viewHolder {
		public TextView txt_onvan;
		public TextView txt_desc;
		public TextView txt_tarikh;
		public TextView txt_tarikh_ersal;
		public TextView txt_marbot;
		public TextView txt_onvan_marbot;
		public RelativeLayout innerContainer;

	}
}
