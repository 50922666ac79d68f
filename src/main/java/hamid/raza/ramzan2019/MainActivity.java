/*
 * Shows one screen at a time in content_frame and runs first-start setup through shared
 * preferences. Every screen, Today included, goes through setFragment, and the options menu picks
 * which fragment to build. When no place is saved, onCreate registers the activity as a preference
 * listener and then either starts UserLocation at once or asks for the permission, whose answer
 * comes back in onRequestPermissionsResult. The later write of "Location" as true reaches
 * onSharedPreferenceChanged, which unregisters and starts DownloadAllRamzanDates.
 */
package hamid.raza.ramzan2019;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuItem;

import hamid.raza.ramzan2019.Theme.FragmentTheme;
import hamid.raza.ramzan2019.newFeatures.AlarmFragment;

import net.time4j.android.ApplicationStarter;

/**
 * The app's start. It applies the saved theme, shows Today and opens every screen from the options
 * menu. Until a place is saved, it asks for the location permission, finds the user's place and
 * then downloads the year's prayer times for it.
 */
public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Time4J is set up before super.onCreate and before any fragment is created.
        ApplicationStarter.initialize(this, true);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // 2 is night mode and anything else day, as FragmentTheme.changetheme maps it.
        AppCompatDelegate.setDefaultNightMode(sharedPreferences.getInt("Theme", 1) == 2
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // The night mode is chosen before super.onCreate, so this activity is created in it
        // instead of being recreated afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start; after a configuration change the fragment manager restores the
        // screen that was shown, and adding Today again would replace it.
        if (savedInstanceState == null) {
            setFragment(new FragmentToday());
        }

        // On a later start with a saved place, neither a permission request nor a location search
        // happens, which UserLocationTest checks.
        if (!sharedPreferences.getBoolean("Location", false)) {
            // The listener is registered before UserLocation is created, so the flag it writes
            // once the place is saved is not missed.
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                new UserLocation(this, this, sharedPreferences);
            } else {
                // Request code 1 is sent, but onRequestPermissionsResult does not check the code;
                // a denial leaves "Location" false, so the question is asked again on the next
                // start.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives an empty array, which the length check covers; only the
        // first result is read because a single permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new UserLocation(this, this, sharedPreferences);
        }
    }

    /**
     * UserLocation sets "Location" once the place is saved; the year's times are then downloaded
     * once.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys and a false value are ignored; unregistering before the download means a
        // later write of true starts no second download.
        if ("Location".equals(key) && sharedPreferences.getBoolean("Location", false)) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            new DownloadAllRamzanDates(sharedPreferences, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // An item id not listed here gives null, which setFragment ignores and which hands the
        // item on to the superclass.
        Fragment fragment = id == R.id.today ? new FragmentToday()
                : id == R.id.nextDays ? new FragmentMonthlyCalendar()
                : id == R.id.alarms ? new AlarmFragment()
                : id == R.id.dailyPrayers ? new FragmentDailyPray()
                : id == R.id.tasbeeh ? new FragmentTasbeeh()
                : id == R.id.ashraPrayers ? new FragmentPrayForAshras()
                : id == R.id.otherPrayer ? new FragmentOtherPrayer()
                : id == R.id.theme ? new FragmentTheme()
                : id == R.id.contact ? new FragmentContect()
                : null;
        setFragment(fragment);
        return fragment != null || super.onOptionsItemSelected(item);
    }

    public void setFragment(Fragment fragment){
        if (fragment !=null){
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            // Every screen uses the same tag "other", and replace removes whatever fragment was
            // shown; commit runs later on the main thread, which is why the tests idle the looper
            // after opening a screen.
            fragmentTransaction.replace(R.id.content_frame, fragment, "other");
            fragmentTransaction.commit();
        }
    }
}
