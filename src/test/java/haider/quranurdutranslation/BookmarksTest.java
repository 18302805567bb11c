/*
 * Checks the bookmarks screen end to end. Verses are bookmarked from a sura screen through each
 * row's context menu. The bookmarks screen is then opened from the launcher menu, and from there a
 * verse is shared, given a note and removed. It also checks the empty case, where no bookmark
 * exists.
 */
package haider.quranurdutranslation;

import static haider.quranurdutranslation.DisplayAyaListTest.openNote;
import static haider.quranurdutranslation.DisplayAyaListTest.saveNote;
import static haider.quranurdutranslation.QuranActivityTest.longPress;
import static haider.quranurdutranslation.QuranActivityTest.openFromMenu;
import static haider.quranurdutranslation.QuranActivityTest.openSura;
import static haider.quranurdutranslation.QuranActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Test
    public void bookmarkedVersesCanBeNotedSharedAndRemoved() {
        DisplayAyaList sura = openSura(1);
        String translation = rowText(sura, 2, R.id.textView2);
        // Context item 2 on the sura screen bookmarks a verse: rows 0 and 2 here are verses 1:1
        // and 1:3.
        longPress(sura, 0, 2);
        longPress(sura, 2, 2);

        Bookmarks bookmarks = openFromMenu(R.id.bookmarks, Bookmarks.class);
        ListView list = (ListView) bookmarks.findViewById(R.id.lvAya);
        // The list is in verse order, so row 1 holds 1:3, and its translation matches the one
        // shown on the sura screen.
        assertTrue(rowText(bookmarks, 1, R.id.textView1).startsWith("1:3 "));
        assertEquals(translation, rowText(bookmarks, 1, R.id.textView2));

        // Item 1 on a bookmark row shares it. The send intent is wrapped in a chooser, as on the
        // sura screen.
        longPress(bookmarks, 1, 1);
        Intent send = shadowOf(bookmarks).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Al-Quran 1/3: " + translation, send.getStringExtra(Intent.EXTRA_TEXT));

        saveNote(bookmarks, 1, 0, "bookmarked note");
        // A note saved from the bookmarks screen belongs to the verse itself, so it shows on row 2
        // of the sura screen.
        assertEquals("bookmarked note", openNote(sura, 2, 0).getText().toString());
        DBAdapter db = new DBAdapter(bookmarks).open();
        Cursor noted = db.getTranslationWithNotes();
        // getTranslationWithNotes returns one row: column 1 is the verse number 3 and column 2 its
        // translation.
        assertTrue(noted.moveToFirst() && noted.getCount() == 1 && noted.getInt(1) == 3);
        assertEquals(translation, noted.getString(2));
        noted.close();
        db.close();

        // Item 2 on a bookmark row removes it, leaving only 1:3, which moves up to row 0.
        longPress(bookmarks, 0, 2);
        assertEquals(1, list.getCount());
        assertTrue(rowText(bookmarks, 0, R.id.textView1).startsWith("1:3 "));
    }

    @Test
    public void noBookmarksLeavesTheScreenEmpty() {
        Bookmarks bookmarks = openFromMenu(R.id.bookmarks, Bookmarks.class);
        assertEquals(0, ((ListView) bookmarks.findViewById(R.id.lvAya)).getCount());
        // With nothing bookmarked, the list stays empty and a toast reports it.
        assertEquals("No Bookmarks", ShadowToast.getTextOfLatestToast());
    }
}
