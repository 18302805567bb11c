/*
 * Binds parallel arrays of verse text and translation to rows of the custom_listview layout, one
 * row per entry of aya. The three-argument constructor reads the font choice and size from the
 * default shared preferences and loads the verse typeface from assets; translations always use
 * jameel.ttf. getView reuses recycled rows through a tagged ViewHolder and applies typefaces,
 * sizes and text on every bind.
 */
package haider.quranurdutranslation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ListViewAdapter extends BaseAdapter {
	Activity context;
	String[] aya, translation;
	int font = 0, fontSize = 0;
	Typeface face, faceUrdu;

	/**
	 * Sets only face to jameel.ttf; it reads no preferences, so fontSize stays 0, and translation
	 * and faceUrdu stay null.
	 */
	public ListViewAdapter(Activity context, String[] aya) {
		super();

		this.context = context;
		this.aya = aya;
		face = Typeface.createFromAsset(context.getAssets(),
				"fonts/jameel.ttf");
	}

	public ListViewAdapter(Activity context, String[] aya, String[] translation) {
		super();

		this.context = context;
		this.aya = aya;
		this.translation = translation;
		getPreferences();
		faceUrdu = Typeface.createFromAsset(context.getAssets(),
				"fonts/jameel.ttf");
	}

	@Override
	public int getCount() {
		// The row count comes from aya alone, so translation must have at least as many entries.
		return aya.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();

		ViewHolder vh;

		// A new row is inflated only when no recycled view is passed; otherwise the cached
		// ViewHolder avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_listview, null);
			vh = new ViewHolder();
			vh.txtViewaya = (TextView) convertView.findViewById(R.id.textView1);
			vh.txtViewtranslation = (TextView) convertView
					.findViewById(R.id.textView2);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.txtViewaya.setTypeface(face);
		vh.txtViewtranslation.setTypeface(faceUrdu);
		// The stored size is offset by 10, so the default fontSize of 20 gives text size 30.
		vh.txtViewtranslation.setTextSize(fontSize + 10);
		vh.txtViewaya.setTextSize(fontSize + 10);
		vh.txtViewaya.setText(aya[pos]);
		vh.txtViewtranslation.setText(translation[pos]);

		return convertView;
	}

	private class ViewHolder {
		TextView txtViewaya;
		TextView txtViewtranslation;
	}

	/*
	 * 1 = Thabit 2 = Advertising 3 = Droid Sans Arabic
	 * 4 = BDavat
	 */
	
	private void getPreferences() {
		// Reads the default shared preferences, with font defaulting to 1 and fontSize to 20; a
		// font value outside 1 to 4 leaves face unchanged.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		font = settings.getInt("font", 1);
		fontSize = settings.getInt("fontSize", 20);
		
		switch (font) {
		case 1:
			face = Typeface.createFromAsset(context.getAssets(),
					"fonts/Thabit.ttf");
			break;
		case 2:
			face = Typeface.createFromAsset(context.getAssets(),
					"fonts/advertising3.ttf");
			break;
		case 3:
			face = Typeface.createFromAsset(context.getAssets(),
					"fonts/DroidSansArabic.ttf");
			break;
		case 4:
			face = Typeface.createFromAsset(context.getAssets(),
					"fonts/BDavat.ttf");
			break;
		default:
			break;
		}
	}
}
