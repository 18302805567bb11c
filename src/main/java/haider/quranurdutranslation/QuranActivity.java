/*
 * Starts the app: it places the bundled SQLite database, lists every sura, and opens the verse
 * list of the sura tapped. onCreate calls connect2Database before any DBAdapter query, so getSuras
 * reads from the copied file. displaySuraList fills surasList and englishList from db.getSuras,
 * shows the labels through ListViewAdapter2, and scrolls to the sura number kept under "suraNo" in
 * the "preferences" store. The options menu starts the Search, Bookmarks, Notes and SelectFont
 * screens.
 */
package haider.quranurdutranslation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class QuranActivity extends Activity {

    ArrayList<String> surasList = new ArrayList<String>();
    ArrayList<String> englishList = new ArrayList<String>();
    String[] suras;
    String[] english;

    ListViewAdapter2 lviewAdapter;
    ListView listView;
    DBAdapter db;

    String sura;
    int lastSuraNo;
    int fontSize;
    int font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        connect2Database();

        db = new DBAdapter(QuranActivity.this);
        db.FILTER = "";

        AppRater.app_launched(this);

        displaySuraList();

        // Google Admob Ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    public void connect2Database() {
        try {
            System.out.println("Inside connecttoDatabase()");
            // The target is the folder that holds the app's database file, taken as the parent of
            // its database path.
            String destPath = getDatabasePath(DBAdapter.DATABASE_NAME).getParent();
            File f = new File(destPath);

            // File.delete removes a directory only when it is empty, so a folder already holding
            // the database survives this step.
            if (f.exists()) {
                f.delete();
            }

            System.out.println("Now Creating Dirs....");
            // mkdirs creates the folder, and any missing parents, when it is absent.
            f.mkdirs();
            // The asset is copied only when no database is there yet, so notes and bookmarks stay.
            f.createNewFile();
            f = new File(destPath + "/" + DBAdapter.DATABASE_NAME);

            // An existing database ends the method here without copying.
            if (f.exists()) {
                System.out.println("Database already exist...");
                return;
            }

            System.out.println("Now Copying....");
            // The bundled asset is streamed into the database folder under
            // DBAdapter.DATABASE_NAME.
            InputStream is = getBaseContext().getAssets().open("quranDBUrdu.sqlite");
            OutputStream os = new FileOutputStream(destPath + "/" + DBAdapter.DATABASE_NAME);

            copyDB(is, os);

        } catch (FileNotFoundException e) {
            // Copy failures only show a toast; onCreate goes on to build the list afterward.
            msgbox("File Not Found:" + e.toString());
        } catch (IOException e) {
            msgbox("IOException:"  + e.toString());
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream, then closes both streams,
     * so callers hand their streams over to this method.
     */
    public void copyDB(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[1024];
        int len;

        while ((len = is.read(buf)) > 0) {
            os.write(buf, 0, len);
        }

        is.close();
        os.close();
    }

    private void msgbox(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }



    public void displaySuraList() {
        db.FILTER = null;

        // The layout is set again so the list and title views looked up below belong to the
        // current content view.
        setContentView(R.layout.main);

        getSuras();

        suras = new String[surasList.size()];
        suras = surasList.toArray(suras);

        english = new String[englishList.size()];
        english = englishList.toArray(english);

        listView = (ListView) findViewById(R.id.lvAya);

        // The jameel font from the assets is applied to the title only when the layout has one.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/jameel.ttf");
        TextView tv = (TextView) findViewById(R.id.tvTitle);
        if (tv != null) {
            tv.setTypeface(face);
        }

        lviewAdapter = new ListViewAdapter2(QuranActivity.this, suras);
        listView.setAdapter(lviewAdapter);

        listView.setClickable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView arg0, View v, int position,
                                    long id) {
                // position + 1 is the sura number, since row 0 is sura 1; the row's label goes
                // along as suraName.
                sura = suras[position];
                ayaList(position + 1);
            }

            public void onNothingSelected(AdapterView arg0) {
            }
        });

        getLastSuraNo();
        // lastSuraNo is 1-based, so subtracting 1 gives its row; with nothing saved the default 1
        // keeps the list at the top.
        listView.setSelection(lastSuraNo - 1);
    }


    private void getLastSuraNo() {
        SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
        // Reads the "preferences" store, not the default preferences that SelectFont writes.
        lastSuraNo = settings.getInt("suraNo", 1);
    }


    private void ayaList(int suraNo) {
        Intent intent = new Intent(this, DisplayAyaList.class);
        intent.putExtra("suraNo", suraNo);
        intent.putExtra("suraName", sura);
        startActivity(intent);
    }


    private void getSuras() {
        db.open();
        Cursor c = db.getSuras();

        if (c.moveToFirst()) {
            do {
                // The label is column 0, ". ", then column 1, e.g. "1. " followed by the name;
                // column 2 goes to englishList at the same index.
                surasList.add(c.getString(0) + ". " + c.getString(1));
                englishList.add(c.getString(2));
            }
            while (c.moveToNext());
        }

        else
            msgbox("No Records");

        c.close();
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        try {
            // Set before the switch so every listed item reports handled unless the default branch
            // or an exception changes it.
            result = true;
            switch (item.getItemId()) {
                case R.id.search:
                    Intent intent = new Intent(this, Search.class);
                    startActivity(intent);

                    break;

                case R.id.bookmarks:
                    Intent intent1 = new Intent(this, Bookmarks.class);
                    startActivity(intent1);

                    break;

                case R.id.notes:
                    Intent intent2 = new Intent(this, Notes.class);
                    startActivity(intent2);

                    break;

                case R.id.setFont:
                    Intent intent3 = new Intent(this, SelectFont.class);
                    startActivity(intent3);
                    break;

                default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }

        } catch (Exception ex) {
            // Any exception while starting a screen is swallowed and reported as not handled.
            result = false;
        }
        return result;

    }
}
