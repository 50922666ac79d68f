/*
 * Obtains the device's position through the fused location client and stores the first usable fix
 * as a new row in the location database. Construction asks once for the last known location, which
 * is only logged, and starts high-accuracy updates. The callback keeps going until a fix within
 * 500 m resolves to a non-empty address. It then stops updates, inserts the row with status "Not",
 * and writes that row's id and a "Location" flag to the shared preferences. Both requests return
 * silently without location permission, so permission must be granted before construction.
 */
package hamid.raza.ramzan2019;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import hamid.raza.ramzan2019.DataBases.GetLocationDB;
import hamid.raza.ramzan2019.DataBases.LocationDataBase;

public class UserLocation {
    private Context mContext;
    private Activity mActivity;
    private SharedPreferences mSharedPreferences;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    public UserLocation(Context context, Activity activity, SharedPreferences sharedPreferences) {
        mContext = context;
        mActivity = activity;
        mSharedPreferences = sharedPreferences;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result carries no fixes, so the callback returns without touching the
                // database.
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    // Accuracy is a radius in metres: a 30 m fix is used, while an 800 m fix is
                    // skipped and the next update is awaited.
                    if(location.getAccuracy() < 500){
                        String address = new CoordinatestoAddress(
                                mContext).convertLocationToAddress(location);
                        // Only a non-empty address counts as resolved; otherwise updates keep
                        // arriving and later fixes are tried.
                        if (!(address.isEmpty() || address.equals("")))
                        {
                            // Stop listening once a usable address has been resolved and store it
                            fusedLocationClient.removeLocationUpdates(locationCallback);
                            // Opens "Location.db" at version 1; a different version number would
                            // trigger onUpgrade and wipe stored locations.
                            LocationDataBase locationDataBase = new LocationDataBase(mContext, "Location.db", null, 1);
                            boolean isAdded = locationDataBase.insertData(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), address, "Not");
                            // Rereads all rows because insertData does not return the new id.
                            GetLocationDB getLocationDB = new GetLocationDB(locationDataBase);
                            // Takes the id at the last list position, which with rows in rowid
                            // order is the row just inserted.
                            boolean commit = mSharedPreferences.edit().putInt("currentPosition", getLocationDB.idList.get(getLocationDB.Address.size()-1)).commit();
                            Log.i("ookk", address+String.valueOf(isAdded)+String.valueOf(commit));
                            // The flag is written only after the position id, so a true "Location"
                            // means "currentPosition" has already been saved.
                            mSharedPreferences.edit().putBoolean("Location", true).commit();
                        }
                    }
                }
            }
        };
        getLastKnownLocation();
        getLocationUpdate();
    }

    private void getLastKnownLocation() {
        // Without fine or coarse permission nothing is requested and no error is raised.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The success listener is tied to mActivity, so it is not delivered once that activity is
        // stopped.
        fusedLocationClient.getLastLocation().addOnSuccessListener(mActivity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                Log.i("ookk","PreviousLocation");
            }
        });
    }

    private void getLocationUpdate() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks for fixes every 1000 ms, accepting them as often as every 500 ms, at high accuracy.
        // A null looper delivers callbacks on the calling thread's looper, so the constructor must
        // run on a thread that has one, such as the main thread.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

}
