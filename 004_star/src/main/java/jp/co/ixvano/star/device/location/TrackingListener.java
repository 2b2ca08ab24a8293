/*
 * Callback for tracked positions, given the wrapper provider, location and any error.
 */
package jp.co.ixvano.star.device.location;

import com.docomostar.device.location.Location;

public interface TrackingListener {
	public abstract void locationReceived(LocationProvider lp, Location l, Exception e);
}
