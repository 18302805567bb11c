/*
 * Exercises the per-verse context menu of a sura screen. Item 0 edits a note in a dialog, item 1
 * shares the translation and item 2 bookmarks. The openNote and saveNote helpers are reused by the
 * bookmarks and notes tests, and they drive the same dialog on any screen whose rows offer a note
 * item.
 */
package haider.quranurdutranslation;

import static haider.quranurdutranslation.QuranActivityTest.longPress;
import static haider.quranurdutranslation.QuranActivityTest.openFromMenu;
import static haider.quranurdutranslation.QuranActivityTest.openSura;
import static haider.quranurdutranslation.QuranActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayAyaListTest {

    /** Opens the notes dialog of a row through its context menu item and returns its text box. */
    static EditText openNote(Activity activity, int row, int item) {
        longPress(activity, row, item);
        // The note dialog's custom view is its text box, so the view is cast straight to EditText.
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    static void saveNote(Activity activity, int row, int item, String note) {
        openNote(activity, row, item).setText(note);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets work posted by the save button finish before the caller
        // reads the note back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noteIsShownAndSaved() {
        DisplayAyaList sura = openSura(1);
        // A verse with no note opens with empty text.
        assertEquals("", openNote(sura, 1, 0).getText().toString());
        // The first dialog is dismissed so that the next openNote finds a fresh latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        saveNote(sura, 1, 0, "first note");
        assertEquals("first note", openNote(sura, 1, 0).getText().toString());
        // Notes are stored per verse, so saving one on row 1 leaves row 2 empty.
        assertEquals("", openNote(sura, 2, 0).getText().toString());

        Notes notes = openFromMenu(R.id.notes, Notes.class);
        assertEquals(1, ((ListView) notes.findViewById(R.id.lvAya)).getCount());
        // The notes screen shows the note text itself in textView2.
        assertEquals("first note", rowText(notes, 0, R.id.textView2));
    }

    @Test
    public void shareSendsTheVerseTranslation() {
        DisplayAyaList sura = openSura(1);
        String translation = rowText(sura, 2, R.id.textView2);
        // The share text is "Al-Quran " followed by sura/verse and the translation, e.g. 1/3 for
        // row 2 of sura 1.
        longPress(sura, 2, 1);

        Intent chooser = shadowOf(sura).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Al-Quran 1/3: " + translation, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bookmarkedVerseIsListedOnce() {
        DisplayAyaList sura = openSura(1);
        longPress(sura, 0, 2);
        // Bookmarking the same verse twice still yields a single entry, so three presses give two
        // bookmarks.
        longPress(sura, 0, 2);
        longPress(sura, 3, 2);
        assertEquals("Bookmarked.", ShadowToast.getTextOfLatestToast());

        Bookmarks bookmarks = openFromMenu(R.id.bookmarks, Bookmarks.class);
        assertEquals(2, ((ListView) bookmarks.findViewById(R.id.lvAya)).getCount());
        // Bookmark rows begin with "sura:verse " in textView1, here 1:4 for row 3.
        assertEquals("1:4 ", rowText(bookmarks, 1, R.id.textView1).substring(0, 4));
    }
}
