/*
 * Checks that a location provider asks the user before it measures or tracks. A refused answer
 * makes every form of getLocation throw SecurityException. After one accepted answer, later
 * measuring and tracking go ahead without another answer. The listener collects tracking readings
 * in a queue that is read with timeouts, and the position comes from the star.location property.
 */
package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.docomostar.device.location.Location;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.star.device.location.LocationProvider;
import jp.co.ixvano.star.device.location.TrackingListener;

import org.junit.Test;

import stubs.Phone;

public class LocationTest {
    /**
     * Holds at most 20 readings, and offer drops any that arrive while it is full instead of
     * blocking the listener.
     */
    private final BlockingQueue<Object[]> received = new ArrayBlockingQueue<Object[]>(20);
    private final TrackingListener listener = new TrackingListener() {
        public void locationReceived(LocationProvider lp, Location l, Exception e) {
            received.offer(new Object[] {lp, l});
        }
    };

    private void assertTracking(LocationProvider provider) throws InterruptedException {
        // On timeout first is null and the next line fails.
        Object[] first = received.poll(5, TimeUnit.SECONDS);
        assertSame(provider, first[0]);
        assertEquals("34.7,135.5", first[1].toString());
    }

    @Test
    public void consentBeforeMeasuringAndTracking() throws Exception {
        System.setProperty("star.location", "34.7,135.5");
        LocationProvider provider = LocationProvider.getLocationProvider(LocationProvider.METHOD_STANDARD);
        // stopping asks nothing: no answer is queued
        provider.setTrackingListener(null, 1, 10);
        provider.setTrackingListener(null, 1, 10, LocationProvider.METHOD_STANDALONE);
        for (int i = 0; i < 3; i++) {
            // Answer 8 refuses the question each call asks, so all three variants must throw.
            Phone.answer(8);
            try {
                if (i == 0) {
                    provider.getLocation();
                } else if (i == 1) {
                    provider.getLocation(10);
                } else {
                    provider.getLocation(10, LocationProvider.METHOD_STANDALONE);
                }
                fail();
            } catch (SecurityException refused) {
            }
        }
        Phone.answer(4);
        assertEquals("34.7,135.5", provider.getLocation(10, LocationProvider.METHOD_STANDARD).toString());
        assertEquals("34.7,135.5", provider.getLocation().toString());

        provider.setTrackingListener(listener, 1, 10);
        assertTracking(provider);
        provider.setTrackingListener(listener, 1, 10, LocationProvider.METHOD_STANDALONE);
        received.clear();
        assertTracking(provider);
        provider.setTrackingListener(null, 1, 10);
        // Drops readings queued before tracking stopped, so the 1.5 second poll sees only ones
        // arriving afterwards.
        received.clear();
        assertEquals(null, received.poll(1500, TimeUnit.MILLISECONDS));
    }
}
