/*
 * Copies prayer-time rows from TimesDataBase into parallel lists, where index i in each list
 * belongs to the same row. One constructor reads every row, the other only rows whose date
 * contains a given string. Both then close the helper's shared handle.
 */
package hamid.raza.ramzan2019.DataBases;

import android.database.Cursor;

import java.util.ArrayList;

public class GetTimesDB {

    /**
     * All eleven lists grow together, one entry per row, so they always have equal sizes.
     */
    public  ArrayList<String> Date = new ArrayList<>();
    public  ArrayList<String> sunrise = new ArrayList<>();
    public  ArrayList<String> sunset = new ArrayList<>();
    public  ArrayList<String> fajr = new ArrayList<>();
    public  ArrayList<String> dhuhr = new ArrayList<>();
    public  ArrayList<String> asr = new ArrayList<>();
    public  ArrayList<String> maghrib = new ArrayList<>();
    public  ArrayList<String> isha = new ArrayList<>();
    public  ArrayList<String> imsak = new ArrayList<>();
    public  ArrayList<String> midnight = new ArrayList<>();
    public  ArrayList<Integer> idList = new ArrayList<>();

    public GetTimesDB(TimesDataBase timesDataBase) {
        Cursor cursor = timesDataBase.getAllData();
        if(cursor != null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                // Indices 1 to 10 follow the column order in TimesDataBase's create statement;
                // index 0 is the parsed _id.
                idList.add(Integer.parseInt(cursor.getString(0)));
                Date.add(cursor.getString(1));
                sunrise.add(cursor.getString(2));
                sunset.add(cursor.getString(3));
                fajr.add(cursor.getString(4));
                dhuhr.add(cursor.getString(5));
                asr.add(cursor.getString(6));
                maghrib.add(cursor.getString(7));
                isha.add(cursor.getString(8));
                imsak.add(cursor.getString(9));
                midnight.add(cursor.getString(10));
            }
        }
        timesDataBase.closeDataBase();
    }

    /**
     * getSelected matches currentDate as a substring of Date, so the lists may hold several rows;
     * for example "05" matches every stored date containing those characters.
     */
    public GetTimesDB(TimesDataBase timesDataBase, String currentDate) {
        Cursor cursor = timesDataBase.getSelected(currentDate);
        if(cursor != null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                idList.add(Integer.parseInt(cursor.getString(0)));
                Date.add(cursor.getString(1));
                sunrise.add(cursor.getString(2));
                sunset.add(cursor.getString(3));
                fajr.add(cursor.getString(4));
                dhuhr.add(cursor.getString(5));
                asr.add(cursor.getString(6));
                maghrib.add(cursor.getString(7));
                isha.add(cursor.getString(8));
                imsak.add(cursor.getString(9));
                midnight.add(cursor.getString(10));
            }
        }
        timesDataBase.closeDataBase();
    }
}
