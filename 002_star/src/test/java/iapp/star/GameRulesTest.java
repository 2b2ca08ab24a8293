/*
 * Tests the high-score order and the bounce rule directly on GameData and Game, without forms.
 * GameData.init before each test gives an empty table.
 */
package iapp.star;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.Connections;

public class GameRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() {
        System.setProperty("star.data", folder.getRoot().getPath());
        Connections.register();
        GameData.init();
    }

    @Test
    public void entriesTakeTheirPlaceByScore() {
        assertEquals(0, GameData.entryHiscore(50, 500));
        assertEquals(1, GameData.entryHiscore(30, 300));
        // 40 beats 30 at rank 1 and pushes it to rank 2.
        assertEquals(1, GameData.entryHiscore(40, 400));
        // an equal score goes below
        assertEquals(1, GameData.entryHiscore(50, 10));
        assertEquals(10, GameData.getHiscoreData(1).height);
        assertEquals(40, GameData.getHiscoreData(2).score);
        assertEquals(30, GameData.getHiscoreData(3).score);
    }

    @Test
    public void eleventhBestEntersNowhere() {
        // Fills all ten ranks with scores 100 down to 10.
        for (int i = 10; i >= 1; i--) {
            GameData.entryHiscore(i * 10, i);
        }
        // 15 beats only the last entry, 10, which drops out.
        assertEquals(9, GameData.entryHiscore(15, 1));
        assertEquals(-1, GameData.entryHiscore(5, 99));
        assertEquals(-1, GameData.getHiscoreRankIndex());
        GameData.init();
        GameData.load();
        assertEquals(15, GameData.getHiscoreData(9).score);
        assertEquals(100, GameData.getHiscoreData(0).score);
    }

    @Test
    public void bounceOnlyWhenFallingOntoADrum() {
        Game.init();
        Game.start();
        // Keeps only the first drum, at height 40, so no other drum can catch the player.
        Game.drums.setSize(1);
        int[] drum = (int[]) Game.drums.elementAt(0);

        // rising through the drum: no bounce
        Game.playerX = drum[0];
        Game.playerY = drum[1] - 5;
        Game.speedY = 10;
        // Speed 10 becomes 9 after gravity, so bounce is not tried.
        Game.main();
        assertEquals(0, Game.score);

        // falling past the drum top but beside it: no bounce
        Game.playerX = drum[0] + Game.DRUM_WIDTH;
        Game.playerY = drum[1] + 3;
        Game.speedY = -2;
        // From 43 at speed -3 the feet reach 40 and cross the top, but the left edge equals the
        // drum's right end, so there is no overlap.
        Game.main();
        assertEquals(0, Game.score);

        // falling onto it: lands on its top and bounces
        Game.playerX = drum[0] + Game.DRUM_WIDTH - 1;
        Game.playerY = drum[1] + 3;
        Game.speedY = -2;
        // One dot inside, the same fall lands on the top and bounces.
        Game.main();
        assertEquals(1, Game.score);
        assertEquals(drum[1], Game.playerY);
        assertEquals(Game.BOUNCE, Game.speedY);
    }
}
