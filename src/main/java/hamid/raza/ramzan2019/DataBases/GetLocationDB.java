/*
 * Copies location rows into parallel lists, index i in each list belonging to one row, either for
 * the whole table or for one id, then closes the helper's shared handle. UserLocation reads the
 * last entry of idList, using Address.size() as the row count.
 */
package hamid.raza.ramzan2019.DataBases;

import android.database.Cursor;

import java.util.ArrayList;

public class GetLocationDB {

    public ArrayList<String> latitude = new ArrayList<>();
    public ArrayList<String> longitude = new ArrayList<>();
    public ArrayList<String> Address = new ArrayList<>();
    public ArrayList<String> Ramzan = new ArrayList<>();
    public ArrayList<Integer> idList = new ArrayList<>();

    public GetLocationDB(LocationDataBase locationDataBase) {
        Cursor cursor = locationDataBase.getAllData();
        if(cursor != null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                // Columns are read by position in create order: 1 holds the value inserted as
                // latitude, 2 the longitude, 3 the address, 4 the status.
                idList.add(Integer.parseInt(cursor.getString(0)));
                latitude.add(cursor.getString(1));
                longitude.add(cursor.getString(2));
                Address.add(cursor.getString(3));
                Ramzan.add(cursor.getString(4));
            }
        }
        locationDataBase.closeDataBase();
    }

    /**
     * Reads a single row by primary key, so the lists end up holding one entry, or none when no
     * row has that id.
     */
    public GetLocationDB(LocationDataBase locationDataBase, int id) {
        Cursor cursor = locationDataBase.getSelected(id);
        if(cursor != null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                idList.add(Integer.parseInt(cursor.getString(0)));
                latitude.add(cursor.getString(1));
                longitude.add(cursor.getString(2));
                Address.add(cursor.getString(3));
                Ramzan.add(cursor.getString(4));
            }
        }
        locationDataBase.closeDataBase();
    }
}
