/*
 * Converts a device Location into a single address string by reverse geocoding with the device's
 * default locale. It asks Geocoder for at most one match and joins that match's address lines with
 * the platform line separator. If the lookup throws, or finds nothing, the result is an empty
 * string.
 */
package hamid.raza.ramzan2019;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoordinatestoAddress {

    /**
     * Context needed to build a new Geocoder on every conversion call.
     */
    private Context mContext;
    private String TAG = "ookkk";

    public CoordinatestoAddress(Context context) {
        this.mContext = context;
    }

    /**
     * Returns "" when the Geocoder throws IOException or IllegalArgumentException, because
     * addresses then stays null. Both exceptions are logged rather than rethrown. For a match with
     * lines "Street" and "City", the result is "Street" + line separator + "City".
     */
    public String convertLocationToAddress(Location loc) {
        String strAddress = "";
        List<Address> addresses = null;

        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

        /***
         * Returns an array of Addresses that are known to describe the
         * area immediately surrounding the given latitude and longitude.
         */
        try {
            // maxResults is 1, so only the closest known address is ever considered.
            addresses = geocoder.getFromLocation(loc.getLatitude(),loc.getLongitude(),1);
        } catch (IOException e) {
            Log.i(TAG , e.toString() );
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            Log.e(TAG, ". Latitude = " + loc.getLatitude() +
                    ", Longitude = " +
                    loc.getLongitude(), illegalArgumentException);

        }

        // null covers the two exception paths, and an empty list means the coordinates matched no
        // address.
        if (addresses != null && addresses.size() != 0) {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();
            // Fetch the address lines using getAddressLine and join them.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                // getMaxAddressLineIndex is inclusive and returns -1 when there are no lines, so
                // then the loop is skipped and the join yields "".
                addressFragments.add(address.getAddressLine(i));
            }
            strAddress = TextUtils.join(System.getProperty("line.separator"),
                    addressFragments);
        }else {
            if (strAddress.isEmpty()) {
                Log.e(TAG, strAddress);
            }
        }

        return strAddress;
    }




}
