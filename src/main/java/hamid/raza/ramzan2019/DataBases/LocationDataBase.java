/*
 * SQLite helper for stored locations: latitude, longitude, address text and a status string, each
 * kept as TEXT with an autoincrement id. A version change drops and recreates the table.
 * getAllData, getSelected and deleteSavedData put their handle in the shared field that
 * closeDataBase closes. insertData, deleteAll and updateLocationStatus open and close their own
 * handle.
 */
package hamid.raza.ramzan2019.DataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class LocationDataBase extends SQLiteOpenHelper {

    /**
     * Column names; the latitude constant names a column "Long" and the longitude constant one
     * named "Lat", and readers go by position rather than by name.
     */
    public static class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "Location";
        public static final String COLUMN_Latitude = "Long";
        public static final String COLUMN_Longitude = "Lat";
        public static final String COLUMN_Address = "Address";
        public static final String COLUMN_Ramza = "Ramzan";
    }

    /**
     * Column order here sets the cursor indices GetLocationDB reads: 1 latitude, 2 longitude, 3
     * address, 4 status.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + FeedEntry.TABLE_NAME + " (" +
                    FeedEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    FeedEntry.COLUMN_Latitude + " TEXT," +
                    FeedEntry.COLUMN_Longitude + " TEXT," +
                    FeedEntry.COLUMN_Address + " TEXT," +
                    FeedEntry.COLUMN_Ramza + " TEXT)";


    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME;
    /**
     * Shared handle set by the read and delete methods and closed by closeDataBase; it is null
     * before any of them runs.
     */
    SQLiteDatabase sqLiteDatabase;

    public LocationDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * Version change drops every stored location and rebuilds an empty table.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(SQL_DELETE_ENTRIES);
        onCreate(sqLiteDatabase);
    }


    /**
     * Returns true unless insert reports -1; the new id is only logged, so callers reread the
     * table to learn it.
     */
    public boolean insertData(String latitude, String longitude, String address, String ramzan){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(LocationDataBase.FeedEntry.COLUMN_Latitude, latitude);
        contentValues.put(LocationDataBase.FeedEntry.COLUMN_Longitude, longitude);
        contentValues.put(LocationDataBase.FeedEntry.COLUMN_Address, address);
        contentValues.put(LocationDataBase.FeedEntry.COLUMN_Ramza, ramzan);
        long result = sqLiteDatabase.insert(LocationDataBase.FeedEntry.TABLE_NAME, null, contentValues);
        sqLiteDatabase.close();
        Log.i("ookk", String.valueOf(result));
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Cursor stays open on the shared handle until the caller closes it and then calls
     * closeDataBase.
     */
    public Cursor getAllData() {
        sqLiteDatabase = getReadableDatabase();
        String query = "Select * from " + FeedEntry.TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        return cursor;
    }

    /**
     * The id is an int joined directly into the SQL, so only digits reach the query; it yields
     * zero or one row.
     */
    public Cursor getSelected(int idCurrentAddress) {
        sqLiteDatabase = getReadableDatabase();
        String query = "Select * from " + FeedEntry.TABLE_NAME + " WHERE _id = "+idCurrentAddress;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        return cursor;
    }

    /**
     * Deletes rows whose _id text equals Id through LIKE without wildcards; returns the count
     * deleted.
     */
    public Integer deleteSavedData(String Id) {
        sqLiteDatabase = getWritableDatabase();
        return sqLiteDatabase.delete(FeedEntry.TABLE_NAME, FeedEntry._ID + " LIKE ?", new String[]{Id});
    }

    /**
     * Removes all rows; later ids still continue past the previous maximum because of
     * AUTOINCREMENT.
     */
    public void deleteAll() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + FeedEntry.TABLE_NAME);
        db.close();
    }

    public void closeDataBase(){
        sqLiteDatabase.close();
    }

    /**
     * Rewrites only the status column, for which UserLocation stores "Not" on insert; true when a
     * row matched. This method closes its own handle.
     */
    public boolean updateLocationStatus(String Id, String locationStatus){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FeedEntry.COLUMN_Ramza, locationStatus);
        int isUpdated = sqLiteDatabase.update(FeedEntry.TABLE_NAME, contentValues, FeedEntry._ID + " LIKE ?", new String[]{Id});
        sqLiteDatabase.close();
        if (isUpdated > 0)
            return true;
        else
            return false;
    }
}
