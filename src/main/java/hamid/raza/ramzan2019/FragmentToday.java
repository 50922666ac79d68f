/*
 * Home screen for today. A background task reads the saved location chosen by the
 * "currentPosition" preference and today's row in AllDates.db, and derives the sehr time (fajr
 * minus 15 minutes) and the iftar time (sunset). It also computes the Hijri date using the Umm
 * al-Qura variant. The results are passed through fields written in doInBackground and read in
 * onPostExecute, which sets the TextViews. Three tap targets save today's date under "dateForAll"
 * and open AllPrayerTimesFragment.
 */
package hamid.raza.ramzan2019;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hamid.raza.ramzan2019.DataBases.GetLocationDB;
import hamid.raza.ramzan2019.DataBases.GetTimesDB;
import hamid.raza.ramzan2019.DataBases.LocationDataBase;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;
import hamid.raza.ramzan2019.newFeatures.AllPrayerTimesFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.time4j.SystemClock;
import net.time4j.calendar.HijriCalendar;
import net.time4j.engine.StartOfDay;
import net.time4j.format.expert.ChronoFormatter;
import net.time4j.format.expert.PatternType;

public class FragmentToday extends Fragment{

    public FragmentToday() {
    }
    /**
     * Found before TodayTimes starts, since onPostExecute writes into them.
     */
    TextView address,sNamazTime,aNamazTime;
    /**
     * Written on the worker thread and read in onPostExecute. They stay null when today has no
     * single stored row.
     */
    String sunRiseTime,sunSetTime,hijriDate,Address;
    View view;
    Context context;
    SharedPreferences sharedPreferences;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_today, container , false);


        // context and sharedPreferences must be set before TodayTimes starts, because its background
        // work reads both.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        context=getContext();

        address=view.findViewById(R.id.address);
        sNamazTime=view.findViewById(R.id.sNamazTime);
        aNamazTime=view.findViewById(R.id.aNamazTime);


        // Runs after the view lookups, because onPostExecute writes into address, sNamazTime and
        // aNamazTime.
        new TodayTimes().execute();


        ThemeSetUp();




        getActivity().setTitle("All About Today");

        view.findViewById(R.id.clickOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findDate();

            }
        });

        view.findViewById(R.id.clickTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findDate();

            }
        });

        view.findViewById(R.id.clickThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findDate();
            }
        });





        return view;
    }

    /**
     * Saves today's date in the same "dd MMM yyyy" form that the monthly calendar saves for a row,
     * then replaces this screen.
     */
    private void findDate() {
        sharedPreferences.edit().putString("dateForAll", getCurrentDate()).apply();
        setFragment(new AllPrayerTimesFragment());
    }

    private void ThemeSetUp() {
        // Reads the "themeLight" flag, which defaults to false when unset.
        boolean theme = sharedPreferences.getBoolean("themeLight", false);




    }

    /**
     * Builds English text made of an ordinal day such as "1st", then the month name and the year.
     * Two Hijri dates are computed. Only the one whose day starts in the evening, which Time4J
     * sets at 18:00 local time, is returned, so after that hour the next Hijri day is shown.
     */
    private String hijriTime() {

// Hijri date formatter using the Umm al-Qura calendar variant
        ChronoFormatter<HijriCalendar> formatter =
                ChronoFormatter.setUp(HijriCalendar.family(), Locale.ENGLISH)
                        .addEnglishOrdinal(HijriCalendar.DAY_OF_MONTH).addPattern(" MMMM yyyy",PatternType.CLDR)
                        .build().withCalendarVariant("islamic-umalqura");

// get today's hijri date
        HijriCalendar hijri =
                SystemClock.inLocalView().today().transform(
                        HijriCalendar.class, "islamic-umalqura");

// display on console
        System.out.println(formatter.format(hijri)) ;

// get current hijri date, with the new day starting in the evening
        HijriCalendar hijriSinceEvening =
                SystemClock.inLocalView().now(
                        HijriCalendar.family(), "islamic-umalqura", StartOfDay.EVENING)
                        .toDate();

// display on console
        System.out.println(
                formatter.format(hijriSinceEvening));
        // Returns the evening-based date, not today's calendar-day Hijri value printed above.
        return formatter.format(hijriSinceEvening);

    }




    /**
     * Same pattern as the stored dates, so the result works both as the lookup key and as the
     * "dateForAll" value.
     */
    private String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        return dateFormat.format(Calendar.getInstance().getTime());
    }
    /**
     * Current wall-clock time in "h:mm:ss a" form.
     */
    private String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm:ss a");
        return dateFormat.format(Calendar.getInstance().getTime());
    }


    /**
     * Parses an "h:mm:ss a" time as UTC and formats it in the device zone. It returns "" for null
     * or unparseable input.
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
     * Turns 24-hour "HH:mm" into 12-hour form, for example "05:12" into "5:12 AM". Trailing text after the
     * minutes is ignored by parse(String). The result is "" for null or unparseable input.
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
    public class TodayTimes extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {


            // Index of the saved location; -1 when the preference is unset.
            int currentPosition = sharedPreferences.getInt("currentPosition", -1);
            LocationDataBase locationDataBase = new LocationDataBase(context, "Location.db" , null, 1);
            GetLocationDB getLocationDB = new GetLocationDB(locationDataBase, currentPosition);

            GetTimesDB getSavedPrayerTimes = new GetTimesDB(new TimesDataBase(context , "AllDates.db", null, 1), getCurrentDate());

            // Exactly one matching row is required. Otherwise the fields keep their earlier
            // values, which are null on the first run.
            if (getSavedPrayerTimes.Date.size() == 1){
                // Uses the first address entry from the location lookup.
                Address = getLocationDB.Address.get(0);
                // "05:12" becomes "5:12 AM" and then "4:57 AM"; unparseable input becomes "".
                sunRiseTime = minusOffSet(getSunSR(getSavedPrayerTimes.fajr.get(0)));
                sunSetTime = getSunSR(getSavedPrayerTimes.sunset.get(0));
            }
            hijriDate=hijriTime();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {



            TextView tv = view.findViewById(R.id.dateHigri);
            // The Hijri text is computed again here, on the UI thread, by calling hijriTime().
            tv.setText(hijriTime());

            // If no row was found this is null, and TextView.setText(null) shows empty text.
            address.setText(Address);
            sNamazTime.setText(sunRiseTime);
            aNamazTime.setText(sunSetTime);

            super.onPostExecute(s);
        }
    }

    public void setFragment(Fragment fragment){
        if (fragment !=null){
            FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
            // Replaces content_frame under the tag "other" without adding to the back stack.
            fragmentTransaction.replace(R.id.content_frame, fragment, "other");
            fragmentTransaction.commit();
        }
    }

    /**
     * Subtracts 15 minutes from an "h:mm a" time, so "5:12 AM" becomes "4:57 AM". Because only the
     * time of day is kept, "12:10 AM" wraps around to "11:55 PM". The result is "" for unparseable
     * input.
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
        calendar.add(Calendar.MINUTE, -15);

        return dateFormat.format(calendar.getTime());

    }


}
