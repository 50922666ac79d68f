/*
 * Shows one row per prayer name with an alarm time and an active status, lets the user pick a new
 * time for a row, and schedules or cancels a daily repeating broadcast to AlarmReceiver for that
 * row. onCreateView starts getAlarmTimes. On a background thread it reads today's prayer times
 * from AllDates.db and any saved alarm from each name's "<name>.db"; on the main thread it then
 * builds the AllAlarmRecycle adapter. Tapping a row opens a TimePickerDialog: the chosen time is
 * saved through saveAlarm, the old alarm is cancelled and, if the row is active, a new one is set.
 * The static helpers share the static context, alarm manager, pending intent and request codes,
 * and context is only set in onCreateView.
 */
package hamid.raza.ramzan2019.newFeatures;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import hamid.raza.ramzan2019.Alarm.AlarmReceiver;
import hamid.raza.ramzan2019.DataBases.AlarmDataBase;
import hamid.raza.ramzan2019.DataBases.GetAlamDataBase;
import hamid.raza.ramzan2019.DataBases.GetTimesDB;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;
import hamid.raza.ramzan2019.R;
import hamid.raza.ramzan2019.recycleView.AllAlarmRecycle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class AlarmFragment extends Fragment  implements SharedPreferences.OnSharedPreferenceChangeListener, AllAlarmRecycle.ItemClickListener {
View view;
SharedPreferences sharedPreferences;

/**
 * Static so the static alarm helpers can reach it; it holds the context of the most recently
 * created view.
 */
public static Context context;

 /**
  * timesArray, NamazName and activeStatus are parallel lists indexed by row position.
  */
 ArrayList<String> timesArray;
ArrayList<String> NamazName;
ArrayList<String> activeStatus;
public static AlarmManager alarmMgr;
public static PendingIntent alarmIntent;

/**
 * Row position indexes this array. setAlarm and RemoveAlarm build their PendingIntent from the
 * same code, so a cancel matches the alarm set for that row.
 */
public static int[] requestCode;
AllAlarmRecycle adopter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alarm, container, false);
        context = getContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

        // The task finishes later on the main thread. The adapter, and so any row tap, exists only
        // after onPostExecute, by which time requestCode below is filled.
        new getAlarmTimes().execute();

        requestCode = new int[7];

        for(int i=0;i<requestCode.length;i++)
        {
            // Position 0 gets 200 and position 6 gets 206.
            requestCode[i] = i+200;
        }

        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.i("changed", "yes");
        // Only the "position" key reacts, by toasting its stored string.
        if (key.equals("position")) {
            Toast.makeText(context, sharedPreferences.getString("position", "0"), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onItemClick(View view, final int position) {

        // The row's "h:mm a" time becomes the 24-hour values the dialog starts at, e.g. "5:30 PM"
        // gives 17 and 30.
        final String name = adopter.getNamazName(position);
        int[] values = datePickerValueSet(adopter.getTime(position));
        int hour=values[0], minutes = values[1];

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, final int hourOfDay, final int minute) {
                // Builds "H:m" without padding, e.g. 17 and 5 give "17:5", which datePicker turns
                // into "h:mm a".
                String time = String.valueOf(hourOfDay)+ ":" + String.valueOf(minute);
                time = datePicker(time,timePicker.is24HourView());

                adopter.replaceTimeValue(position, time);
                // The row's status comes from "newStatus<position>" in preferences, or the
                // notActive string when none is saved.
                saveAlarm(name, sharedPreferences.getString("newStatus"+String.valueOf(position),getString(R.string.notActive)), time);

                // The old alarm is cancelled first, so the row never keeps its previous time. A
                // new alarm is set only when the saved status equals the active string.
                RemoveAlarm(requestCode[position]);

                if(sharedPreferences.getString("newStatus"+String.valueOf(position),"").equals(getResources().getString(R.string.active)))
                {
                    // Uses the dialog's 24-hour values, not the formatted string.
                    setAlarm(hourOfDay, minute, requestCode[position]);

                }


            }
        },hour, minutes, false);
        timePickerDialog.setTitle(name);
        timePickerDialog.show();

    }


    /**
     * onPreExecute creates the lists on the main thread, doInBackground fills timesArray and
     * activeStatus, and onPostExecute hands them to recycleViewUpdate.
     */
    private class getAlarmTimes extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute() {
            timesArray = new ArrayList<>();
            NamazName = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.AllNamazNames)));
            activeStatus = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            // A fragment that is no longer attached gets no adapter.
            if (!isAdded()) return;
            recycleViewUpdate(NamazName, timesArray,activeStatus);


            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... strings) {
            //get times from all namaz times

            TimesDataBase timesDataBase = new TimesDataBase(context, "AllDates.db", null,1 );
            // Looks up the row stored under today's date, formatted by getCurrentDate.
            GetTimesDB getTimes = new GetTimesDB(timesDataBase,getCurrentDate());

            ArrayList<String> allnamazTImes = new ArrayList<>();
            ArrayList<String> activeAllNamaz = new ArrayList<>();
// No row for today leaves fajr empty. A toast asks for a reinstall, and the task returns with
// timesArray and activeStatus still empty.
if(getTimes.fajr.size()==0)
{
    // toasts have to be shown on the main thread
    new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
            Toast.makeText(context,"Kindly Reinstall Application",Toast.LENGTH_SHORT).show();
        }
    });
    return null;
}
            // Every row's default status is notActive.
            for(int j = 0; j<NamazName.size();j++) {
                activeAllNamaz.add(getString(R.string.notActive));
            }

            // The first default is fajr moved 15 minutes earlier, e.g. "04:40" gives "4:25 AM".
            allnamazTImes.add(minusOffSet(getSunSR(getTimes.fajr.get(0))));

            allnamazTImes.add(getSunSR(getSunSR(getTimes.fajr.get(0))));
            allnamazTImes.add(getSunSR(getTimes.dhuhr.get(0)));
            allnamazTImes.add(getSunSR(getTimes.asr.get(0)));
            allnamazTImes.add(getSunSR(getTimes.maghrib.get(0)));
            allnamazTImes.add(getSunSR(getTimes.maghrib.get(0)));
            allnamazTImes.add(getSunSR(getTimes.isha.get(0)));

            for(int i=0; i<NamazName.size();i++) {
                GetAlamDataBase getAlarm = new GetAlamDataBase(new AlarmDataBase(context, NamazName.get(i)+".db",null, 1));
                // A name whose database holds exactly one saved alarm uses that time and status.
                // With none or several, row i takes default time i and notActive.
                if( getAlarm.time.size()==1)
                {
                    timesArray.add( getAlarm.time.get(0));
                    activeStatus.add( getAlarm.active.get(0));

                }
                else{
                    timesArray.add(allnamazTImes.get(i));
                    activeStatus.add(activeAllNamaz.get(i));

                }

            }

            return null;
        }

    }

    /**
     * Today in "dd MMM yyyy", the key GetTimesDB is queried with.
     */
    private String getCurrentDate() {

        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        Calendar c = Calendar.getInstance();
        Date today = c.getTime();
        String todayDate = dateFormatter.format(today);
        return todayDate;
    }
    /**
     * Parses "h:mm a" and subtracts 15 minutes, e.g. "4:40 AM" gives "4:25 AM". A parse failure
     * returns "".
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
    /**
     * Converts 24-hour "HH:mm" to "h:mm a", e.g. "05:30" gives "5:30 AM". Null input or a parse failure
     * returns "".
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
     * Called from onPostExecute. Registering this as the click listener routes row taps to
     * onItemClick, which reads names and times back from this adapter.
     */
    public void recycleViewUpdate(final ArrayList<String> namazNames,ArrayList<String> namazTimes,ArrayList<String> activeStatus) {
        RecyclerView recyclerView = view.findViewById(R.id.allalarmRecycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adopter = new AllAlarmRecycle(getContext(), namazNames, namazTimes, activeStatus);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adopter);
        adopter.setClickListener(this);
    }
    /**
     * Parses the dialog's "H:m" string leniently with "h:m", so "17:5" is 17 hours past midnight
     * and is formatted as "5:05 PM". A parse failure returns "".
     */
    private String datePicker(String date,boolean is24HourView)
    {
        Log.i("time",date);

        String time =  "";
        if(date==null)
        {
            return time;
        }
        SimpleDateFormat displayFormat ;
        if(is24HourView)
            displayFormat = new SimpleDateFormat("h:m");
        else
            displayFormat = new SimpleDateFormat("h:m");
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
     * Returns {hourOfDay, minute} for an "h:mm a" string. Null or unparseable input returns {0, 0}.
     */
    public static int[] datePickerValueSet(String date)
    {
        Calendar calendar;
        int hours, minutes;
        int[] values = new int[2];
        if(date==null)
        {
            return values;
        }

        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a");
        Date date2 = null;

        try {
            date2 = displayFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
            return values;
        }
         calendar = Calendar.getInstance();
        calendar.setTime(date2);
        // HOUR_OF_DAY gives 0 to 23, matching the hour argument TimePickerDialog expects.
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);

        values[0] = hours;
        values[1] = minutes;

        return values;
    }
    /**
     * The alarm starts at the next hours:minute, today or else tomorrow, and keeps the current
     * seconds.
     */
    public static void setAlarm(int hours,int minute, int requestCode)
    {
        // Overwrites the static alarmMgr and alarmIntent. The PendingIntent is keyed by
        // requestCode, so a later call with the same code refers to the same alarm.
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minute);
        // At 18:00, asking for 5:30 moves the start to tomorrow; asking for 19:00 keeps it today.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);

        // The alarm repeats daily. Being inexact, the system may shift the exact firing time.
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }
    /**
     * Keeps a row's state and time in its "<name>.db", where getAlarmTimes reads them back.
     */
    public static void saveAlarm(String name, String active, String time)
    {
        AlarmDataBase alarmDataBase = new AlarmDataBase(context, name+".db", null, 1);
        GetAlamDataBase getAlarm = new GetAlamDataBase(alarmDataBase);
        // With no stored row, one is inserted. Otherwise the first id gets the new status and
        // time.
        if (getAlarm.idList.size()==0) {
            alarmDataBase.insertData(name, active, null, time, null, null);
        } else {
            alarmDataBase.updateAlarmStatus(String.valueOf(getAlarm.idList.get(0)), active);
            alarmDataBase.updateUpdateTime(String.valueOf(getAlarm.idList.get(0)), time, null);
        }
    }
    /**
     * Rebuilds the PendingIntent with the same receiver and request code as setAlarm so that
     * cancel matches it; if no alarm was set, cancel has nothing to remove.
     */
    public static void RemoveAlarm(int requestCode)
    {
        Intent intent = new Intent(context, AlarmReceiver.class);
         alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(alarmIntent);

    }

}
