// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.media;

import com.docomostar.io.ConnectionException;
import com.docomostar.lang.IterationAbortedException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

/** Makes media data from a location (such as resource:///NAME), a stream or bytes. */
public final class MediaManager {
    private MediaManager() {
    }

    private static byte[] read(InputStream stream) {
        try {
            return Media.read(stream);
        } catch (IOException e) {
            throw new MediaException(3, e.toString());
        }
    }

    public static MediaImage getImage(String location) {
        return new Media(location, null, true);
    }

    public static MediaImage getImage(InputStream stream) {
        return new Media(null, read(stream), true);
    }

    public static MediaImage getImage(byte[] data) {
        return new Media(null, data, true);
    }

    public static MediaSound getSound(String location) {
        return new Media(location, null, false);
    }

    public static MediaSound getSound(InputStream stream) {
        return new Media(null, read(stream), false);
    }

    public static MediaSound getSound(byte[] data) {
        return new Media(null, data, false);
    }

    public static MediaMovie getMovie(String location) {
        return new Media(location, null, false);
    }

    public static MediaMovie getMovie(InputStream stream) {
        return new Media(null, read(stream), false);
    }

    public static MediaMovie getMovie(byte[] data) {
        return new Media(null, data, false);
    }

    public static AvatarData getAvatarData(String location) {
        return new Media(location, null, false);
    }

    public static AvatarData getAvatarData(InputStream stream) {
        return new Media(null, read(stream), false);
    }

    public static AvatarData getAvatarData(byte[] data) {
        return new Media(null, data, false);
    }

    public static void use(MediaImage[] media, boolean once) throws IterationAbortedException {
        use((MediaResource[]) media, once);
    }

    public static void use(MediaSound[] media, boolean once) throws IterationAbortedException {
        use((MediaResource[]) media, once);
    }

    private static void use(MediaResource[] media, boolean once) throws IterationAbortedException {
        for (int i = 0; i < media.length; i++) {
            try {
                if (media[i] != null) {
                    media[i].use(null, once);
                }
            } catch (ConnectionException e) {
                throw new IterationAbortedException(i, e);
            }
        }
    }

    public static MediaImage createMediaImage(int width, int height) {
        return new Media(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    public static MediaSound createMediaSound(int type) {
        // The type is ignored and the sound is made with no bytes, so it has no data to play:
        // AudioPresenter finds no header and gives it length 0.
        return new Media(null, new byte[0], false);
    }
}
