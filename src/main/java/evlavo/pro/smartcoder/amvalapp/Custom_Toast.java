/*
 * Shows a short toast with a custom layout: it inflates custom_toast, sets the icon, background
 * and message from the arguments, and shows it for Toast.LENGTH_SHORT at the bottom of the screen.
 * Each call inflates its own view, so separate toasts share no view state.
 */
package evlavo.pro.smartcoder.amvalapp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Custom_Toast {

    private LayoutInflater mInflater;

    /**
     * BackGroundResource goes to setBackgroundResource, so it must be a drawable or colour
     * resource id, e.g. R.color.red from Barcode_Scanner1.
     */
    public void custom_Toast(Context c, String EnterText, int BackGroundResource, int IconImageView) {

        mInflater = LayoutInflater.from(c);
        View mView = mInflater.inflate(R.layout.custom_toast, null);

        TextView text1 = mView.findViewById(R.id.text);
        ImageView imageView = mView.findViewById(R.id.imageViewToast);

        imageView.setImageResource(IconImageView);

        mView.setBackgroundResource(BackGroundResource);

        text1.setText(EnterText);
        final Toast toast = new Toast(c);
        // The toast sits at the bottom, shifted 100 pixels up from the edge.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mView);
        toast.show();

    }
}
