/*
 * Feeds a spinner from a string array and draws every entry in white with Util.getFont3. The
 * closed spinner shows a centred 15sp label. Each drop-down row shows a 17sp label beside the icon
 * at the same index in Util.icons, on a translucent light background.
 */
package prisano.frame.photo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SpinnerAdapter extends ArrayAdapter<String> {

	Context ctx;
	String[] arr;
	boolean flag = false;

	public SpinnerAdapter(Context context, String[] str) {
		// The array goes to ArrayAdapter, so its length sets the number of rows. It is also kept
		// in arr for the label text.
		super(context, R.layout.spinner_text_view, str);
		this.ctx = context;
		this.arr = str;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.spinner_text_view, parent,
				false);

		TextView labelTextView = (TextView) itemView
				.findViewById(R.id.spinnerText);

		labelTextView.setText(arr[position]);
		labelTextView.setTextSize(15f);
		labelTextView.setTextColor(Color.WHITE);
		labelTextView.setGravity(Gravity.CENTER);
		labelTextView.setTypeface(Util.getFont3(ctx));

		return itemView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.spinner_text_view, parent,
				false);

		TextView labelTextView = (TextView) itemView
				.findViewById(R.id.spinnerText);

		labelTextView.setText(arr[position]);

		
		ImageView img = (ImageView) itemView.findViewById(R.id.imageIcon);
		labelTextView.setTextSize(17f);
		// Util.icons needs an entry for every position in arr, or this lookup throws.
		img.setImageResource(Util.icons[position]);
		
		labelTextView.setTextColor(Color.WHITE);

		labelTextView.setGravity(Gravity.CENTER_VERTICAL);
		labelTextView.setTypeface(Util.getFont3(ctx));
        itemView.setPadding(0, 10, 0, 0);
		// The 0x33 alpha makes the light grey about 20% opaque, so whatever lies behind the
		// drop-down shows through.
		itemView.setBackgroundColor(Color.parseColor("#33F0F0F0"));

		return itemView;
	}
}
