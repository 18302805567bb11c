/*
 * Follows notes through their own screen. Three notes are saved from sura 1, but the empty one is
 * not listed. One listed note is then edited, a verse is bookmarked and another note removed, each
 * through the notes screen's context menu, and finally the bookmark is checked on the bookmarks
 * screen.
 */
package haider.quranurdutranslation;

import static haider.quranurdutranslation.DisplayAyaListTest.saveNote;
import static haider.quranurdutranslation.QuranActivityTest.longPress;
import static haider.quranurdutranslation.QuranActivityTest.openFromMenu;
import static haider.quranurdutranslation.QuranActivityTest.openSura;
import static haider.quranurdutranslation.QuranActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void notedVersesCanBeEditedRemovedAndBookmarked() {
        DisplayAyaList sura = openSura(1);
        saveNote(sura, 0, 0, "note one");
        saveNote(sura, 1, 0, "note two");
        // An empty note is not listed, so the notes screen counts two rows, not three.
        saveNote(sura, 2, 0, "");

        Notes notes = openFromMenu(R.id.notes, Notes.class);
        ListView list = (ListView) notes.findViewById(R.id.lvAya);
        assertEquals(2, list.getCount());
        assertTrue(rowText(notes, 1, R.id.textView1).startsWith("1:2 "));
        assertEquals("note two", rowText(notes, 1, R.id.textView2));

        saveNote(notes, 1, 0, "note two edited");
        // On the notes screen, item 2 bookmarks the verse and item 1 removes its note, here the
        // note on 1:1.
        longPress(notes, 1, 2);
        longPress(notes, 0, 1);
        list = (ListView) notes.findViewById(R.id.lvAya);
        assertEquals(1, list.getCount());
        // After the removal, the edited note on 1:2 moves up to row 0.
        assertEquals("note two edited", rowText(notes, 0, R.id.textView2));

        Bookmarks bookmarks = openFromMenu(R.id.bookmarks, Bookmarks.class);
        assertEquals(1, ((ListView) bookmarks.findViewById(R.id.lvAya)).getCount());
        // The bookmark made from the notes screen shows up like one made on a sura screen.
        assertTrue(rowText(bookmarks, 0, R.id.textView1).startsWith("1:2 "));
    }
}
