package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest
{
    @Test
    public void continueStartsANewGameOrLoadsTheSave() throws Exception
    {
        start();
        // No save: a new game.
        press(DOWN);
        fire();
        waitFor(() -> PlatformGame.gameState == 3, 10000);
        // With no record in the save store, Continue behaves like Start: level 1 at stage 0.
        assertEquals(1, PlatformGame.levelCounter);
        assertEquals(0, Player2.stage);

        // Back to the main menu through the pause menu's Quit.
        press(POUND);
        // UP from the first pause item wraps to the last one, Quit.
        press(UP);
        fire();
        waitFor(() -> GameMenuCanvas.currentMenu == GameMenuCanvas.mainMenu, 1000);

        // Saved after level 1 at stage 1 with 500 points (bytes 0x01 0xF4) and a threshold of 300.
        addRecord("save", new byte[] {1, 1, 3, 1, (byte) 0xF4, 19});
        press(DOWN);
        fire();
        // The save names the finished level, so Continue loads the next one.
        waitFor(() -> PlatformGame.gameState == 3 && PlatformGame.levelCounter == 2, 10000);
        assertEquals(1, Player2.stage);
        assertEquals(500, Player2.score);
        assertEquals(300, Player2.scoreThreshold);
    }
}
