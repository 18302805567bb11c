/*
 * Lists the verses that carry a note and lets the user edit, clear or bookmark a note from a
 * long-press menu. onStart builds the screen and calls displayAyaList, which fills ayaList and
 * translationList from db.getNotes through getAyas, copies them into strAya and strTranslation,
 * and hands those arrays to ListViewAdapter. onCreateContextMenu parses the pressed row's label
 * into suraNo and ayaNo, and every menu action reads those two fields, so the menu is built before
 * an item can act. Each database step opens db, runs its query and closes it again.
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

public class Notes extends Activity {

    /**
     * Parallel arrays handed to the adapter: index i of strAya and of strTranslation belong to the
     * same row, and onCreateContextMenu reads both by list position.
     */
    String[] strAya;
    String[] strTranslation;

    ArrayList<String> ayaList = new ArrayList<String>();
    ArrayList<String> translationList = new ArrayList<>();

    ListViewAdapter lviewAdapter;
    ListView listView;
    DBAdapter db;

    String sura;
    /**
     * Set by onCreateContextMenu for the pressed row; notes, getNotes, updateNotes, reciteAya,
     * addBookmark and shareAya all act on these values.
     */
    int suraNo;
    int ayaNo;
    String translation;

    String notes;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the layout is set here rather than in onCreate, calling onStart again, as
        // removeNotes does, rebuilds the whole screen, title included.
        setContentView(R.layout.main);
        TextView tv = (TextView)findViewById(R.id.tvTitle);
        tv.setText("Notes");

        // A new DBAdapter is made on each start; the methods below open and close it around each
        // query.
        db = new DBAdapter(Notes.this);
        displayAyaList();
    }


    /**
     * Both lists are cleared first because this runs on every onStart and after an edit or a
     * removal; without it rows would repeat.
     */
    public void displayAyaList() {

        ayaList.clear();
        translationList.clear();

        getAyas();

        // toArray fills the sized array in the lists' order, which is the cursor's row order, so
        // position i matches in both arrays.
        strAya = new String[ayaList.size()];
        strAya = ayaList.toArray(strAya);

        strTranslation = new String[translationList.size()];
        strTranslation = translationList.toArray(strTranslation);

        listView = (ListView) findViewById(R.id.lvAya);
        // Registering the list makes a long press on a row call onCreateContextMenu.
        registerForContextMenu(listView);


        lviewAdapter = new ListViewAdapter(Notes.this, strAya, strTranslation);
        listView.setAdapter(lviewAdapter);
    }


    private void getAyas() {
        db.open();
        Cursor c = db.getNotes();

        // With no rows both lists stay empty and a toast says so; the cursor and database are
        // still closed below.
        if (c.moveToFirst())
        {
            do {
                // The label is "sura:aya text" from columns 0, 1 and 2, e.g. sura 2 and verse 255
                // give "2:255 " followed by column 2; onCreateContextMenu splits it back at the
                // first space and the colon.
                ayaList.add(c.getInt(0) + ":" + c.getInt(1) + " " + c.getString(2));
                translationList.add(c.getString(3));

            } while (c.moveToNext());

        }
        else
            msgbox("No Notes");

        c.close();
        db.close();
    }

    private void msgbox(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // ayaNo briefly holds the 1-based row number to pick this row's translation, e.g. position
        // 0 gives 1 and strTranslation[0]; it is overwritten below with the verse number parsed
        // from the label.
        ayaNo = mi.position + 1;
        translation = strTranslation[ayaNo - 1];

        String suraAya = strAya[mi.position];
        // Everything before the first space is "sura:aya"; "2:255 ..." gives "2:255", split into
        // sura 2 and verse 255.
        int upto = suraAya.indexOf(" ");

        String[] sa = suraAya.substring(0, upto).split(":");
        suraNo = Integer.parseInt(sa[0]);
        ayaNo = Integer.parseInt(sa[1]);


        menu.setHeaderTitle("Verse " + suraNo + ":" + ayaNo);

        // These item ids select the branch in onContextItemSelected.
        menu.add(0, 2, 0, "Edit");
        menu.add(0, 3, 0, "Remove Notes");
        menu.add(0, 4, 0, "Bookmark");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case 1: {
                reciteAya();
                break;
            }

            case 2: {
                notes();
                break;
            }

            case 3: {
                removeNotes();
                break;
            }

            case 4: {
                addBookmark();
                break;
            }

        }

        // Returning true marks the item as handled whatever its id.
        return true;
    }


    private void notes() {
        // The stored note for the chosen verse prefills the editor, so Save replaces it instead of
        // starting from blank.
        notes = getNotes();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Notes.     Verse " + suraNo + ":" + ayaNo);

        // Set an EditText view to get user input
        final EditText input = new EditText(this);
        input.setLines(6);
        input.setText(notes);
        alert.setView(input);

        alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                notes = input.getText().toString();
                updateNotes(notes);
                // The list is rebuilt after saving so the rows show the new note.
                displayAyaList();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Canceled.
            }
        });

        alert.show();

    }

    private String getNotes() {
        String notes = "";

        db.open();
        // getNotes2 reads through the FILTER string on db, built from the verse set by the context
        // menu; only the first matching row is read, column 3 as the note, and with no match the
        // empty default is returned.
        db.FILTER = "suraNo=" + suraNo + " AND ayaNo=" + ayaNo;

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


    private void removeNotes() {
        // Removing writes an empty note, then onStart rebuilds the screen and list.
        updateNotes("");
        onStart();
    }

    public static String leftPad(int n, int padding) {
        // Zero-pads to the given width, e.g. leftPad(7, 3) gives "007"; wider numbers are not cut,
        // so 1234 stays "1234".
        return String.format("%0"+padding+"d", n);
    }

    private void reciteAya() {
        final MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor afd;

        String strAya = leftPad(ayaNo, 3);
        String strSura = leftPad(suraNo, 3);
        // Sura 2, verse 5 gives "audio/002/002005.mp3" among the assets.
        String filename = "audio/" + strSura + "/" + strSura + strAya + ".mp3";

        try {
            afd = getAssets().openFd(filename);
            // Offset and length are passed because an asset descriptor can point into the package
            // file; afd is closed once the player holds its data source.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.start();

        } catch (Exception ex) {
            // Any failure, such as an audio asset that is not there, only shows the exception text
            // as a toast.
            msgbox(ex.toString());
        }
    }

    public void addBookmark() {
        db.open();
        db.addBookmark(suraNo, ayaNo);
        db.close();
        msgbox("Bookmarked.");
    }

    private void shareAya() {
        // E.g. "Al-Quran 2/255: " followed by the translation of the pressed row.
        String shareBody = "Al-Quran " + suraNo + "/" + ayaNo + ": " + translation;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }


}
