/*
 * Lets the user pick a typeface and text size, previews them on a sample TextView, and stores the
 * choice in the default shared preferences. onCreate reads the saved font number and size, sets
 * the seek bar, and wires the radio group and seek bar so each change calls displaySample. The
 * font field links the steps: changeFont sets it from the checked radio button's text,
 * displaySample maps it to an asset typeface, and saveFont writes it with fontSize before leaving
 * the screen.
 */
package haider.quranurdutranslation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class SelectFont extends Activity {

    RadioGroup radioFont;

    Spinner spFont;
    Spinner spSize;

    TextView tv;
    Typeface face;

    int fontSize;
    SeekBar seekbar;

    int font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_font);

        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults are font 1 and size 25 when nothing is saved.
        font = settings.getInt("font", 1);
        fontSize = settings.getInt("fontSize", 25);

        tv = (TextView) findViewById(R.id.tvTest);

        radioFont = (RadioGroup) findViewById(R.id.radioFont);

        seekbar = (SeekBar) findViewById(R.id.seekBar1);

        // The seek bar holds size minus 10, so size 25 sets progress 15; displaySample adds the 10
        // back.
        seekbar.setProgress(fontSize - 10);

        radioFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // changeFont runs first so displaySample loads the newly checked font.
                changeFont();
                displaySample();
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                displaySample();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        displaySample();
    }


    private void displaySample() {
        // Font numbers 1 to 4 each pick an asset; any other number falls back to the same file as
        // 4.
        switch (font) {
            case 1:
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/Thabit.ttf");
                break;
            case 2:
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/advertising3.ttf");

                break;
            case 3:
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/DroidSansArabic.ttf");
                break;
            case 4:
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/BDavat.ttf");
                break;
            default:
                face = Typeface.createFromAsset(getAssets(),
                        "fonts/BDavat.ttf");
        }

        tv.setTypeface(face);
        // fontSize is recomputed from the seek bar on each preview, so saveFont stores the size
        // last shown; progress 0 gives 10.
        fontSize = seekbar.getProgress();
        fontSize = fontSize + 10;
        tv.setTextSize(fontSize);

    }

    private void changeFont() {
        int id = radioFont.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) findViewById(id);
        // The radio button's label is parsed as the font number, so a label that is not a number
        // throws NumberFormatException.
        font = Integer.parseInt(rb.getText().toString());
    }


    public void saveFont(View view) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();

        // clear drops every other key in the default preferences before the two values are written
        // back.
        editor.clear();

        editor.putInt("font", font);
        editor.putInt("fontSize", fontSize);

        // commit writes synchronously, so the values are stored before the screen closes.
        editor.commit();
        // super.onBackPressed closes the screen as the back key would.
        super.onBackPressed();
    }


    private void msgbox(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();

    }
}
