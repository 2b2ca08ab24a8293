// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.media;

/** The definition of an avatar. */
public interface AvatarData extends MediaResource {
}
