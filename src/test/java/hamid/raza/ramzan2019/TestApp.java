package hamid.raza.ramzan2019;

import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hamid.raza.ramzan2019.DataBases.LocationDataBase;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import prayertimes.CalendarServer;

/** Helpers for the tests: stored rows, the app's start, its menu and its lists. */
class TestApp {

    /** A saved place, as UserLocation leaves it. */
    static void savePlace(String latitude, String longitude, String address) {
        new LocationDataBase(RuntimeEnvironment.getApplication(), "Location.db", null, 1).insertData(latitude, longitude, address, "Not");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("currentPosition", 1).putBoolean("Location", true).commit();
    }

    /** The "dd MMM yyyy" key of today plus days. */
    static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd MMM yyyy").format(calendar.getTime());
    }

    /** A stored day as JsonTask stores it; the times run from fajr to isha in hours 4 to 20. */
    static void saveDay(String date, String fajr, String sunset) {
        new TimesDataBase(RuntimeEnvironment.getApplication(), "AllDates.db", null, 1).insertData(date,
                "06:00 (UTC)", sunset, fajr, "12:30 (UTC)", "16:00 (UTC)", sunset, "20:15 (UTC)", "04:30 (UTC)", "00:10 (UTC)");
    }

    /** Starts the app with background work run at once, as each screen's AsyncTask then finishes. */
    static MainActivity start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void open(MainActivity activity, int menuItem) {
        activity.onOptionsItemSelected(new RoboMenuItem(menuItem));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row position of the list listId, once the list is laid out. */
    static View item(MainActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in row position of the list listId. */
    static String row(MainActivity activity, int listId, int position, int id) {
        return ((TextView) item(activity, listId, position).findViewById(id)).getText().toString();
    }

    /** Starts the stubs/ prayer-times server and points the app's http requests at it. */
    static HttpServer prayerTimesServer() throws IOException {
        return proxyTo(CalendarServer.start(0));
    }

    /** Points the app's http requests at server, through the standard proxy settings. */
    static HttpServer proxyTo(HttpServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** The host's geocoder: it answers with the addresses in answer. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        static List<Address> answer = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }
}
