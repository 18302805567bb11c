/*
 * Holds the shared helpers that drive the app the way a user would, plus launcher-level checks.
 * openSura and openFromMenu start the launcher, trigger a click, and build the next activity from
 * the intent Robolectric recorded, since that intent is recorded but not started. longPress and
 * rowText first run the main looper so the list has laid out its visible rows. The checks cover
 * the sura list, opening a sura, resuming at a saved row, keeping bookmarks across launches and
 * the rate prompt.
 */
package haider.quranurdutranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuranActivityTest {

    /**
     * Expected label of the first sura row, also shown as the title of the sura screen.
     */
    static final String FATIHAH = "1. \u0627\u0644\u0641\u0627\u062a\u062d\u0629";

    /** Launches the app and taps the sura, as a user opens it. */
    static DisplayAyaList openSura(int suraNo) {
        QuranActivity launcher = Robolectric.setupActivity(QuranActivity.class);
        ListView suras = (ListView) launcher.findViewById(R.id.lvAya);
        // List positions start at 0, so sura n is at position n - 1.
        suras.performItemClick(null, suraNo - 1, 0);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(DisplayAyaList.class, intent).setup().get();
    }

    /** Launches the app and opens a screen from its options menu. */
    static <T extends Activity> T openFromMenu(int itemId, Class<T> screen) {
        QuranActivity launcher = Robolectric.setupActivity(QuranActivity.class);
        shadowOf(launcher).clickMenuItem(itemId);
        return Robolectric.buildActivity(screen, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** Long-presses a visible row of the screen's list and picks an item of its context menu. */
    static void longPress(Activity activity, int row, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.lvAya);
        // getChildAt counts only visible rows, so row indexes are relative to the first visible
        // position, not the whole list.
        list.getChildAt(row).performLongClick();
        // clickOnItem picks a context menu entry by index: 0 note, 1 share, 2 bookmark on a sura
        // screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static String rowText(Activity activity, int row, int textView) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.lvAya);
        return ((TextView) list.getChildAt(row).findViewById(textView)).getText().toString();
    }

    @Test
    public void launchListsEverySura() {
        QuranActivity activity = Robolectric.setupActivity(QuranActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lvAya);
        assertEquals(114, list.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Launcher rows are themselves TextViews, so no child lookup is needed.
        TextView row = (TextView) list.getChildAt(0);
        assertEquals(FATIHAH, row.getText().toString());
        assertEquals("fonts/jameel.ttf", SelectFontTest.fontFile(row.getTypeface()));
    }

    @Test
    public void tappingASuraShowsItsVersesWithTranslations() {
        DisplayAyaList sura = openSura(1);
        assertEquals(1, sura.suraNo);
        assertEquals(FATIHAH, ((TextView) sura.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(7, ((ListView) sura.findViewById(R.id.lvAya)).getCount());
        // Each verse row's textView1 ends with the verse number in brackets, here [1].
        assertTrue(rowText(sura, 0, R.id.textView1).endsWith("[1]"));
        assertEquals("\u0627\u0644\u0644\u06c1 \u06a9\u06d2 \u0646\u0627\u0645 \u0633\u06d2 \u062c\u0648 \u0631\u062d\u0645\u0627\u0646 \u0648 \u0631\u062d\u06cc\u0645 \u06c1\u06d2",
                rowText(sura, 0, R.id.textView2));
    }

    @Test
    public void readingResumesAtTheSavedRowOfTheSameSura() {
        DisplayAyaList sura = openSura(2);
        ListView list = (ListView) sura.findViewById(R.id.lvAya);
        list.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();

        DisplayAyaList again = openSura(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening the same sura restores the row that was scrolled to, here 5.
        assertEquals(5, ((ListView) again.findViewById(R.id.lvAya)).getFirstVisiblePosition());

        DisplayAyaList other = openSura(3);
        shadowOf(Looper.getMainLooper()).idle();
        // A different sura starts at its top.
        assertEquals(0, ((ListView) other.findViewById(R.id.lvAya)).getFirstVisiblePosition());

        QuranActivity launcher = Robolectric.setupActivity(QuranActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher scrolls to the last opened sura, which is sura 3, at zero-based row 2.
        assertEquals(2, ((ListView) launcher.findViewById(R.id.lvAya)).getFirstVisiblePosition());
    }

    @Test
    public void bookmarkOutlivesTheNextLaunch() {
        DisplayAyaList sura = openSura(1);
        longPress(sura, 1, 2);

        Bookmarks bookmarks = openFromMenu(R.id.bookmarks, Bookmarks.class);
        assertEquals(1, ((ListView) bookmarks.findViewById(R.id.lvAya)).getCount());
        assertTrue(rowText(bookmarks, 0, R.id.textView1).startsWith("1:2 "));
    }

    @Test
    public void rateDialogComesAtItsLaunchAndNotAfterAnAnswer() {
        QuranActivity launcher = null;
        // Launches below the threshold must not raise a new dialog. The latest dialog after them
        // is kept to compare against.
        for (int launch = 1; launch < AppRater.LAUNCHES_UNTIL_PROMPT; launch++) {
            launcher = Robolectric.setupActivity(QuranActivity.class);
        }
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        launcher = Robolectric.setupActivity(QuranActivity.class);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // The threshold launch raises a different dialog from any seen before.
        assertNotSame(before, rate);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=haider.quranurdutranslation", store.getDataString());

        Robolectric.setupActivity(QuranActivity.class);
        // After an answer the next launch raises no dialog, so the latest one is still the rate
        // dialog.
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }
}
