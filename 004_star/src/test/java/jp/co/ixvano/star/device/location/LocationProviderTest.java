/*
 * Checks that LocationProvider asks for consent before the first location, returns the position
 * set in the "star.location" property once consent is given, and delivers tracking results to a
 * listener until it is replaced by null.
 */
package jp.co.ixvano.star.device.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.docomostar.device.location.Location;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import stubs.Phone;

public class LocationProviderTest {
    @Test
    public void locationAfterConsentAndTracking() throws Exception {
        // Sets the position the provider reports, as latitude and longitude.
        System.setProperty("star.location", "35.6812,139.7671");
        final LocationProvider provider = LocationProvider.getLocationProvider();
        // A reply of 8 refuses consent, so getLocation throws.
        Phone.answer(8);
        try {
            provider.getLocation();
            fail();
        } catch (SecurityException refused) {
        }
        // A reply of 4 gives consent; both getLocation forms then return the set position.
        Phone.answer(4);
        assertEquals("35.6812,139.7671", provider.getLocation().toString());
        assertEquals("35.6812,139.7671", provider.getLocation(10).toString());

        // A queue lets the test thread wait for the listener's calls, which arrive on another
        // thread.
        final BlockingQueue<Object[]> received = new ArrayBlockingQueue<Object[]>(10);
        provider.setTrackingListener(new TrackingListener() {
            public void locationReceived(LocationProvider lp, Location l, Exception e) {
                received.offer(new Object[] {lp, l});
            }
        }, 1, 10);
        // Waits up to 5 seconds for the first result, which carries this provider and the set
        // position.
        Object[] first = received.poll(5, TimeUnit.SECONDS);
        assertSame(provider, first[0]);
        assertEquals("35.6812,139.7671", first[1].toString());
        // A null listener stops tracking; after clearing whatever was already queued, nothing
        // arrives within 1.5 seconds.
        provider.setTrackingListener(null, 1, 10);
        received.clear();
        assertEquals(null, received.poll(1500, TimeUnit.MILLISECONDS));
    }
}
