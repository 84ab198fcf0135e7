package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTest
{
    @Test
    public void pauseMenuResumesTheLevelWhereItWasOrQuits() throws Exception
    {
        startLevel();
        hold(LEFT, 300);
        // POUND pauses, and gameState 1 now shows the pause menu.
        press(POUND);
        assertEquals(1, PlatformGame.gameState);
        assertEquals(GameMenuCanvas.pauseMenu, GameMenuCanvas.currentMenu);
        // The level stands still while paused, and goes on from where it was.
        int x = Player2.playerX, scrollX = LevelScene.scrollX;
        Thread.sleep(300);
        // An unchanged scrollX shows that no frames ran while paused.
        assertEquals(scrollX, LevelScene.scrollX);
        fire();
        assertEquals(3, PlatformGame.gameState);
        assertEquals(x, Player2.playerX);

        // The left soft key pauses too; Quit returns to the main menu.
        press(LEFT_SOFT);
        assertEquals(GameMenuCanvas.pauseMenu, GameMenuCanvas.currentMenu);
        press(UP);
        fire();
        assertEquals(1, PlatformGame.gameState);
        assertEquals(GameMenuCanvas.mainMenu, GameMenuCanvas.currentMenu);
        // Quit resets the selection to the first item.
        assertEquals(0, GameMenuCanvas.selectedItem);
    }
}
