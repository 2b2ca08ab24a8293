// Stand-in for the phone platform (com.docomostar.*): the sound player. This machine has no sound
// device, so it keeps the sound set and when that sound ends: after the length of its data.
package com.docomostar.media;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class AudioPresenter {
    private MediaSound sound;
    private long end;

    private AudioPresenter() {
    }

    public static AudioPresenter getAudioPresenter() {
        return new AudioPresenter();
    }

    public void setSound(MediaSound sound) {
        this.sound = sound;
        end = 0;
    }

    /** Plays the sound from its start. */
    public void play() {
        end = System.currentTimeMillis() + length();
    }

    public void stop() {
        end = 0;
    }

    public boolean isPlaying() {
        return System.currentTimeMillis() < end;
    }

    /** The length of the sound's data in ms, read from its header (0 when it has none). */
    private long length() {
        try {
            AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(((Media) sound).bytes));
            return (long) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
        } catch (Exception e) {
            return 0;
        }
    }
}
