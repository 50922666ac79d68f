/*
 * SQLite helper for daily times, one row per date, with text columns for sunrise, sunset, fajr,
 * dhuhr, asr, maghrib, isha, imsak and midnight. A version change drops and recreates the table.
 * Reads and deleteSavedData go through a shared handle that closeDataBase closes afterwards.
 * Inserts and deleteAll open and close their own. Its table name matches AlarmDataBase's, so each
 * helper needs its own database file for its columns to exist.
 */
package hamid.raza.ramzan2019.DataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class TimesDataBase extends SQLiteOpenHelper {

    /**
     * Column names; the Date column is what getSelected filters on.
     */
    public static class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "RamzanTime";
        public static final String COLUMN_Date = "Date";
        public static final String COLUMN_sunrise = "sunrise";
        public static final String COLUMN_sunset = "sunset";
        public static final String COLUMN_fajr = "fajr";
        public static final String COLUMN_dhuhr = "dhuhr";
        public static final String COLUMN_asr = "asr";
        public static final String COLUMN_maghrib = "maghrib";
        public static final String COLUMN_isha = "isha";
        public static final String COLUMN_imsak = "imsak";
        public static final String COLUMN_midnight = "midnight";
    }
    /**
     * Column order here sets the indices 1 to 10 that GetTimesDB reads, with _id at index 0.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + FeedEntry.TABLE_NAME + " (" +
                    FeedEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    FeedEntry.COLUMN_Date + " TEXT," +
                    FeedEntry.COLUMN_sunrise + " TEXT," +
                    FeedEntry.COLUMN_sunset + " TEXT," +
                    FeedEntry.COLUMN_fajr + " TEXT," +
                    FeedEntry.COLUMN_dhuhr + " TEXT," +
                    FeedEntry.COLUMN_asr + " TEXT," +
                    FeedEntry.COLUMN_maghrib + " TEXT," +
                    FeedEntry.COLUMN_isha + " TEXT," +
                    FeedEntry.COLUMN_imsak + " TEXT," +
                    FeedEntry.COLUMN_midnight + " TEXT)";


    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME;
    /**
     * Shared handle assigned by getAllData, getSelected and deleteSavedData; closeDataBase needs
     * one of them to have run first.
     */
    SQLiteDatabase sqLiteDatabase;

    public TimesDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * All stored times are lost on a version change, since the table is dropped, not migrated.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(SQL_DELETE_ENTRIES);
        onCreate(sqLiteDatabase);
    }


    /**
     * All ten values are stored as given, as strings; returns false only when insert reports -1.
     */
    public boolean insertData(String date, String sunrise, String sunset, String fajr, String dhuhr, String asr, String maghrib, String isha, String imsak, String midnight) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FeedEntry.COLUMN_Date, date);
        contentValues.put(FeedEntry.COLUMN_sunrise, sunrise);
        contentValues.put(FeedEntry.COLUMN_sunset, sunset);
        contentValues.put(FeedEntry.COLUMN_fajr, fajr);
        contentValues.put(FeedEntry.COLUMN_dhuhr, dhuhr);
        contentValues.put(FeedEntry.COLUMN_asr, asr);
        contentValues.put(FeedEntry.COLUMN_maghrib, maghrib);
        contentValues.put(FeedEntry.COLUMN_isha, isha);
        contentValues.put(FeedEntry.COLUMN_imsak, imsak);
        contentValues.put(FeedEntry.COLUMN_midnight, midnight);
        long result = sqLiteDatabase.insert(FeedEntry.TABLE_NAME, null, contentValues);
        sqLiteDatabase.close();
        Log.i("ookk", String.valueOf(result));
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Returns every row; the caller must close the cursor and then call closeDataBase.
     */
    public Cursor getAllData() {
        sqLiteDatabase = getReadableDatabase();
        String query = "Select * from " + FeedEntry.TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        return cursor;
    }

    /**
     * The date is bound with % on both sides, so it matches any Date containing it; "12" would
     * match both "12-05" and "05-12".
     */
    public Cursor getSelected(String currentDate) {
        sqLiteDatabase = getReadableDatabase();
        String query = "Select * from " + FeedEntry.TABLE_NAME + " WHERE Date LIKE ?";
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{"%" + currentDate + "%"});
        return cursor;
    }

    /**
     * Deletes by _id compared as text with LIKE; returns the number of rows removed and leaves the
     * shared handle open.
     */
    public Integer deleteSavedData(String Id) {
        sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.delete(FeedEntry.TABLE_NAME, FeedEntry._ID + " LIKE ?", new String[]{Id});
    }

    /**
     * Clears every row but keeps the table and its id counter.
     */
    public void deleteAll() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + FeedEntry.TABLE_NAME);
        db.close();
    }

    /**
     * Closes only the handle kept by the last read or delete call.
     */
    public void closeDataBase() {
        sqLiteDatabase.close();
    }
}
