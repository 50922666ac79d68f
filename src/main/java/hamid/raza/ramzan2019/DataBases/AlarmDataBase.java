/*
 * SQLite helper for one table of alarm rows, with six text columns per row (namaz, active, repeat,
 * time, offset and auto). The table is created on first open, and any version change drops it and
 * recreates it empty. Insert and update methods open their own writable handle. getAllData and
 * deleteSavedData instead store their handle in the shared field, which closeDataBase later
 * closes, so closeDataBase must only be called after one of those two has run. TimesDataBase
 * declares the same table name with other columns, so the two helpers keep separate schemas only
 * when opened on different database file names.
 */
package hamid.raza.ramzan2019.DataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class AlarmDataBase extends SQLiteOpenHelper {

    /**
     * Column names for the table; _ID comes from BaseColumns and is the autoincrement key that
     * readers parse as cursor column 0.
     */
    public static class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "RamzanTime";
        public static final String COLUMN_Namaz = "namaz";
        public static final String COLUMN_active = "active";
        public static final String COLUMN_repeat = "repeat";
        public static final String COLUMN_time = "time";
        public static final String COLUMN_offset = "offsetTime";
        public static final String COLUMN_UpdateAuto = "auto";
    }

    /**
     * Every data column is TEXT, so flags, times and offsets are stored and returned as strings;
     * this column order fixes the cursor indices 1 to 6 that GetAlamDataBase reads.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + FeedEntry.TABLE_NAME + " (" +
                    FeedEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    FeedEntry.COLUMN_Namaz + " TEXT," +
                    FeedEntry.COLUMN_active + " TEXT," +
                    FeedEntry.COLUMN_repeat + " TEXT," +
                    FeedEntry.COLUMN_time + " TEXT," +
                    FeedEntry.COLUMN_offset + " TEXT," +
                    FeedEntry.COLUMN_UpdateAuto + " TEXT)";


    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME;
    /**
     * Handle shared by getAllData, deleteSavedData and closeDataBase; it stays null until one of
     * the first two runs.
     */
    SQLiteDatabase sqLiteDatabase;

    public AlarmDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * Any version change discards every stored alarm, because the table is dropped and rebuilt
     * rather than migrated.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(SQL_DELETE_ENTRIES);
        onCreate(sqLiteDatabase);
    }


    /**
     * Returns false only when insert reports failure; the handle it opens is closed here and never
     * touches the shared field.
     */
    public boolean insertData(String namaz, String active, String repeat, String time, String offsetTime, String updateAutoAddress) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FeedEntry.COLUMN_Namaz, namaz);
        contentValues.put(FeedEntry.COLUMN_active, active);
        contentValues.put(FeedEntry.COLUMN_repeat, repeat);
        contentValues.put(FeedEntry.COLUMN_time, time);
        contentValues.put(FeedEntry.COLUMN_offset, offsetTime);
        contentValues.put(FeedEntry.COLUMN_UpdateAuto, updateAutoAddress);
        long result = sqLiteDatabase.insert(FeedEntry.TABLE_NAME, null, contentValues);
        sqLiteDatabase.close();
        Log.i("ookk", String.valueOf(result));
        // insert returns -1 on failure and the new row id otherwise, for example 1 for the first
        // row.
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * The returned cursor reads through the shared handle, so the caller closes the cursor first
     * and then calls closeDataBase, as GetAlamDataBase does.
     */
    public Cursor getAllData() {
        sqLiteDatabase = getReadableDatabase();
        String query = "Select * from " + FeedEntry.TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        return cursor;
    }

    /**
     * _id is matched with LIKE against a bound string without wildcards, so "5" matches only row
     * 5, not 15; returns the number of rows deleted and leaves the handle open in the shared
     * field.
     */
    public Integer deleteSavedData(String Id) {
        sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.delete(FeedEntry.TABLE_NAME, FeedEntry._ID + " LIKE ?", new String[]{Id});
    }

    /**
     * Empties the table but keeps it; with AUTOINCREMENT, ids of later inserts continue past the
     * highest id ever used.
     */
    public void deleteAll() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + FeedEntry.TABLE_NAME);
        db.close();
    }

    public void closeDataBase() {
        sqLiteDatabase.close();
    }

    /**
     * True when at least one row with that id was changed, false when no row matched; only the
     * active column is written.
     */
    public boolean updateAlarmStatus(String Id, String active) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FeedEntry.COLUMN_active, active);
        int isUpdated = sqLiteDatabase.update(FeedEntry.TABLE_NAME, contentValues, FeedEntry._ID + " LIKE ?", new String[]{Id});
        if (isUpdated > 0)
            return true;
        else
            return false;
    }

    /**
     * Rewrites time and offset together for the row whose _id matches Id.
     */
    public boolean updateUpdateTime(String Id, String time, String offsetTime) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FeedEntry.COLUMN_time, time);
        contentValues.put(FeedEntry.COLUMN_offset, offsetTime);
        int isUpdated = sqLiteDatabase.update(FeedEntry.TABLE_NAME, contentValues, FeedEntry._ID + " LIKE ?", new String[]{Id});
        if (isUpdated > 0)
            return true;
        else
            return false;
    }

    /**
     * Writes only the auto column; same id matching and result as the other update methods.
     */
    public boolean updateAutoUpdate(String Id, String UpdateAuto) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FeedEntry.COLUMN_UpdateAuto, UpdateAuto);
        int isUpdated = sqLiteDatabase.update(FeedEntry.TABLE_NAME, contentValues, FeedEntry._ID + " LIKE ?", new String[]{Id});
        if (isUpdated > 0)
            return true;
        else
            return false;
    }
}
