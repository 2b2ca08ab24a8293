/*
 * Checks the library's MediaManager and BTUtil against the local server, which serves a 12 × 7
 * PNG. Media from an http address are fetched only at first use, counted as received and kept for
 * later use and copies. Once-only data is dropped at unuse, a failure in an array use reports its
 * index, resource: addresses go to the platform, and certain docomo.ne.jp mail paths are refused.
 */
package jp.co.ixvano.star.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.docomostar.io.ConnectionException;
import com.docomostar.lang.IterationAbortedException;
import com.docomostar.media.MediaException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.Connections;

public class MediaTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        Connections.register();
        server = new LocalServer();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG, so width and height can be read back after decoding.
        ImageIO.write(new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB), "png", png);
        server.body = png.toByteArray();
        server.type = "image/png";
    }

    @After
    public void stop() {
        server.server.stop(0);
    }

    @Test
    public void imageIsFetchedAtFirstUseAndCounted() throws Exception {
        com.docomostar.media.MediaImage image = MediaManager.getImage(server.url("/a.png"));
        assertTrue(BTUtil.isBTMediaImage(image));
        // getImage alone sends no request.
        assertEquals(0, server.requests);
        long recv = BTCounter.getInstance().getRecvCount();
        image.use();
        assertEquals(1, server.requests);
        // More than the body is counted, since the status line and headers count as received too.
        assertTrue(BTCounter.getInstance().getRecvCount() > recv + server.body.length);
        assertEquals(12, image.getWidth());
        assertEquals(7, image.getImage().getPicture().getHeight());

        // the copy is a new platform object made from the cached bytes
        com.docomostar.media.MediaImage copy = BTUtil.copyMediaImage(image);
        assertFalse(BTUtil.isBTMediaImage(copy));
        assertEquals(12, copy.getWidth());

        // used again after unuse without a new request; once disposed, nothing works
        image.unuse();
        // After unuse the image cannot be read until used again.
        try {
            image.getWidth();
            fail();
        } catch (MediaException notInUse) {
        }
        // Using it again reuses the kept bytes, with no new request.
        image.use();
        assertEquals(1, server.requests);
        image.dispose();
        try {
            image.use();
            fail();
        } catch (MediaException disposed) {
        }
        // Only this library's images can be copied; a platform image is refused.
        try {
            BTUtil.copyMediaImage(copy);
            fail();
        } catch (IllegalArgumentException notThisLibrary) {
        }
    }

    @Test
    public void onceOnlyDataIsDroppedAtUnuse() throws Exception {
        com.docomostar.media.MediaSound sound = MediaManager.getSound(server.url("/s"));
        // The second argument makes the data usable only once, so unuse drops it.
        sound.use(null, true);
        assertTrue(BTUtil.isBTMediaSound(sound));
        sound.unuse();
        try {
            sound.use();
            fail();
        } catch (MediaException dropped) {
        }
        // There are no bytes left to copy, so the copy fails as well.
        try {
            BTUtil.copyMediaSound(sound);
            fail();
        } catch (MediaException nothingToCopy) {
        }
        assertEquals(1, server.requests);
    }

    @Test
    public void useOfArrayReportsTheFailingIndex() throws Exception {
        // The null entry is skipped, and nothing listens on port 1, so entry 2 fails to connect.
        com.docomostar.media.MediaImage[] images = {MediaManager.getImage(server.url("/1")), null,
            MediaManager.getImage("http://localhost:1/none")};
        try {
            MediaManager.use(images, false);
            fail();
        } catch (IterationAbortedException e) {
            assertEquals(2, e.getIndex());
            assertTrue(e.getCause() instanceof ConnectionException);
        }
        // Entry 0 was fetched before the abort and stays usable.
        assertEquals(12, images[0].getWidth());
    }

    @Test
    public void otherKindsAndLocations() throws Exception {
        com.docomostar.media.MediaMovie movie = MediaManager.getMovie(server.url("/m"));
        com.docomostar.media.AvatarData avatar = MediaManager.getAvatarData(server.url("/v"));
        movie.use();
        avatar.use();
        assertNotSame(movie, BTUtil.copyMediaMovie(movie));
        BTUtil.copyAvatarData(avatar);
        // Movie and avatar data are fetched once each, and copying them sends nothing more.
        assertEquals(2, server.requests);

        // resource: locations go to the platform
        assertFalse(BTUtil.isBTMediaImage(MediaManager.getImage("resource:///a.gif")));
        assertFalse(BTUtil.isBTMediaSound(MediaManager.getSound("resource:///a.mld")));
    }

    @Test
    public void docomoMailAddressesAreRefused() {
        // Refused: the /ml and /mn paths on docomo.ne.jp, also under /imt, with the scheme in
        // capitals, over https with a port, or with "/ml" only as a prefix of the path.
        String[] refused = {"http://docomo.ne.jp/ml/a", "HTTP://docomo.ne.jp/mn", "http://docomo.ne.jp/imt/ml/x",
            "https://docomo.ne.jp:443/imt/mn/a", "http://docomo.ne.jp/mlx"};
        for (int i = 0; i < refused.length; i++) {
            try {
                MediaManager.getImage(refused[i]);
                fail(refused[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Accepted: another host, other paths, the root, and a port that is not a number. Nothing
        // is fetched, since only use would fetch.
        MediaManager.getImage("http://www.docomo.ne.jp/ml/a");
        MediaManager.getMovie("http://docomo.ne.jp/imt/a");
        MediaManager.getSound("http://docomo.ne.jp/");
        MediaManager.getAvatarData("http://docomo.ne.jp:x/ml");
    }
}
