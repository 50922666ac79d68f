package hamid.raza.ramzan2019;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import hamid.raza.ramzan2019.DataBases.TimesDataBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Fetches one month of the prayer-times service's calendar and stores each day as a row of
 * AllDates.db, keyed by its "dd MMM yyyy" readable date. A failed request or a body that doesn't
 * parse is logged and inserts nothing.
 */
public class JsonTask extends AsyncTask<String, String, String> {

    private Context mContext;

    public JsonTask(Context context) {
        mContext = context;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            Scanner scanner = new Scanner(new URL(params[0]).openStream(), "UTF-8").useDelimiter("\\A");
            JSONArray days = new JSONObject(scanner.next()).getJSONArray("data");
            TimesDataBase timesDataBase = new TimesDataBase(mContext, "AllDates.db", null, 1);
            for (int i = 0; i < days.length(); i++) {
                JSONObject timings = days.getJSONObject(i).getJSONObject("timings");
                timesDataBase.insertData(days.getJSONObject(i).getJSONObject("date").getString("readable"),
                        timings.getString("Sunrise"), timings.getString("Sunset"), timings.getString("Fajr"),
                        timings.getString("Dhuhr"), timings.getString("Asr"), timings.getString("Maghrib"),
                        timings.getString("Isha"), timings.getString("Imsak"), timings.getString("Midnight"));
            }
        } catch (IOException | JSONException | NoSuchElementException e) {
            Log.e("JsonTask", params[0], e);
        }
        return null;
    }
}
