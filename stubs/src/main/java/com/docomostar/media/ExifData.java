// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.media;

/** The Exif attributes of a picture. */
public class ExifData {
}
