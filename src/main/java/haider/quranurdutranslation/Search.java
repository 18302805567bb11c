/*
 * Shows every verse as a "sura-aya text" row and narrows the list as the user types. onCreate
 * loads translation rows into list through getTranslations, and displayAyas wraps them in an
 * ArrayAdapter, sends row taps to ayaDetails and passes the search text to the adapter's filter,
 * writing the visible count into tvCount. toggleLanguage swaps list between translation rows and
 * the rows from db.getAyas, then rebuilds the adapter. Each loader makes its own DBAdapter with an
 * empty FILTER and closes it when done.
 */
package haider.quranurdutranslation;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Search extends Activity {

    ArrayAdapter<String> adapter;
    EditText inputSearch;
    ArrayList<HashMap<String, String>> productList;
    ArrayList<String> constituencies = new ArrayList<String>();
    List<String> list;
    private ListView lv;
    ListView listView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // list must exist before getTranslations appends to it.
        list = new ArrayList<String>();

        getTranslations();

        displayAyas();
    }


    private void displayAyas() {
        // The adapter gets this array, so a change to list needs a new adapter, which
        // toggleLanguage builds by calling displayAyas.
        String[] rows = new String[list.size()];
        list.toArray(rows);

        lv = (ListView) findViewById(R.id.list_view);
        inputSearch = (EditText) findViewById(R.id.inputSearch);

        adapter = new ArrayAdapter<String>(this, R.layout.list_item,
                R.id.product_name, rows);
        lv.setAdapter(adapter);

        lv.setClickable(true);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView arg0, View v, int position,
                                    long id) {
                // getItemAtPosition reads the adapter's current, possibly filtered, items, so the
                // label passed on is the one the user tapped.
                ayaDetails(lv.getItemAtPosition(position).toString());
            }

            public void onNothingSelected(AdapterView arg0){}
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Filtering runs asynchronously, so the count is read once the filter completes.
                adapter.getFilter().filter(arg0, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        TextView tv = (TextView) findViewById(R.id.tvCount);
                        // lv.getCount follows the filtered adapter, e.g. text matching 12 rows
                        // shows "12".
                        tv.setText(Integer.toString(lv.getCount()));
                        System.out.println(lv.getCount());
                    }
                });
            }
        });
    }

    private void ayaDetails(String row) {
        int spacePosition = row.indexOf(" ");
        // Labels are "sura-aya text": the sura stands before the "-", the verse between it and
        // the first space.
        int dashPosition = row.indexOf("-");
        // For "2-255 ...", dashPosition is 1 and spacePosition 5, giving sura "2" and ayaNo 255.
        String sura = row.substring(0, dashPosition);
        int ayaNo = Integer.parseInt(row.substring(dashPosition + 1, spacePosition));

        DBAdapter db = new DBAdapter(this);
        db.open();
        Cursor c = db.getTranslation();
        if (c.moveToFirst()) {
            String arabic = c.getString(2);

        }

        else
            msgbox("No Records");

        c.close();
        db.close();
    }

    public void toggleLanguage(View view) {
        // A fresh list stops rows of the other source from mixing with the new ones.
        list = new ArrayList<String>();

        ToggleButton tb = (ToggleButton)findViewById(R.id.toggleLanguage);

        // When the toggle shows the fixed caption tested here, rows come from getAyas; any other
        // caption loads getTranslations.
        if (tb.getText().equals("\u0639\u0631\u0628\u06cc")) {
            getAyas();
        } else {
            getTranslations();
        }

        displayAyas();

        System.out.println(tb.getText());
    }

    private void getAyas() {

        DBAdapter db = new DBAdapter(Search.this);
        db.FILTER = "";
        db.open();

        Cursor c = db.getAyas();

        if (c.moveToFirst()) {
            do {
                // Each row is "sura-aya text", the format ayaDetails parses.
                list.add(c.getString(0) + "-" + c.getInt(1) + " " + c.getString(2));
            }
            while (c.moveToNext());
        } else
            msgbox("No Records");

        c.close();
        db.close();
    }

    private void getTranslations() {

        DBAdapter db = new DBAdapter(Search.this);
        db.FILTER = "";
        db.open();

        Cursor c = db.getTranslation();

        if (c.moveToFirst()) {
            do {
                // Same "sura-aya text" row format as getAyas, so ayaDetails parses rows from
                // either source.
                list.add(c.getString(0) + "-" + c.getInt(1) + " " + c.getString(2));
            }
            while (c.moveToNext());
        } else
            msgbox("No Records");

        c.close();
        db.close();
    }

    private void msgbox(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

    }
}
