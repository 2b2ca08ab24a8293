// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.device.location;

/** A position measured by the location device. */
public class Location {
    private final String latitude;
    private final String longitude;

    public Location(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String toString() {
        return latitude + "," + longitude;
    }
}
