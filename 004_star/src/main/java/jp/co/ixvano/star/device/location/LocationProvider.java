/*
 * Wraps the platform location provider so every location request and tracking start first calls
 * LocationAgreement.showAgreemenDialog. getLocationProvider stores a platform provider in a static
 * field and returns the single shared wrapper. The instance methods delegate to that field, so a
 * getLocationProvider call must come first or they throw NullPointerException. Tracking callbacks
 * pass through InternalTrackingListener so listeners receive this wrapper.
 */
package jp.co.ixvano.star.device.location;

import com.docomostar.device.location.Location;
import com.docomostar.device.location.LocationException;

import jp.co.ixvano.star.util.LocationAgreement;

public class LocationProvider {
public static final int METHOD_STANDARD = 0;
public static final int METHOD_STANDALONE = 1;
public static final int MODE_STANDARD = 0;
public static final int MODE_QUALITY_PRIORITY = 1;
public static final int DATUM_WGS84 = 0;
public static final int DATUM_TOKYO = 1;
public static final int UNIT_DMS = 0;
public static final int UNIT_DEGREE = 1;
public static final int UNIT_DMS_2 = 2;
public static final int CAPABILITY_TRACKING_MODE = 0;

/**
 * One shared wrapper; each getLocationProvider call replaces provider, so every holder of the wrapper
 * uses the latest platform provider.
 */
static LocationProvider instance = new LocationProvider();
static com.docomostar.device.location.LocationProvider provider = null;

private LocationProvider(){
}
public static int[] getAvailableLocationMethod(){
	return com.docomostar.device.location.LocationProvider.getAvailableLocationMethod();
}
public static int[] getAvailableLocationMethod(int capability){
	return com.docomostar.device.location.LocationProvider.getAvailableLocationMethod(capability);
}
/**
 * Static methods need no provider; instance methods like this one use the provider fetched last.
 */
public int[] getAvailableMeasurementMode(){
	return provider.getAvailableMeasurementMode();
}
public Location getLocation() throws LocationException{
	LocationAgreement.showAgreemenDialog();
	return provider.getLocation();
}
public Location getLocation(int timeout) throws LocationException{
	LocationAgreement.showAgreemenDialog();
	return provider.getLocation(timeout);
}
public static LocationProvider getLocationProvider(){
	provider = com.docomostar.device.location.LocationProvider.getLocationProvider();
	return instance;
}
public static LocationProvider getLocationProvider(int method){
	provider = com.docomostar.device.location.LocationProvider.getLocationProvider(method);
	return instance;
}
public int getMeasurementMode(){
	return provider.getMeasurementMode();
}
public int getMinimalInterval(){
	return provider.getMinimalInterval();
}
public void interrupt(){
	provider.interrupt();
}
public void setMeasurementMode(int mode){
	provider.setMeasurementMode(mode);
}
/**
 * A null listener clears tracking without the agreement dialog; any other listener triggers the
 * dialog and is wrapped so callbacks report this wrapper, not the platform provider.
 */
public void setTrackingListener(TrackingListener listener, int interval, int timeout){
	if(listener == null){
		provider.setTrackingListener(null, interval, timeout);
	}
	else{
		LocationAgreement.showAgreemenDialog();
		provider.setTrackingListener(new InternalTrackingListener(this, listener), interval, timeout);
	}
}

}
