/*
 * Shows sehr and iftar times for today and the following 29 days. A background task builds the
 * thirty date strings in "dd MMM yyyy" form and looks each one up in AllDates.db. For each date
 * stored exactly once, it appends a display date, a sehr time (fajr minus 15 minutes) and an iftar
 * time (sunset). onPostExecute then binds the lists to the RecyclerView. Tapping a row stores that
 * row's stored date under "dateForAll" and replaces the screen with AllPrayerTimesFragment.
 */
package hamid.raza.ramzan2019;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hamid.raza.ramzan2019.DataBases.GetTimesDB;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;
import hamid.raza.ramzan2019.newFeatures.AllPrayerTimesFragment;
import hamid.raza.ramzan2019.recycleView.MontlyCalendarRecycle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FragmentMonthlyCalendar extends Fragment implements MontlyCalendarRecycle.ItemClickListener{

    View view;
    MontlyCalendarRecycle adopter;
    /**
     * Parallel lists: index i in each of them refers to the same day. DateTracker keeps the stored
     * date string, and dateArray keeps its shortened display form.
     */
    ArrayList<String> dateArray, sehrArray, iftarArray, DateTracker;
    /**
     * Today plus 29 following dates, in the "dd MMM yyyy" form used as the database lookup key.
     */
    ArrayList<String> allDates;

    SharedPreferences sharedPreferences;


    public FragmentMonthlyCalendar() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_monthly_calendar, container , false);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Started after the view is inflated, because onPostExecute looks up the RecyclerView in
        // it.
        new AllRamzanDates().execute();
        getActivity().setTitle("Next 30 Days");
        return view;
    }

    private class AllRamzanDates extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The lists are recreated on the UI thread before the worker runs, so each run starts
            // from empty lists.
            dateArray = new ArrayList<>();
            sehrArray = new ArrayList<>();
            iftarArray = new ArrayList<>();
            DateTracker = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            allDates = new ArrayList<>();

            // This pattern must match the stored date strings, since the formatted text is the
            // lookup key.
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

            allDates.add(dateFormat.format(Calendar.getInstance().getTime()));

            // i runs from 1 to 29, which with today gives 30 entries. Calendar.add rolls over
            // month and year ends, so one day after a month's last day is the 1st of the next
            // month.
            for (int i = 1; i < 30; i++) {
                Calendar c = Calendar.getInstance();
                c.setTime(Calendar.getInstance().getTime());
                c.add(Calendar.DATE, i);
                allDates.add(dateFormat.format(c.getTime()));

            }

            // Each date is looked up on the worker thread, so the four lists are filled before
            // onPostExecute reads them.
            for (int h = 0; h < allDates.size(); h++){
                addValuesToRecycle(allDates.get(h));
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // If the fragment was detached while the task ran, binding is skipped, because
            // getContext would no longer give a usable context.
            if (!isAdded()) return;
            recycleViewUpdate(dateArray, sehrArray, iftarArray);
            super.onPostExecute(s);
        }
    }

    public void addValuesToRecycle(String date){
        GetTimesDB getSavedPrayerTimes = new GetTimesDB(new TimesDataBase(getContext() , "AllDates.db", null, 1), date);
        // A day is added only when exactly one row matches, so missing or duplicated dates are
        // left out and the list can be shorter than 30.
        if (getSavedPrayerTimes.Date.size() == 1){
            DateTracker.add(getSavedPrayerTimes.Date.get(0));
            dateArray.add(NewDate(getSavedPrayerTimes.Date.get(0)));
            // "05:12" becomes "5:12 AM" and then "4:57 AM". If getSunSR returns "", minusOffSet
            // fails to parse it and also yields "".
            sehrArray.add(minusOffSet(getSunSR(getSavedPrayerTimes.fajr.get(0))));
            iftarArray.add(getSunSR(getSavedPrayerTimes.sunset.get(0)));
        }
    }

    /**
     * Reads an "h:mm:ss a" time as UTC and reformats it in the device time zone. For example,
     * "1:00:00 PM" in a UTC+5 zone gives "6:00:00 PM". It returns "" for null or unparseable
     * input.
     */
    public String getNewDate(String pDate) {
        if (pDate == null) return "";

        DateFormat pFormat = new SimpleDateFormat("h:mm:ss a");
        pFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date parsedDate;
        String outputText = "";
        try {
            parsedDate = pFormat.parse(pDate);
            DateFormat format1 = new SimpleDateFormat("h:mm:ss a");
            format1.setTimeZone(TimeZone.getDefault());

            outputText= format1.format(parsedDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputText;
    }


    /**
     * Turns a stored 24-hour "HH:mm" time into 12-hour form, for example "05:12" into "5:12 AM".
     * DateFormat.parse(String) ignores any text after the minutes. The result is "" for null or
     * unparseable input.
     */
    private String getSunSR(String sSR) {
        if (sSR == null) return "";
        DateFormat pFormat = new SimpleDateFormat("HH:mm");

        Date parsedDate;
        String outputText = "";
        try {
            parsedDate = pFormat.parse(sSR);


            DateFormat format = new SimpleDateFormat("h:mm a");
            outputText =  format.format(parsedDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputText;
    }

    /**
     * Converts a "dd MMM yyyy" string to day and short month followed by a period, dropping the
     * year. It returns "" for null or unparseable input.
     */
    private String NewDate(String pDate) {
        if (pDate == null) return "";
        DateFormat pFormat = new SimpleDateFormat("dd MMM yyyy");

        Date parsedDate;
        String outputText = "";
        try {
            parsedDate = pFormat.parse(pDate);


            DateFormat format = new SimpleDateFormat("dd MMM.");
            outputText =  format.format(parsedDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputText;
    }


    /**
     * Registers this fragment as the adapter's click listener, so row taps arrive in onItemClick.
     */
    public void recycleViewUpdate( ArrayList<String> dateA ,ArrayList<String> sehrA,ArrayList<String> iftarA){

        RecyclerView recyclerView=view.findViewById(R.id.monthlyrecycle);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        adopter=new MontlyCalendarRecycle(getContext(),dateA,sehrA,iftarA);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adopter);
        adopter.setClickListener(this);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Position indexes DateTracker, which stays aligned with the adapter rows because both are
        // appended in the same step.
        sharedPreferences.edit().putString("dateForAll", DateTracker.get(position)).apply();
        setFragment(new AllPrayerTimesFragment());
    }
    public void setFragment(Fragment fragment){
        if (fragment !=null){
            FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
            // Replaces the content_frame fragment under the tag "other" without adding to the back
            // stack, so Back does not return to this list.
            fragmentTransaction.replace(R.id.content_frame, fragment, "other");
            fragmentTransaction.commit();
        }
    }


    /**
     * Subtracts 15 minutes from an "h:mm a" time, so "5:12 AM" becomes "4:57 AM". Only the time of
     * day is kept, so "12:10 AM" wraps around to "11:55 PM". The result is "" for unparseable input.
     */
    private String minusOffSet(String time){


        java.text.DateFormat dateFormat = new SimpleDateFormat("h:mm a");
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The parsed Date carries only a time of day, so subtracting minutes cannot move past a
        // day that matters for display.
        calendar.add(Calendar.MINUTE, -15);

        return dateFormat.format(calendar.getTime());

    }
}
