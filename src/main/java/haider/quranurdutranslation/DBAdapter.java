/*
 * Gives the activities SQLite access to quranDBUrdu.sqlite through SQLiteOpenHelper, with queries
 * on the suras, quran, translations and bookmarks tables. The helper's onCreate and onUpgrade are
 * empty, so no tables are created here. Callers must call open() before any query and close()
 * after reading the cursor, because every method uses the db field that open sets. getAyas,
 * getTranslation and getNotes2 take their WHERE clause from the static FILTER, which callers
 * assign just before calling them.
 */
package haider.quranurdutranslation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

	final Context context;

	static final String DATABASE_NAME = "quranDBUrdu.sqlite";
	static final int DATABASE_VERSION = 8;

	/**
	 * Static, so it is shared by all instances and keeps its last value until a caller overwrites
	 * it; a null value makes the filtered queries return every row.
	 */
	static String FILTER = null;

	DatabaseHelper DBHelper;
	SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	/**
	 * On SQLException the error is printed and this is still returned, leaving db as it was before
	 * the call.
	 */
	public DBAdapter open() throws SQLException {
		try {
			db = DBHelper.getWritableDatabase();
		} catch (SQLException e) {
			System.out.println("open Error: " + e.toString());
		}
		return this;
	}

	/**
	 * Closes the database handle and then the helper.
	 */
	public void close() {
		db.close();
		DBHelper.close();
	}

	public Cursor getSuras() {
		return db.query("suras", new String[] { "suraNo", "sura", "englishWithMeaning" }, null, null, null, null, null);
	}

	public Cursor getAyas() {
		return db.query("quran", new String[] { "suraNo", "ayaNo", "aya" },
				FILTER, null, null, null, null);
	}

	public Cursor getTranslation() {
		return db.query("translations", new String[] { "suraNo", "ayaNo", "meaning" },
				FILTER, null, null, null, null);
	}
	
	public Cursor getBookmarks() {
		// Inner join, so only verses that have a bookmark row are returned, with columns suraNo,
		// ayaNo and aya at indexes 0, 1 and 2.
		String sql = "Select quran.suraNo, quran.ayaNo, quran.aya from quran, bookmarks where quran.suraNo=bookmarks.suraNo AND quran.ayaNo=bookmarks.ayaNo";
		return db.rawQuery(sql, null);
	}
	
	public Cursor getBookmarkedTranslation() {
		String sql = "Select translations.suraNo, translations.ayaNo, translations.meaning from translations, bookmarks where translations.suraNo=bookmarks.suraNo AND translations.ayaNo=bookmarks.ayaNo";
		return db.rawQuery(sql, null);
	}
	
	public Cursor getTranslationWithNotes() {
		// Adds a join to quran so only bookmarked verses whose notes column is not null are
		// returned.
		String sql = "Select translations.suraNo, translations.ayaNo, translations.meaning from translations, bookmarks, quran where translations.suraNo=bookmarks.suraNo AND translations.ayaNo=bookmarks.ayaNo AND quran.suraNo=translations.suraNo AND quran.ayaNo=translations.ayaNo AND quran.notes NOT NULL";
		return db.rawQuery(sql, null);
	}
	
	/**
	 * Always returns true; the row id from insert is discarded.
	 */
	public boolean addBookmark(int sura, int aya) {
		ContentValues newAya = new ContentValues();
		newAya.put("suraNo", sura);
		newAya.put("ayaNo", aya);

		db.insert("bookmarks", null, newAya);
		return true;
	}
	
	public Cursor getNotes() {
		// Excludes notes that are null, a single space or empty.
		return db.query("quran", new String[] { "suraNo", "ayaNo", "aya", "notes" },
				"notes NOT NULL AND notes<>' ' AND notes<>''", null, null, null, null);
	}
	
	public Cursor getNotes2() {
		return db.query("quran", new String[] { "suraNo", "ayaNo", "aya", "notes" },
				FILTER, null, null, null, null);
	}

	
	public boolean updateNotes(int suraNo, int ayaNo, String notes)
	{
		ContentValues ayaNotes = new ContentValues();
		// The WHERE clause is built by concatenating the two ints, for example "suraNo=2 AND
		// ayaNo=255".
		String where = "suraNo="+suraNo+" AND ayaNo="+ayaNo;
		ayaNotes.put("notes", notes);
		db.update("quran", ayaNotes, where, null);
		return true;
	}
	
	public boolean removeBookmark(int suraNo, int ayaNo) {
		String where = "suraNo="+suraNo+" AND ayaNo="+ayaNo;
		db.delete("bookmarks", where, null);
		return true;
	}
}
