// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.device.location;

/** Receives the positions measured while tracking. */
public interface TrackingListener {
    void locationReceived(LocationProvider provider, Location location, Exception error);
}
