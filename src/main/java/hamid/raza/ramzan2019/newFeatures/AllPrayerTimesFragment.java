/*
 * Shows the times of one stored date next to the prayer names. onCreateView starts AllNamazTImes,
 * which reads the date under "dateForAll" from the default preferences, looks it up in AllDates.db
 * on a background thread and converts each 24-hour time to "h:mm a". onPostExecute then fills the
 * RecyclerView through recycleViewUpdate and shows the date. The date and the time list are fields
 * written by the task and read in onPostExecute.
 */
package hamid.raza.ramzan2019.newFeatures;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hamid.raza.ramzan2019.DataBases.GetTimesDB;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;
import hamid.raza.ramzan2019.R;
import hamid.raza.ramzan2019.recycleView.AllPrayerRecycle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class AllPrayerTimesFragment extends Fragment {

    View view;
    Context context;
    ArrayList<String> TimeNamaz;
    SharedPreferences sharedPreferences;

    /**
     * Written in doInBackground and shown in onPostExecute.
     */
    String date;

    AllPrayerRecycle adopter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_all_prayer_times, container, false);

        context = getContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        new AllNamazTImes().execute();

        getActivity().setTitle("All Payer Times");

        return view;
    }


    private class AllNamazTImes extends AsyncTask<String, String, String>
    {


        @Override
        protected void onPreExecute() {
            // Created on the main thread before the background work adds to it.
            TimeNamaz = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            //namaz times from 1 date

            date = sharedPreferences.getString("dateForAll","00");

            TimesDataBase dataBase = new TimesDataBase(getContext(),"AllDates.db",null,1);
            GetTimesDB getTime = new GetTimesDB(dataBase,date);
            // Only exactly one matching row fills the list. Zero or several rows leave it empty,
            // so the recycler gets names but no times.
            if(getTime.Date.size()==1) {

                // The first entry is fajr 15 minutes earlier, e.g. "04:40" gives "4:25 AM". Then
                // come fajr, dhuhr, asr, sunset, maghrib and isha; entry i pairs with name i in
                // recycleViewUpdate.
                TimeNamaz.add(minusOffSet(getSunSR(getTime.fajr.get(0))));
                TimeNamaz.add(getSunSR(getTime.fajr.get(0)));
                TimeNamaz.add(getSunSR(getTime.dhuhr.get(0)));
                TimeNamaz.add(getSunSR(getTime.asr.get(0)));
                TimeNamaz.add(getSunSR(getTime.sunset.get(0)));
                TimeNamaz.add(getSunSR(getTime.maghrib.get(0)));
                TimeNamaz.add(getSunSR(getTime.isha.get(0)));

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground, so the list and the date field are
            // filled only once loading finishes. A screen the user has already left is not filled.
            if (!isAdded()) return;
            // Names come from the AllNamazNames array resource, matched by position to TimeNamaz.
            recycleViewUpdate(new ArrayList(Arrays.asList(getResources().getStringArray(R.array.AllNamazNames))),TimeNamaz);
            ((TextView)view.findViewById(R.id.Date)).setText(date);
            super.onPostExecute(s);
        }
    }
    /**
     * Builds a new adapter over the given lists on each call and replaces the one on the
     * RecyclerView.
     */
    public void recycleViewUpdate(final ArrayList<String> namazNames,ArrayList<String> namazTimes)
    {
        RecyclerView recyclerView = view.findViewById(R.id.allprayertimes);
        LinearLayoutManager layoutManager =  new LinearLayoutManager(getContext());
        adopter = new AllPrayerRecycle(getContext(),namazNames,namazTimes);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adopter);

    }
    /**
     * 24-hour "HH:mm" becomes "h:mm a", e.g. "05:30" gives "5:30 AM". Null input or a parse failure yields
     * "".
     */
    private String getSunSR(String date)
    {
        String time =  "";
        if(date==null)
        {
            return time;
        }
        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
        Date date2 = null;

        try {
            date2 = displayFormat.parse(date);
            displayFormat = new SimpleDateFormat("h:mm a");
            time = displayFormat.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * Subtracts 15 minutes from an "h:mm a" time, e.g. "4:40 AM" gives "4:25 AM". A parse failure
     * yields "".
     */
    private String minusOffSet(String sunsettime) {


        String time;

        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a");
        Date date = null;

        try {
            date = displayFormat.parse(sunsettime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the time of day is formatted, so crossing midnight wraps, e.g. "12:10 AM" gives
        // "11:55 PM".
        calendar.add(Calendar.MINUTE, -15);


        time = displayFormat.format(calendar.getTime());
        return time;
    }


}
