/*
 * Stores an options record right after launch, checks it is read into sound, vibra and mode,
 * toggles all three on the options screen and checks the stored bytes. It then starts a game in
 * the new mode and checks the growth threshold of 400 and a walker speed of 3.
 */
package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionsTest
{
    @Test
    public void optionsAreReadToggledStoredAndHardModeApplies() throws Exception
    {
        launch();
        // Settings stored by an earlier run: sound on, vibra off, NORMAL.
        addRecord("c", new byte[] {1, 0, 0});
        waitFor(() -> PlatformGame.gameState == 1, 30000);
        assertTrue(PlatformGame.soundEnabled);
        assertEquals(false, PlatformGame.vibraEnabled);
        assertEquals(0, PlatformGame.savedMode);

        press(UP);
        press(UP);
        fire();
        assertEquals(5, PlatformGame.gameState);
        // The first three fires toggle sound, vibra and mode in turn, so {1, 0, 0} becomes {0, 1,
        // 1}; the fourth fire, on the item after them, leaves to the main menu.
        fire();
        press(DOWN);
        fire();
        press(DOWN);
        fire();
        press(DOWN);
        fire();
        assertEquals(1, PlatformGame.gameState);
        assertArrayEquals(new byte[] {0, 1, 1}, record("c"));

        // HARD: faster moving enemies, twice the growth threshold.
        GameMenuCanvas.selectedItem = 0;
        fire();
        waitFor(() -> PlatformGame.gameState == 3, 10000);
        assertEquals(400, Player2.scoreThreshold);
        assertEquals(3, ((MovingEnemy) enemy(0)).speed);
    }
}
