/*
 * Plays the game through Main with key presses and timer firings: the title's music and exit
 * question, steering and looping music, a game played to its end, and high scores kept across a
 * restart. Each test starts Main with a new temporary folder as star.data.
 */
package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sog.fw.AppManager;
import stubs.Connections;
import stubs.Phone;

/** The game driven as the phone's window drives it: keys with AppManager.key, frames with AppManager.fireTimer. */
public class DrumGameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() {
        System.setProperty("star.data", folder.getRoot().getPath());
        Connections.register();
        new Main().start();
    }

    static void press(int key) {
        AppManager.key(key, true);
        AppManager.key(key, false);
    }

    /** Plays frames until the game is over; returns the number of frames. */
    static int playToEnd() {
        int frames = 0;
        while (AppManager.current() instanceof Form1) {
            // A timer must be set on every frame while the game form is current.
            assertTrue(AppManager.nextTimer() >= 0);
            AppManager.fireTimer();
            frames++;
        }
        return frames;
    }

    @Test
    public void titlePlaysMusicAndAsksBeforeExit() {
        FormTop top = (FormTop) AppManager.current();
        assertEquals(top.startButton, top.getFocus());
        assertEquals(0, GameSound.bgmNo);
        assertTrue(GameSound.presenter.isPlaying());
        // With answer 8 queued the exit question is refused and the title stays. With 4 queued the
        // application ends and no form is current.
        Phone.answer(8);
        press(12);
        assertEquals(top, AppManager.current());
        Phone.answer(4);
        press(12);
        assertNull(AppManager.current());
    }

    @Test
    public void playSteersBouncesAndEndsOnHiscores() throws Exception {
        press(20);
        assertTrue(AppManager.current() instanceof Form1);
        assertEquals(1, GameSound.bgmNo);
        assertTrue(AppManager.nextTimer() <= 33);

        AppManager.key(16, true);
        int x = Game.playerX;
        AppManager.fireTimer();
        // One frame with key 16 held moves left by STEER. The next two frames with 18 held then
        // end STEER right of the start.
        assertEquals(x - Game.STEER, Game.playerX);
        AppManager.key(16, false);
        AppManager.key(18, true);
        AppManager.fireTimer();
        AppManager.fireTimer();
        assertEquals(x + Game.STEER, Game.playerX);
        AppManager.key(18, false);

        // the play music starts again once it has ended
        Thread.sleep(1100);
        assertFalse(GameSound.presenter.isPlaying());
        AppManager.fireTimer();
        assertTrue(GameSound.presenter.isPlaying());

        // it starts over the first drum and bounces on it before it falls behind
        playToEnd();
        assertTrue(Game.score >= 1);
        // Landing on the first drum at 40 sends the player up at 24, and gravity then adds 23 + 22
        // + ... + 1 = 276, so the peak is at least 316.
        assertTrue(Game.height >= 40 + Game.BOUNCE * (Game.BOUNCE + 1) / 2 - Game.BOUNCE);
        assertTrue(AppManager.current() instanceof Form2);
        // The first game on an empty table takes rank 0.
        assertEquals(0, GameData.getHiscoreRankIndex());
        assertEquals(Game.score, GameData.getHiscoreData(0).score);
        assertEquals(2, GameSound.bgmNo);
    }

    @Test
    public void hiscoresSurviveRestartAndSelectGoesBack() {
        press(20);
        playToEnd();
        long score = Game.score;
        long height = Game.height;
        AppManager.fireTimer();
        press(20);
        assertTrue(AppManager.current() instanceof FormTop);
        assertEquals(-1, GameData.getHiscoreRankIndex());

        new Main().start();
        // Key 19 then 20 from the title opens Form2, with the first game still at rank 0 and
        // nothing at rank 1.
        press(19);
        press(20);
        assertTrue(AppManager.current() instanceof Form2);
        assertEquals(score, GameData.getHiscoreData(0).score);
        assertEquals(height, GameData.getHiscoreData(0).height);
        assertEquals(0, GameData.getHiscoreData(1).score);
    }
}
