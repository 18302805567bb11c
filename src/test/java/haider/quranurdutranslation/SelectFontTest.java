/*
 * Checks that a font and size chosen on the font screen are saved and used by the verse list. It
 * also checks that the font screen reopens with the saved size. fontFile is reused by
 * QuranActivityTest to name the asset a row's typeface came from.
 */
package haider.quranurdutranslation;

import static haider.quranurdutranslation.QuranActivityTest.openFromMenu;
import static haider.quranurdutranslation.QuranActivityTest.openSura;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectFontTest {

    static String fontFile(Typeface face) {
        // Robolectric records the asset path as the family name, so the result reads like
        // "fonts/jameel.ttf".
        return shadowOf(face).getFontDescription().getFamilyName();
    }

    @Test
    public void savedFontAndSizeReachTheVerseList() {
        SelectFont select = openFromMenu(R.id.setFont, SelectFont.class);
        SeekBar seekBar = (SeekBar) select.findViewById(R.id.seekBar1);
        TextView sample = (TextView) select.findViewById(R.id.tvTest);
        // The seek bar starts at 15 before anything is saved.
        assertEquals(15, seekBar.getProgress());

        ((RadioGroup) select.findViewById(R.id.radioFont)).getChildAt(2).performClick();
        seekBar.setProgress(20);
        // At progress 20 the sample text measures 30 and uses the font of the third radio button.
        assertEquals(30f, sample.getTextSize(), 0.01f);
        assertEquals("fonts/DroidSansArabic.ttf", fontFile(sample.getTypeface()));

        ((ViewGroup) sample.getParent()).getChildAt(3).performClick();
        assertTrue(select.isFinishing());

        DisplayAyaList sura = openSura(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView aya = (TextView) ((ListView) sura.findViewById(R.id.lvAya)).getChildAt(0).findViewById(R.id.textView1);
        // The same saved progress of 20 gives verse text of size 40 on the sura screen, in the
        // chosen font.
        assertEquals(40f, aya.getTextSize(), 0.01f);
        assertEquals("fonts/DroidSansArabic.ttf", fontFile(aya.getTypeface()));

        select = openFromMenu(R.id.setFont, SelectFont.class);
        assertEquals(20, ((SeekBar) select.findViewById(R.id.seekBar1)).getProgress());
    }
}
