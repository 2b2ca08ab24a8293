// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.media;

/** A movie. */
public interface MediaMovie extends MediaResource {
    int getWidth();

    int getHeight();
}
