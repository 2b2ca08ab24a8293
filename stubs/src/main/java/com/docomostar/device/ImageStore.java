// Stand-in for the phone platform (com.docomostar.*): the phone's picture store, one PNG file
// a picture in star.data/imagestore, named by its id.
package com.docomostar.device;

import com.docomostar.media.MediaImage;
import com.docomostar.media.MediaManager;
import com.docomostar.system.StoreException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubs.Phone;

public class ImageStore {
    private final byte[] data;

    private ImageStore(byte[] data) {
        this.data = data;
    }

    private static File entry(int id) {
        File dir = Phone.file("imagestore");
        dir.mkdirs();
        return new File(dir, id + ".png");
    }

    /** Stores a picture that is in use; returns its id (1 and up). */
    public static int addEntry(MediaImage image) throws StoreException {
        int id = 1;
        while (entry(id).exists()) {
            id++;
        }
        try {
            ImageIO.write(image.getImage().getPicture(), "png", entry(id));
        } catch (IOException e) {
            throw new StoreException();
        }
        return id;
    }

    public static ImageStore getEntry(int id) throws StoreException {
        try {
            return new ImageStore(Files.readAllBytes(entry(id).toPath()));
        } catch (IOException e) {
            throw new StoreException();
        }
    }

    public MediaImage getImage() {
        return MediaManager.getImage(data);
    }
}
