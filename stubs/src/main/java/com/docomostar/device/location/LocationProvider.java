// Stand-in for the phone platform (com.docomostar.*): the location device. It reports the
// position "latitude,longitude" set by the setting star.location.
package com.docomostar.device.location;

import com.docomostar.system.StoreException;

import java.util.Timer;
import java.util.TimerTask;

public class LocationProvider {
    private static final int[] METHODS = {0, 1};
    private static final int[] MODES = {0, 1};
    private int mode;
    private Timer tracking;

    LocationProvider() {
    }

    public static int[] getAvailableLocationMethod() {
        return METHODS.clone();
    }

    public static int[] getAvailableLocationMethod(int capability) {
        return METHODS.clone();
    }

    public static LocationProvider getLocationProvider() {
        return new LocationProvider();
    }

    public static LocationProvider getLocationProvider(int method) {
        return new LocationProvider();
    }

    public int[] getAvailableMeasurementMode() {
        return MODES.clone();
    }

    public int getMeasurementMode() {
        return mode;
    }

    public void setMeasurementMode(int mode) {
        this.mode = mode;
    }

    public int getMinimalInterval() {
        return 1;
    }

    public Location getLocation() throws LocationException {
        String position = System.getProperty("star.location");
        if (position == null || position.indexOf(',') < 0) {
            throw new LocationException("no position: set star.location to latitude,longitude");
        }
        int comma = position.indexOf(',');
        return new Location(position.substring(0, comma).trim(), position.substring(comma + 1).trim());
    }

    /**
     * The timeout is ignored, unlike the platform, which limits how long a measurement may take;
     * here the answer comes at once from the star.location setting.
     */
    public Location getLocation(int timeout) throws LocationException {
        return getLocation();
    }

    public Location getLocation(int timeout, int method) throws LocationException, StoreException {
        return getLocation();
    }

    /** A measurement here is immediate, so there is nothing to interrupt. */
    public void interrupt() {
    }

    /** Measures every interval seconds, first at once, until a null listener stops it. */
    public synchronized void setTrackingListener(final TrackingListener listener, int interval, int timeout) {
        if (tracking != null) {
            tracking.cancel();
            tracking = null;
        }
        if (listener == null) {
            return;
        }
        // The timeout is ignored here as well, and each tick only reads star.location again, while
        // the platform measures the position anew; an interval below 1 is raised to 1 second, so 0
        // still ticks each second.
        tracking = new Timer(true);
        tracking.schedule(new TimerTask() {
            public void run() {
                try {
                    listener.locationReceived(LocationProvider.this, getLocation(), null);
                } catch (LocationException e) {
                    listener.locationReceived(LocationProvider.this, null, e);
                }
            }
        }, 0, Math.max(1, interval) * 1000L);
    }

    public void setTrackingListener(TrackingListener listener, int interval, int timeout, int method)
            throws StoreException {
        setTrackingListener(listener, interval, timeout);
    }
}
