/*
 * Starts a new game and checks level 1 begins at stage 0 with the player at 800,384, the camera 3
 * px left of the player and the player wholly inside the 240-pixel screen height.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest
{
    @Test
    public void startBeginsLevelOneAtItsStartWithTheCameraOnThePlayer() throws Exception
    {
        HeadlessGame.startLevel();
        assertEquals(1, PlatformGame.levelCounter);
        assertEquals(800, Player2.playerX);
        assertEquals(384, Player2.playerY);
        assertEquals(0, Player2.stage);
        assertEquals(Player2.playerX - 3, LevelScene.scrollX);
        int screenY = Player2.playerY - LevelScene.scrollY;
        assertTrue(screenY > 0 && screenY + Player2.height < 240);
    }
}
