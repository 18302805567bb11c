/*
 * Shows the user's bookmarked verses and lets them edit notes, share or remove a bookmark from a
 * long-press menu. displayAyaList rebuilds two parallel arrays from two bookmark queries and hands
 * them to ListViewAdapter. onCreateContextMenu parses the pressed row's "sura:aya" prefix into
 * suraNo and ayaNo, and the menu actions then read those fields. Removing a bookmark deletes the
 * row and rebuilds the list.
 */
package haider.quranurdutranslation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Bookmarks extends Activity {

	ListViewAdapter lviewAdapter;
	ListView listView;
	DBAdapter db;
	String sura, aya, notes, translation;
	int ayaNo, suraNo, lvPosition;
	/**
	 * Filled by getAyas and getTranslation and cleared at the start of every displayAyaList, so a
	 * refresh after removal does not append duplicates.
	 */
	ArrayList<String> ayaList = new ArrayList<String>();
	ArrayList<String> translationList = new ArrayList<String>();
	String[] strAya, strTranslation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Bookmarks");
		db = new DBAdapter(this);
		displayAyaList();
	}

	/**
	 * Called from onCreate and again after each removal; each call queries the database afresh and
	 * replaces the adapter rather than updating the old one.
	 */
	public void displayAyaList() {
		ayaList.clear();
		translationList.clear();
		getAyas();
		getTranslation();
		strAya = new String[ayaList.size()];
		strAya = ayaList.toArray(strAya);
		
		strTranslation = new String[translationList.size()];
		strTranslation = translationList.toArray(strTranslation);

		listView = (ListView) findViewById(R.id.lvAya);

		registerForContextMenu(listView);
		lviewAdapter = new ListViewAdapter(this, strAya, strTranslation);
		listView.setAdapter(lviewAdapter);
	}

	/**
	 * Each row becomes "sura:aya text", for example sura 2, verse 255 gives "2:255 " followed by
	 * the verse text; onCreateContextMenu depends on this prefix to recover the numbers.
	 */
	private void getAyas() {
		db.open();
		Cursor c = db.getBookmarks();

		if (c.moveToFirst()) {
			do {
				ayaList.add(c.getInt(0) + ":" + c.getInt(1) + " "
						+ c.getString(2));
			} while (c.moveToNext());
		} else {
			msgbox("No Bookmarks");
		}
		c.close();
		db.close();
	}

	/**
	 * Only the meaning column (index 2) is kept; unlike getAyas, an empty result shows no message.
	 */
	private void getTranslation() {
		db.open();
		Cursor c = db.getBookmarkedTranslation();

		if (c.moveToFirst()) {
			do {
				translationList.add(c.getString(2));
			} while (c.moveToNext());
		}
		c.close();
		db.close();
	}

	private void msgbox(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// ayaNo is first set from the row position only to index strTranslation, then overwritten
		// below with the verse number parsed from the row text.
		lvPosition = mi.position;
		ayaNo = mi.position + 1;
		
		 translation = strTranslation[ayaNo - 1];
		
		// Entries look like "sura:aya text"; parse the numbers from the prefix
		String suraAya = strAya[mi.position];
		// For "2:255 text", upto is 5, the substring is "2:255" and the split gives suraNo 2 and
		// ayaNo 255.
		int upto = suraAya.indexOf(" ");
		String[] sa = suraAya.substring(0, upto).split(":");
		suraNo = Integer.parseInt(sa[0]);
		ayaNo = Integer.parseInt(sa[1]);
		
		menu.setHeaderTitle("Verse " + suraNo + ":" + ayaNo);

		// Item ids 2 to 4 match the cases handled in onContextItemSelected.
		menu.add(0, 2, 0, "Notes");
		menu.add(0, 3, 0, "Share");
		menu.add(0, 4, 0, "Remove Bookmark");
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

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
		case 4: // Remove Bookmark
			removeBookmark();
			break;
		default:
			break;
		}
		return true;
	}

	// Display Notes for verses
	private void notes() {
		// Uses the suraNo and ayaNo captured when the context menu opened; Save writes the edited
		// text back and Cancel discards it.
		notes = getNotes();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Notes.     Verse " + suraNo + ":" + ayaNo);

		final EditText input = new EditText(this);
		input.setLines(6);
		input.setText(notes);
		alert.setView(input);

		alert.setPositiveButton("Save",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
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
		// Returned when no quran row matches the verse.
		String notes = "Notes not found...";
		db.open();
		// getNotes2 reads this shared static filter, so it must be set just before the query.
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

	/**
	 * Zero-pads n to the given width, for example leftPad(7, 3) gives "007".
	 */
	public static String leftPad(int n, int padding) {
		return String.format("%0" + padding + "d", n);
	}

	private void reciteAya() {
		MediaPlayer m = new MediaPlayer();
		String strAya = leftPad(ayaNo, 3);
		String strSura = leftPad(suraNo, 3);
		// For sura 2, verse 5 the asset path is "audio/002/002005.mp3"; a missing asset or
		// playback error ends in the catch and shows the exception text.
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
	 * Deletes the bookmark for the verse parsed in onCreateContextMenu, then rebuilds the whole
	 * list so the row disappears.
	 */
	public void removeBookmark()
	{
		db.open();
		db.removeBookmark(suraNo, ayaNo);
		db.close();
		displayAyaList();
	}

	private void shareAya() {
		// Produces text such as "Al-Quran 2/255: " plus the translation, sent through the system
		// share chooser.
		String message = "Al-Quran " + suraNo + "/" + ayaNo + ": " + translation;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(intent, "Share via"));
	}
}
