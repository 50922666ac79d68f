package hamid.raza.ramzan2019;

import static hamid.raza.ramzan2019.TestApp.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import hamid.raza.ramzan2019.DataBases.GetTimesDB;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * The README's start: MainActivity as its host runs it, on a first start. The host's part is
 * supplied: the location permission is granted, one fix (Lahore) comes in, and the geocoder answers
 * it. The stubs/ prayer-times server answers the download. Once it has landed, Today is opened
 * again and its title and texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApp.GeocoderAnswer.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = prayerTimesServer();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "Mall Road, Lahore, Pakistan");
        GeocoderAnswer.answer.add(address);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5546);
        fix.setLongitude(74.3572);
        fix.setAccuracy(12);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        for (int i = 0; i < 600 && new GetTimesDB(new TimesDataBase(context, "AllDates.db", null, 1)).Date.size() < 365; i++) {
            idle();
            Thread.sleep(100);
        }
        open(activity, R.id.today);
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(100);
        }
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(R.id.content_frame));
        server.stop(0);
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
