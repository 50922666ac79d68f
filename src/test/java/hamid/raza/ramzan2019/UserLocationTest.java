/*
 * Tests of finding the first place. The permission is granted or withheld, start() launches
 * MainActivity, and fixes are fed in through the shadow LocationManager while the geocoder answers
 * from GeocoderAnswer.answer. The tests check that a fix with 500 m accuracy is skipped and one
 * with 20 m is saved with its address and "Not" and leads to the year's download, that a fix
 * without an address saves nothing and keeps listening, that nothing is requested before the
 * permission, and that a saved place means no request.
 */
package hamid.raza.ramzan2019;

import static hamid.raza.ramzan2019.TestApp.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import hamid.raza.ramzan2019.DataBases.GetLocationDB;
import hamid.raza.ramzan2019.DataBases.GetTimesDB;
import hamid.raza.ramzan2019.DataBases.LocationDataBase;
import hamid.raza.ramzan2019.DataBases.TimesDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApp.GeocoderAnswer.class)
public class UserLocationTest {

    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locationManager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

    @Before
    public void setUp() throws Exception {
        // Each test starts the server, so the download that follows a saved place has something to
        // answer it.
        server = prayerTimesServer();
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "Mall Road, Lahore");
        // The answer list is static and shared between tests, so it is cleared before the Lahore
        // address is added.
        GeocoderAnswer.answer.clear();
        GeocoderAnswer.answer.add(address);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // A fix comes no sooner than the request's interval after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        locationManager.simulateLocation(location);
        idle();
    }

    @Test
    public void aCoarseFixIsSkippedAndAFineOneIsSavedThenTheYearIsDownloaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // An accuracy of 500 metres is skipped: no flag and no stored row.
        fix(31.5, 74.3, 500);
        assertFalse(prefs.getBoolean("Location", false));
        assertEquals(0, new GetLocationDB(new LocationDataBase(context, "Location.db", null, 1)).idList.size());

        fix(31.55, 74.35, 20);
        GetLocationDB saved = new GetLocationDB(new LocationDataBase(context, "Location.db", null, 1));
        assertEquals(1, saved.idList.size());
        // Coordinates are stored as strings, so 31.55 is read back as "31.55".
        assertEquals("31.55", saved.latitude.get(0));
        assertEquals("74.35", saved.longitude.get(0));
        assertEquals("Mall Road, Lahore", saved.Address.get(0));
        assertEquals("Not", saved.Ramzan.get(0));
        // currentPosition points at the id of the new row.
        assertEquals((int) saved.idList.get(0), prefs.getInt("currentPosition", -1));
        assertTrue(prefs.getBoolean("Location", false));
        // Location updates stop once the place is saved.
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
        // A row for today shows that the download ran after the save.
        assertEquals(1, new GetTimesDB(new TimesDataBase(context, "AllDates.db", null, 1), day(0)).Date.size());
    }

    @Test
    public void aFixWithoutAnAddressSavesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GeocoderAnswer.answer.clear();
        start();
        fix(31.5, 74.3, 20);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Location", false));
        assertEquals(0, new GetLocationDB(new LocationDataBase(context, "Location.db", null, 1)).idList.size());
        // Without an address the listener stays registered for the next fix.
        assertEquals(1, locationManager.getLocationUpdateListeners().size());
    }

    @Test
    public void withoutThePermissionNothingIsRequestedUntilItIsGranted() {
        MainActivity activity = start();
        // Without the permission no location listener is registered; only the permission request
        // is made.
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Stands in for the system's answer, with the same request code 1 that MainActivity sends.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, locationManager.getLocationUpdateListeners().size());
    }

    @Test
    public void aLaterStartWithASavedPlaceAsksForNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        savePlace("31.5", "74.3", "Lahore");
        start();
        // The saved "Location" flag skips the location search entirely.
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }
}
