// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.device.location;

/** The position could not be measured. */
public class LocationException extends Exception {
    public LocationException(String message) {
        super(message);
    }
}
