// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.media;

import com.docomostar.ui.Image;

/** A picture. */
public interface MediaImage extends MediaResource {
    Image getImage();

    int getWidth();

    int getHeight();

    ExifData getExifData();

    void setExifData(ExifData data);
}
