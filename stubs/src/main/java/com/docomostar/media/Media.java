// Stand-in for the phone platform (com.docomostar.*): its media data.
package com.docomostar.media;

import com.docomostar.io.ConnectionException;
import com.docomostar.ui.Image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;

/**
 * Media data from a location, a stream or bytes. A picture is decoded with javax.imageio when it
 * is used; sounds and movies stay bytes, as this machine has no sound or movie device.
 */
final class Media implements MediaImage, MediaSound, MediaMovie, AvatarData {
    private final String location;
    private final boolean image;
    byte[] bytes;
    private BufferedImage picture;
    private boolean used;
    private boolean disposed;
    private boolean redistributable;
    private ExifData exif;
    private final Hashtable<String, String> properties = new Hashtable<String, String>();

    Media(String location, byte[] bytes, boolean image) {
        this.location = location;
        this.bytes = bytes;
        this.image = image;
    }

    Media(BufferedImage picture) {
        this(null, new byte[0], true);
        this.picture = picture;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private void check(boolean needUse) {
        if (disposed || (needUse && !used)) {
            throw new MediaException(1, disposed ? "disposed" : "not in use");
        }
    }

    public void use() throws ConnectionException {
        use(null, false);
    }

    public void use(MediaResource owner, boolean once) throws ConnectionException {
        check(false);
        try {
            if (bytes == null) {
                bytes = read(Connector.openInputStream(location));
            }
            if (image && picture == null) {
                picture = ImageIO.read(new ByteArrayInputStream(bytes));
            }
        } catch (IOException e) {
            throw new ConnectionException(0, e.toString());
        }
        if (image && picture == null) {
            throw new MediaException(2, "not a picture");
        }
        used = true;
    }

    public void unuse() {
        check(true);
        used = false;
    }

    public void dispose() {
        disposed = true;
        used = false;
        bytes = null;
        picture = null;
    }

    public Image getImage() {
        check(true);
        return new Image(picture);
    }

    public int getWidth() {
        check(true);
        return picture == null ? 0 : picture.getWidth();
    }

    public int getHeight() {
        check(true);
        return picture == null ? 0 : picture.getHeight();
    }

    public ExifData getExifData() {
        check(true);
        // No Exif data is ever read from the picture's bytes here, so this stays null until
        // setExifData() is called, unlike the platform, which gives the Exif attributes held in
        // the picture.
        return exif;
    }

    public void setExifData(ExifData data) {
        check(true);
        exif = data;
    }

    public boolean isRedistributable() {
        check(false);
        return redistributable;
    }

    public boolean setRedistributable(boolean redistributable) {
        check(false);
        this.redistributable = redistributable;
        return true;
    }

    public String getProperty(String key) {
        check(false);
        return properties.get(key);
    }

    public void setProperty(String key, String value) {
        check(false);
        properties.put(key, value);
    }
}
