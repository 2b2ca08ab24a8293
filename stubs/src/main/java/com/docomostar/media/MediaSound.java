// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.media;

/** A sound. */
public interface MediaSound extends MediaResource {
}
