/*
 * Robolectric tests of the screens opened from the menu, with Lahore saved and two stored days,
 * today and tomorrow. They cover Today and its list of the day's times, the next-days list and
 * opening a day from it, an empty stored fajr on each screen, leaving screens before their loading
 * finishes, the expandable duas, the tasbeeh and ashra cards, copying the contact number, and the
 * theme stored under "Theme".
 */
package hamid.raza.ramzan2019;

import static hamid.raza.ramzan2019.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hamid.raza.ramzan2019.DataBases.TimesDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void storeTimes() {
        savePlace("31.5", "74.3", "Lahore, Pakistan");
        saveDay(day(0), "04:40 (UTC)", "18:45 (UTC)");
        // Tomorrow differs by one minute in fajr and sunset, so its rows can be told apart from
        // today's.
        saveDay(day(1), "04:39 (UTC)", "18:46 (UTC)");
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void todayShowsThePlaceSehrIftarAndHijriDateAndATapOpensTodaysTimes() {
        MainActivity activity = start();
        assertEquals("Lahore, Pakistan", text(activity, R.id.address));
        // Sehr is the stored fajr 04:40 minus fifteen minutes, and iftar is the stored sunset
        // 18:45.
        assertEquals("4:25 AM", text(activity, R.id.sNamazTime));
        assertEquals("6:45 PM", text(activity, R.id.aNamazTime));
        // A day number with an ordinal suffix, a month name and a four-digit year.
        assertTrue(text(activity, R.id.dateHigri).matches("\\d+(st|nd|rd|th) .+ \\d{4}"));

        // clickTwo opens the list of today's times.
        activity.findViewById(R.id.clickTwo).performClick();
        idle();
        assertEquals(day(0), text(activity, R.id.Date));
        String[] names = activity.getResources().getStringArray(R.array.AllNamazNames);
        String[] times = {"4:25 AM", "4:40 AM", "12:30 PM", "4:00 PM", "6:45 PM", "6:45 PM", "8:15 PM"};
        for (int i = 0; i < 7; i++) {
            assertEquals(names[i], row(activity, R.id.allprayertimes, i, R.id.NamazName));
            assertEquals(times[i], row(activity, R.id.allprayertimes, i, R.id.NamazTime));
        }
    }

    @Test
    public void nextDaysListsTheStoredDaysAndARowOpensThatDay() {
        MainActivity activity = start();
        open(activity, R.id.nextDays);
        assertEquals("Next 30 Days", activity.getTitle());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.monthlyrecycle)).getAdapter().getItemCount());
        // The date column shows the "dd MMM" part of the key followed by a dot.
        assertEquals(day(1).substring(0, 6) + ".", row(activity, R.id.monthlyrecycle, 1, R.id.Date));
        // Tomorrow's fajr 04:39 minus fifteen minutes gives 4:24 AM, and its sunset gives 6:46 PM.
        assertEquals("4:24 AM", row(activity, R.id.monthlyrecycle, 1, R.id.Sehr));
        assertEquals("6:46 PM", row(activity, R.id.monthlyrecycle, 1, R.id.Iftar));

        item(activity, R.id.monthlyrecycle, 1).performClick();
        idle();
        assertEquals(day(1), text(activity, R.id.Date));
        // In the day's own list, row 1 shows fajr unshifted.
        assertEquals("4:39 AM", row(activity, R.id.allprayertimes, 1, R.id.NamazTime));
    }

    @Test
    public void aStoredFajrThatIsNoTimeLeavesSehrEmptyOnEachScreen() {
        // The table is emptied first, so the only stored day has an empty fajr.
        new TimesDataBase(RuntimeEnvironment.getApplication(), "AllDates.db", null, 1).deleteAll();
        saveDay(day(0), "", "18:45 (UTC)");
        MainActivity activity = start();
        assertEquals("", text(activity, R.id.sNamazTime));
        assertEquals("6:45 PM", text(activity, R.id.aNamazTime));
        activity.findViewById(R.id.clickTwo).performClick();
        idle();
        assertEquals("", row(activity, R.id.allprayertimes, 0, R.id.NamazTime));
        open(activity, R.id.nextDays);
        assertEquals("", row(activity, R.id.monthlyrecycle, 0, R.id.Sehr));
        open(activity, R.id.alarms);
        assertEquals("", row(activity, R.id.allalarmRecycle, 0, R.id.NamazTime));
        // Even with an empty time, tapping the alarm row still opens the picker.
        item(activity, R.id.allalarmRecycle, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingAScreenBeforeItsTimesAreLoadedIsNoCrash() {
        MainActivity activity = start();
        // Transactions are run without idling, so each screen is replaced while its loading result
        // is still waiting on the main looper.
        activity.findViewById(R.id.clickTwo).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        int[] screens = {R.id.nextDays, R.id.alarms, R.id.tasbeeh};
        for (int screen : screens) {
            activity.onOptionsItemSelected(new RoboMenuItem(screen));
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        // All pending results arrive here, after their fragments were replaced; the test passes if
        // nothing throws and Tasbeeh is shown.
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentTasbeeh);
    }

    @Test
    public void dailyPrayersToggleTheEnglishAndTheArrow() {
        MainActivity activity = start();
        open(activity, R.id.dailyPrayers);
        View item = item(activity, R.id.monthlyDuaRecycle, 0);
        assertEquals(activity.getResources().getStringArray(R.array.RamzanMonthDuaEnglish)[0],
                ((TextView) item.findViewById(R.id.EnglishDua)).getText().toString());

        item.findViewById(R.id.duaText).performClick();
        // The first tap expands the English text and flips the arrow to point up; the second tap
        // collapses it.
        assertEquals(View.VISIBLE, item.findViewById(R.id.EnglishDua).getVisibility());
        assertEquals(R.drawable.ic_arrow_drop_up_black_24dp,
                shadowOf(((ImageView) item.findViewById(R.id.dropDwon)).getDrawable()).getCreatedFromResId());
        item.findViewById(R.id.duaText).performClick();
        assertEquals(View.GONE, item.findViewById(R.id.EnglishDua).getVisibility());
        assertEquals(R.drawable.ic_arrow_drop_down_black_24dp,
                shadowOf(((ImageView) item.findViewById(R.id.dropDwon)).getDrawable()).getCreatedFromResId());

        item.findViewById(R.id.duaText).performClick();
        RecyclerView list = activity.findViewById(R.id.monthlyDuaRecycle);
        // After the row is expanded, rebinding it for position 1 must reset it to collapsed with
        // the down arrow.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(item), 1); // the row recycled for another dua
        assertEquals(View.GONE, item.findViewById(R.id.EnglishDua).getVisibility());
        assertEquals(R.drawable.ic_arrow_drop_down_black_24dp,
                shadowOf(((ImageView) item.findViewById(R.id.dropDwon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tasbeehAndAshraCardsToggleTheirEnglish() {
        MainActivity activity = start();
        open(activity, R.id.tasbeeh);
        // Cards start with their English hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.Englishone).getVisibility());
        activity.findViewById(R.id.one).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Englishone).getVisibility());

        open(activity, R.id.ashraPrayers);
        int[] cards = {R.id.one, R.id.two, R.id.three};
        int[] english = {R.id.Englishone, R.id.EnglishTwo, R.id.EnglishThree};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(cards[i]).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(english[i]).getVisibility());
            activity.findViewById(cards[i]).performClick();
            assertEquals(View.GONE, activity.findViewById(english[i]).getVisibility());
        }
    }

    @Test
    public void otherPrayerShowsItsPage() {
        MainActivity activity = start();
        open(activity, R.id.otherPrayer);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentOtherPrayer);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).isVisible());
    }

    @Test
    public void contactCopiesTheNumber() {
        MainActivity activity = start();
        open(activity, R.id.contact);
        activity.findViewById(R.id.DonationLayout).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets exactly the number shown in donationNumber.
        assertEquals(text(activity, R.id.donationNumber), clipboard.getText().toString());
    }

    @Test
    public void darkIsStoredAndTheNextStartIsInNightModeAndLightTurnsItOff() {
        MainActivity activity = start();
        assertFalse(nightMode(activity));
        open(activity, R.id.theme);
        activity.findViewById(R.id.darkButton).performClick();
        // Dark is stored as 2 and light as 3, and MainActivity reads only 2 as night mode.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("Theme", 1));
        // A new activity reads the stored value in onCreate, so it starts in night mode.
        MainActivity next = start();
        assertTrue(nightMode(next));

        open(next, R.id.theme);
        next.findViewById(R.id.lightButton).performClick();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(next).getInt("Theme", 1));
        // Light takes effect at once through the default night mode, without a restart.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    private static boolean nightMode(MainActivity activity) {
        // Only the night bits of uiMode are compared.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
