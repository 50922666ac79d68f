/*
 * Robolectric tests of the alarm screen. Each starts the app with Lahore saved and one stored day,
 * with fajr 04:40 and sunset 18:45, then opens Alarms. The tests cover the seven rows' default
 * times, arming and disarming through a row's switch, moving an alarm with the time picker, a
 * picked time that has already passed, and the notification a fired alarm posts. The shadow
 * AlarmManager records scheduled alarms, and assertAlarm checks each one's time, type, daily
 * repeat and request code.
 */
package hamid.raza.ramzan2019;

import static hamid.raza.ramzan2019.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hamid.raza.ramzan2019.newFeatures.AlarmFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private MainActivity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void openAlarms() {
        savePlace("31.5", "74.3", "Lahore");
        saveDay(day(0), "04:40 (UTC)", "18:45 (UTC)");
        activity = start();
        // The shadow records each scheduled alarm, so the tests can inspect, fire and count them
        // without real scheduling.
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        open(activity, R.id.alarms);
    }

    private View row(int position) {
        return item(activity, R.id.allalarmRecycle, position);
    }

    private void toggle(int position) {
        // alamboolen is the row's arm switch; idle runs the work the click posts to the main
        // looper.
        row(position).findViewById(R.id.alamboolen).performClick();
        idle();
    }

    private static void assertAlarm(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute, int requestCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm.getTriggerAtMs());
        // Hour and minute are compared as one "h:m" string read in the default time zone, so a
        // failure shows both parts in one message.
        assertEquals(hour + ":" + minute, calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        assertEquals(24 * 60 * 60 * 1000, alarm.getIntervalMs());
        // The request code identifies the row's PendingIntent; the cases here show 201 for row 1
        // and 202 for row 2.
        assertEquals(requestCode, shadowOf(alarm.operation).getRequestCode());
    }

    @Test
    public void sevenRowsShowTheirDefaultTimes() {
        String[] names = activity.getResources().getStringArray(R.array.AllNamazNames);
        // Derived from saveDay: row 0 is fajr 04:40 minus fifteen minutes (4:25 AM), row 1 is fajr
        // itself, then dhuhr 12:30, asr 16:00, sunset 18:45 twice and isha 20:15.
        String[] times = {"4:25 AM", "4:40 AM", "12:30 PM", "4:00 PM", "6:45 PM", "6:45 PM", "8:15 PM"};
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.allalarmRecycle)).getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(names[i], TestApp.row(activity, R.id.allalarmRecycle, i, R.id.NamazName));
            assertEquals(times[i], TestApp.row(activity, R.id.allalarmRecycle, i, R.id.NamazTime));
        }
    }

    @Test
    public void armingSchedulesADailyAlarmThatIsRememberedAndDisarmingCancelsItInANewProcess() {
        toggle(2);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertAlarm(scheduled.get(0), 12, 30, 202);

        // With the static manager cleared, the armed state and the cancel must work from what the
        // screen saved, as after a process restart.
        AlarmFragment.alarmMgr = null; // as a new process has it
        open(activity, R.id.alarms);
        // The switch's tag holds the row state as the string R.string.active.
        assertEquals(activity.getString(R.string.active), row(2).findViewById(R.id.alamboolen).getTag());
        toggle(2);
        // Disarming cancels an equal PendingIntent, so no alarm is left.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aPickedTimeMovesTheArmedAlarmAndIsShownWhenTheScreenIsOpenedAgain() {
        toggle(1);
        row(1).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(5, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Still one alarm: the new time uses the same request code, so the armed alarm is replaced
        // instead of a second one being added.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertAlarm(alarms.getScheduledAlarms().get(0), 5, 10, 201);

        // Leaving and reopening rebuilds the rows from the stored time and state.
        open(activity, R.id.today);
        open(activity, R.id.alarms);
        assertEquals("5:10 AM", TestApp.row(activity, R.id.allalarmRecycle, 1, R.id.NamazTime));
        assertEquals(activity.getString(R.string.active), row(1).findViewById(R.id.alamboolen).getTag());
    }

    @Test
    public void aPickedTimeOfDayThatHasPassedFirstRingsTomorrow() {
        Calendar past = Calendar.getInstance();
        // A time one minute ago today must be moved to the next day for its trigger to lie in the
        // future.
        past.add(Calendar.MINUTE, -1);
        toggle(2);
        row(2).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(alarms.getScheduledAlarms().get(0).getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void aFiredAlarmPostsANotification() {
        toggle(0);
        // Firing sends the alarm's PendingIntent, which reaches AlarmReceiver.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(R.drawable.ic_access_alarm_black_24dp,
                shadowOf(notifications).getAllNotifications().get(0).getSmallIcon().getResId());
    }
}
