/*
 * Feeds an array of sura labels to a list, one row per array element. Every row uses a single
 * typeface loaded from the assets when the adapter is built.
 */
package haider.quranurdutranslation;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Binds the sura labels to rows, one label a row, in the jameel face.
 */
public class ListViewAdapter2 extends BaseAdapter {
	Activity context;
	String[] sura;
	Typeface face;

	public ListViewAdapter2(Activity context, String[] sura) {
		super();

		this.context = context;
		this.sura = sura;
		// The font is loaded once and shared by every row, rather than read from the assets on
		// each getView call.
		face = Typeface.createFromAsset(context.getAssets(),
				"fonts/jameel.ttf");
	}

	@Override
	public int getCount() {
		return sura.length;
	}

	@Override
	public Object getItem(int position) {
		return sura[position];
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, since the labels carry no ids of their own.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();

		// A recycled row still holds the previous label, so its typeface and text are set again on
		// every call, not only when it is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		TextView txtViewSura = (TextView) convertView.findViewById(R.id.product_name);
		txtViewSura.setTypeface(face);
		txtViewSura.setText(sura[pos]);

		return convertView;
	}
}
