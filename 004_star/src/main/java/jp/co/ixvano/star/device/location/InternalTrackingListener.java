/*
 * Adapts a platform tracking listener to the application's TrackingListener: each callback is
 * forwarded with the same location and exception, but with the wrapper LocationProvider in place
 * of the platform provider, which is ignored.
 */
package jp.co.ixvano.star.device.location;

import com.docomostar.device.location.Location;

class InternalTrackingListener implements com.docomostar.device.location.TrackingListener{
	private TrackingListener trackingListener = null;
	private LocationProvider locationProvider = null;
	public InternalTrackingListener(LocationProvider provider, TrackingListener listener){
		locationProvider = provider;
		trackingListener = listener;
	}
	public void locationReceived(com.docomostar.device.location.LocationProvider provider, Location l, Exception e){
		trackingListener.locationReceived(locationProvider, l, e);
	}
}
