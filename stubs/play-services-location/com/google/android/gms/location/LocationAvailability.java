// Stand-in for Google Play services location (com.google.android.gms.location): the state of the
// location sources, of which this stand-in reports nothing.
package com.google.android.gms.location;

public class LocationAvailability {

    private LocationAvailability() {
    }
}
