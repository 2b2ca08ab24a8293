/*
 * Wraps the platform location provider behind a singleton. The static getLocationProvider calls
 * fetch a platform provider into a shared static field and return the one shared instance. Every
 * instance method forwards to whichever platform provider was fetched last. Measurement calls, and
 * registration of a non-null tracking listener, first show the location-use agreement dialog
 * through LocationAgreement. A getLocationProvider call must come before any instance method,
 * because provider starts out null.
 */
package jp.co.ixvano.star.device.location;

import com.docomostar.device.location.Location;
import com.docomostar.device.location.LocationException;
import com.docomostar.system.StoreException;

import jp.co.ixvano.star.util.LocationAgreement;

/**
 *  位置測定機能を提供するためのクラス。<br>
 *  測位の前に位置情報利用の同意ダイアログを表示する。
 *
 */
public class LocationProvider {
	/**
	 * The single object handed to every caller; it keeps no state of its own, so all callers share
	 * the provider field below.
	 */
	static LocationProvider instance = new LocationProvider();
	/**
	 * Null until the first getLocationProvider call, then overwritten by each later call, so every
	 * holder of the instance switches to the newest platform provider.
	 */
	static com.docomostar.device.location.LocationProvider provider = null;

	/**
	 * 測定モード</br>
	 * 標準</br>
	 */
	public static final int MODE_STANDARD = 0;
	/**
	 * 測定モード</br>
	 * 精度優先</br>
	 */
	public static final int MODE_QUALITY_PRIORITY = 1;

	/**
	 * 測位手法</br>
	 * 標準</br>
	 */
	public static final int METHOD_STANDARD = 0;
	/**
	 * 測位手法</br>
	 * Standalone（単独測位）</br>
	 */
	public static final int METHOD_STANDALONE= 1;

	/**
	 * DATUMコード</br>
	 * WGS84系 </br>
	 */
	public static final int DATUM_WGS84 = 0;
	/**
	 * DATUMコード</br>
	 * Tokyo系</br>
	 */
	public static final int DATUM_TOKYO = 1;

	/**
	 * 単位コード
	 *  DMS単位 </br>
	 */
	public static final int UNIT_DMS = 0;
	/**
	 * 単位コード
	 * 度単位</br>
	 */
	public static final int UNIT_DEGREE = 1;
	/**
	 * 単位コード
	 * DMS単位（第二）</br>
	 */
	public static final int UNIT_DMS_2 = 2;

	/**
	 * 機能項目
	 * トラッキングモード指定可能</br>
	 */
	public static final int CAPABILITY_TRACKING_MODE = 0;

    /**
     * Private, so the static instance is the only object and callers must go through
     * getLocationProvider.
     */
    private LocationProvider() {
    }

	public static int[] getAvailableLocationMethod() {
		return com.docomostar.device.location.LocationProvider.getAvailableLocationMethod();
	}

	public static int[] getAvailableLocationMethod(int capability) {
		return com.docomostar.device.location.LocationProvider.getAvailableLocationMethod(capability);
	}

	public int[] getAvailableMeasurementMode() {
		return provider.getAvailableMeasurementMode();
	}

	public Location getLocation() throws LocationException {
		// The agreement dialog comes before every measurement request, not just the first one.
		LocationAgreement.showAgreemenDialog();
		return provider.getLocation();
	}

	public Location getLocation(int timeout) throws LocationException {
		LocationAgreement.showAgreemenDialog();
		return provider.getLocation(timeout);
	}

	public Location getLocation(int timeout, int method) throws LocationException,
			StoreException {
		LocationAgreement.showAgreemenDialog();
		return provider.getLocation(timeout, method);
	}

	public static LocationProvider getLocationProvider() {
       provider = com.docomostar.device.location.LocationProvider.getLocationProvider();
       return instance;
	}

	public static LocationProvider getLocationProvider(int method) {
	    // Replaces the shared provider even if another method was chosen earlier.
	    provider = com.docomostar.device.location.LocationProvider.getLocationProvider(method);
        return instance;
	}

	public int getMeasurementMode() {
		return provider.getMeasurementMode();
	}

	public int getMinimalInterval() {
		return provider.getMinimalInterval();
	}

	public void interrupt() {
		provider.interrupt();
	}

	public void setMeasurementMode(int mode) {
		provider.setMeasurementMode(mode);
	}

	public void setTrackingListener(TrackingListener listener, int interval,
			int timeout) {
		// Clearing the listener is passed straight through without the dialog, so stopping
		// tracking never prompts the user.
		if(listener == null){
			provider.setTrackingListener(null, interval, timeout);
		}else{
			LocationAgreement.showAgreemenDialog();
			// The caller's listener is wrapped, together with this instance, in an
			// InternalTrackingListener before it is given to the platform.
			provider.setTrackingListener(new InternalTrackingListener(this,listener),
					interval, timeout);
		}
	}

	public void setTrackingListener(TrackingListener listener, int interval,
			int timeout, int method) throws StoreException {
		// Same null rule as the three-argument overload: no dialog when clearing.
		if(listener == null){
			provider.setTrackingListener(null, interval,
					timeout, method);
		}else{
			LocationAgreement.showAgreemenDialog();
			provider.setTrackingListener(new InternalTrackingListener(this,listener), interval,
					timeout, method);
		}
	}
}
