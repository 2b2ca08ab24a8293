// Stand-in for the phone platform (com.docomostar.*): the camera. It shoots the picture file
// named by the setting star.camera, else makes a picture that shows the time of the shot.
package com.docomostar.device;

import com.docomostar.media.MediaImage;
import com.docomostar.media.MediaManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

public class Camera {
    private byte[] shot;

    private Camera() {
    }

    public static Camera getCamera(int id) {
        return new Camera();
    }

    public void takePicture() {
        try {
            String file = System.getProperty("star.camera");
            if (file != null) {
                shot = Files.readAllBytes(new File(file).toPath());
                return;
            }
            BufferedImage picture = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(new Color(0x336699));
            g.fillRect(0, 0, 480, 320);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 32));
            g.drawString(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()), 40, 175);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            shot = png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The picture last shot. */
    public MediaImage getImage(int index) {
        // The index is ignored and only the last shot is kept, while the platform's camera can
        // hold several shots picked by index; before any takePicture() the data here is null.
        return MediaManager.getImage(shot);
    }
}
