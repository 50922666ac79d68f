/*
 * Refreshes the stored prayer-time data for the current year. The constructor saves the
 * preferences and context, then immediately starts a background task. That task empties the
 * AllDates.db times table and reads the saved location selected by the "currentPosition"
 * preference. It then hands twelve request URLs, one per month of the current year, to JsonTask.
 * The constructor assigns both fields before calling execute, and the worker thread needs them
 * already set.
 */
package hamid.raza.ramzan2019;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import hamid.raza.ramzan2019.DataBases.GetLocationDB;
import hamid.raza.ramzan2019.DataBases.LocationDataBase;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DownloadAllRamzanDates{

    /**
     * Source of the "currentPosition" index; when the key is unset, -1 is passed on to
     * GetLocationDB.
     */
    SharedPreferences sharedPreferences;
    Context mContext;
    public DownloadAllRamzanDates(SharedPreferences sharedPreferences, Context mContext) {
    this.sharedPreferences = sharedPreferences;
    this.mContext = mContext;
        // The task starts as a side effect of construction, so creating this object is enough to
        // trigger the refresh.
        new AllRamzanDates().execute();
    }


    private class AllRamzanDates extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
        // Clear Database Values
            TimesDataBase timesDataBase = new TimesDataBase(mContext , "AllDates.db", null, 1);
            // All saved dates are deleted before any monthly request is queued.
            timesDataBase.deleteAll();

            // Four-digit year from the device clock, used for every monthly request.
            String year = new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());

            int currentPosition = sharedPreferences.getInt("currentPosition", -1);
            LocationDataBase locationDataBase = new LocationDataBase(mContext, "Location.db" , null, 1);
            GetLocationDB getLocationDB = new GetLocationDB(locationDataBase, currentPosition);
            // Only the first latitude and longitude entries are used, so the query reads
            // "latitude=<lat>&longitude=<lon>".
            String params = "latitude=" + getLocationDB.latitude.get(0) + "&longitude=" + getLocationDB.longitude.get(0);
            // There is one request per month, 1 through 12, each for the current year and the
            // first location row. This loop does not wait for or check the responses.
            for (int i = 1; i <= 12; i++) {
                // The month runs 1 to 12, matching the month query parameter, and every URL shares
                // the same location, year and method values.
                new JsonTask(mContext).execute("http://api.aladhan.com/v1/calendar?" + params + "&method=2&month=" + i + "&year="+ year);
                Log.i("Url" , "http://api.aladhan.com/v1/calendar?" + params + "&method=2&month=" + i + "&year="+ year);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }


    }
}
