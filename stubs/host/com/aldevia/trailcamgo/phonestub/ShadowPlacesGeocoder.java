// Stand-in for the phone's geocoding service (Robolectric's Geocoder knows no place): a shadow of Geocoder whose
// reverse lookup answers the places a test registered, nearest first, within a kilometre of the point.
package com.aldevia.trailcamgo.phonestub;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/** Register with {@code @Config(shadows = ShadowPlacesGeocoder.class)}, add places, {@code reset()} in @After. */
@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {
    private static final float RADIUS_M = 1000f;
    private static final List<Address> sPlaces = new CopyOnWriteArrayList<>();

    /** A place the service knows: its name, its address line and where it is. */
    public static void addPlace(String name, String addressLine, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(name);
        address.setAddressLine(0, addressLine);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        sPlaces.add(address);
    }

    public static void reset() {
        sPlaces.clear();
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (Address place : sPlaces) {
            if (distance(place, latitude, longitude) <= RADIUS_M) {
                near.add(place);
            }
        }
        near.sort((a, b) -> Float.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
        return near.subList(0, Math.min(maxResults, near.size()));
    }

    private static float distance(Address place, double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), result);
        return result[0];
    }
}
