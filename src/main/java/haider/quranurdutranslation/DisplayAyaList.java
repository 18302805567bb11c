/*
 * Shows every verse of one sura with its translation, reached with "suraNo" and "suraName" intent
 * extras. It reads both columns through DBAdapter using the shared FILTER and restores the last
 * scroll position from the "preferences" store. A scroll listener saves the first visible row on
 * every scroll. The row position chosen in the context menu is turned into a verse number for
 * notes, sharing and bookmarking, and the options menu opens other screens. Interstitial and
 * banner ads are requested on create and on every options selection.
 */
package haider.quranurdutranslation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DisplayAyaList extends Activity implements
		AbsListView.OnScrollListener {
	ListViewAdapter lviewAdapter;
	ListView listView;
	DBAdapter db;
	String sura, aya, notes, translation, suraName;
	/**
	 * lastAyaNo is a zero-based list position restored from preferences, not a verse number.
	 */
	int ayaNo, suraNo, lastAyaNo = 0;
	ArrayList<String> ayaList = new ArrayList<String>();
	ArrayList<String> translationList = new ArrayList<String>();
	String[] strAya, strTranslation;
	InterstitialAd instAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		//create interstitial ad
		displayInstAd();
		db = new DBAdapter(this);
		
		// Falls back to 0 when the extra is absent, which makes the filter "suraNo=0".
		suraNo = getIntent().getIntExtra("suraNo", 0);
		suraName = getIntent().getStringExtra("suraName");
		System.out.println("Sura No: " + this.suraNo);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(suraName);

		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/Thabit.ttf");
		tvTitle.setTypeface(face);
		displayAyaList();
		//display new interstitial ad
		displayInstAd();

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		System.out.println("First: " + firstVisibleItem + ", Item Count: "
				+ visibleItemCount + ", Total: " + totalItemCount);
		// Saves the first visible row position on every scroll callback so reopening the same sura
		// scrolls back to it.
		setLastAyaNo(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private void displayInstAd() {
		DisplayAd da = new DisplayAd();
		instAd = da.create(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An interstitial is requested on every options selection, before the chosen screen
		// starts; any exception while starting a screen makes the method return false.
		displayInstAd();
		boolean result = true;
		try {
			switch (item.getItemId()) {
			case R.id.setFont:
				Intent i = new Intent(this, SelectFont.class);
				startActivity(i);
				break;
			case R.id.notes:
				Intent i2 = new Intent(this, Notes.class);
				startActivity(i2);
				break;
			case R.id.search:
				Intent i3 = new Intent(this, Search.class);
				startActivity(i3);
				break;
			case R.id.bookmarks:
				Intent i4 = new Intent(this, Bookmarks.class);
				startActivity(i4);
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * The lists are not cleared here, so each call appends to what is already in ayaList and
	 * translationList.
	 */
	public void displayAyaList() {
		getAyas();
		getTranslation();
		strAya = new String[ayaList.size()];
		strAya = ayaList.toArray(strAya);

		// Sized from ayaList; toArray fills this array when it is large enough and otherwise
		// allocates a new one of translationList's size.
		strTranslation = new String[ayaList.size()];
		strTranslation = translationList.toArray(strTranslation);

		listView = (ListView) findViewById(R.id.lvAya);

		registerForContextMenu(listView);
		lviewAdapter = new ListViewAdapter(this, strAya, strTranslation);
		listView.setAdapter(lviewAdapter);

		// Must run before setSelection, since it fills lastAyaNo; it also stores this sura as the
		// last one opened.
		getLastAyaNo();
		listView.setSelection(lastAyaNo);
		listView.setOnScrollListener(this);
	}

	/**
	 * Writes userPosition 0 to mark that only the sura, not a scroll position, has been stored.
	 */
	private void setLastSuraNo(int suraNo) {
		SharedPreferences settings = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("suraNo", suraNo);
		editor.putInt("userPosition", 0);
		editor.commit();
	}

	/**
	 * If "suraNo" in preferences equals the current sura, the saved "ayaNo" position is restored;
	 * for example, reopening sura 2 after scrolling it to row 15 gives 15, while opening sura 3
	 * next gives 0.
	 */
	private void getLastAyaNo() {
		SharedPreferences prefs = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		int lastSuraNo = prefs.getInt("suraNo", 0);
		System.out.println("suraNo: " + suraNo + ", lastSuraNo: " + lastSuraNo);

		if (lastSuraNo == suraNo)
			this.lastAyaNo = prefs.getInt("ayaNo", 0);
		else
			this.lastAyaNo = 0;

		this.setLastSuraNo(suraNo);
	}

	/**
	 * Writes the sura under "sura", not "suraNo"; getLastAyaNo compares against "suraNo", which
	 * only setLastSuraNo writes.
	 */
	private void setLastAyaNo(int ayaNo) {
		SharedPreferences settings = getSharedPreferences("preferences",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("ayaNo", ayaNo);
		editor.putInt("userPosition", 1);
		editor.putInt("sura", suraNo);
		editor.putString("suraName", suraName);
		editor.commit();
	}

	private void getAyas() {
		db.open();
		// Limits both the verse and translation queries to the current sura.
		DBAdapter.FILTER = "suraNo=" + suraNo;
		Cursor c = db.getAyas();

		if (c.moveToFirst()) {
			do {
				// Each row becomes the verse text followed by its number in brackets, for example
				// verse 5 ends in "[5]".
				ayaList.add(c.getString(2) + "[" + c.getString(1) + "]");
			} while (c.moveToNext());
		} else {
			msgbox("No Records");
		}
		c.close();
		db.close();
	}

	private void getTranslation() {
		db.open();
		DBAdapter.FILTER = "suraNo=" + suraNo;
		Cursor c = db.getTranslation();

		if (c.moveToFirst()) {
			do {
				translationList.add(c.getString(2));
			} while (c.moveToNext());
		} else {
			msgbox("No Records");
		}
		c.close();
		db.close();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The verse number is the row position plus one, so row 0 is verse 1.
		ayaNo = mi.position + 1;
		menu.setHeaderTitle("Verse " + suraNo + ":" + ayaNo);

		menu.add(0, 2, 0, "Notes");
		menu.add(0, 3, 0, "Share");
		menu.add(0, 4, 0, "Bookmark");
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// ayaNo - 1 goes back to the pressed row's position in both arrays.
		translation = strTranslation[ayaNo - 1];
		aya = strAya[ayaNo - 1];

		switch (item.getItemId()) {
		case 1: // Recite
			reciteAya();
			break;
		case 2: // Notes
			notes();
			break;
		case 3: // Share Aya
			shareAya();
			break;
		case 4: // Add bookmark
			addBookmark();
			break;
		default:
			break;
		}
		return true;
	}

	private void notes() {
		// Loads the note for suraNo and ayaNo; Save writes the edited text back through
		// updateNotes.
		notes = getNotes();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Notes.     Verse " + suraNo + ":" + ayaNo);

		final EditText input = new EditText(this);
		input.setLines(6);
		input.setText(notes);
		alert.setView(input);

		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				notes = input.getText().toString();
				updateNotes(notes);
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		alert.show();
	}

	private String getNotes() {
		String notes = "Notes not found...";
		db.open();
		// Sets the shared FILTER that getNotes2 reads.
		DBAdapter.FILTER = "suraNo=" + suraNo + " AND ayaNo=" + ayaNo;
		Cursor c = db.getNotes2();

		if (c.moveToFirst()) {
			notes = c.getString(3);
		}

		c.close();
		db.close();

		return notes;
	}

	private void updateNotes(String notes) {
		db.open();
		db.updateNotes(suraNo, ayaNo, notes);
		db.close();
	}

	public static String leftPad(int n, int padding) {
		return String.format("%0" + padding + "d", n);
	}

	private void reciteAya() {
		MediaPlayer m = new MediaPlayer();
		String strAya = leftPad(ayaNo, 3);
		String strSura = leftPad(suraNo, 3);
		// For sura 2, verse 5 this gives "audio/002/002005.mp3"; any failure is shown as a toast.
		String fileName = "audio/" + strSura + "/" + strSura + strAya + ".mp3";

		try {
			AssetFileDescriptor descriptor = getAssets().openFd(fileName);
			m.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());

			descriptor.close();
			m.prepare();
			m.start();
		} catch (Exception e) {
			msgbox(e.toString());
		}
	}

	/**
	 * Each call inserts a row; whether a repeat bookmark for the same verse is rejected depends on
	 * the table's constraints.
	 */
	public void addBookmark() {
		db.open();
		db.addBookmark(suraNo, ayaNo);
		db.close();
		msgbox("Bookmarked.");
	}

	private void shareAya() {
		// Produces text such as "Al-Quran 2/5: " plus the translation, offered through the share
		// chooser.
		String message = "Al-Quran " + suraNo + "/" + ayaNo + ": " + translation;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(intent, "Share via"));
	}

	private void msgbox(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
}
