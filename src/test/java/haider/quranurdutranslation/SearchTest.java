/*
 * Drives the search screen opened from the launcher menu. Text typed into the input box filters
 * the listed translations and updates the count view. A toggle swaps the list between the
 * translation and the Arabic text, and tapping rows at either end of the list leaves the screen
 * open.
 */
package haider.quranurdutranslation;

import static haider.quranurdutranslation.QuranActivityTest.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static final String NOAH = "\u0646\u0648\u062d";

    @Test
    public void typingFiltersTheTranslationsAndCountsThem() {
        Search search = openFromMenu(R.id.search, Search.class);
        ListView list = (ListView) search.findViewById(R.id.list_view);
        TextView count = (TextView) search.findViewById(R.id.tvCount);
        // Unfiltered, all 6236 rows are listed, each starting with "sura-verse ", e.g. "1-1 ".
        assertEquals(6236, list.getCount());
        assertTrue(list.getItemAtPosition(0).toString().startsWith("1-1 "));

        ((EditText) search.findViewById(R.id.inputSearch)).setText(NOAH);
        // Filtering finishes on the main looper, so the count and list are read only after it
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57", count.getText().toString());
        assertEquals(57, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // Every remaining row must contain the NOAH string, and the count view must agree with
            // the list size.
            assertTrue(list.getItemAtPosition(i).toString().contains(NOAH));
        }
    }

    @Test
    public void toggleSwitchesToTheArabicTextAndBack() {
        Search search = openFromMenu(R.id.search, Search.class);
        String translation = ((ListView) search.findViewById(R.id.list_view)).getItemAtPosition(0).toString();

        search.findViewById(R.id.toggleLanguage).performClick();
        String arabic = ((ListView) search.findViewById(R.id.list_view)).getItemAtPosition(0).toString();
        assertTrue(arabic.startsWith("1-1 \u0628\u0650\u0633\u06e1\u0645\u0650"));

        search.findViewById(R.id.toggleLanguage).performClick();
        // Toggling back restores exactly the first translation row.
        assertEquals(translation, ((ListView) search.findViewById(R.id.list_view)).getItemAtPosition(0).toString());
    }

    @Test
    public void tappingARowKeepsTheScreenOpen() {
        Search search = openFromMenu(R.id.search, Search.class);
        ListView list = (ListView) search.findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        // Position 6235 is the last row, so both ends of the list are covered.
        list.performItemClick(null, 6235, 0);
        assertFalse(search.isFinishing());
    }
}
