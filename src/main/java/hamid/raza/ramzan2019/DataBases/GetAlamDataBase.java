/*
 * Loads every alarm row at construction into parallel lists, where index i in each list belongs to
 * the same row, then closes the cursor and the helper's shared handle. An empty table leaves all
 * lists empty.
 */
package hamid.raza.ramzan2019.DataBases;

import android.database.Cursor;

import java.util.ArrayList;

public class GetAlamDataBase {

    public ArrayList<String> namaz = new ArrayList<>();
    public ArrayList<String> active = new ArrayList<>();
    public ArrayList<String> repeat = new ArrayList<>();
    public ArrayList<String> time = new ArrayList<>();
    public ArrayList<String> offsetTime = new ArrayList<>();
    public ArrayList<String> auto = new ArrayList<>();
    public ArrayList<Integer> idList = new ArrayList<>();

    public GetAlamDataBase(AlarmDataBase alarmDataBase) {
        Cursor cursor = alarmDataBase.getAllData();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // _id is read as text and parsed; columns 1 to 6 follow the order AlarmDataBase
                // creates them in.
                idList.add(Integer.parseInt(cursor.getString(0)));
                namaz.add(cursor.getString(1));
                active.add(cursor.getString(2));
                repeat.add(cursor.getString(3));
                time.add(cursor.getString(4));
                offsetTime.add(cursor.getString(5));
                auto.add(cursor.getString(6));
            }
        }
        if (cursor != null) cursor.close();
        alarmDataBase.closeDataBase();
    }
}
