package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MovingTest
{
    @Test
    public void walkJumpLandFallAndWallStop() throws Exception
    {
        startLevel();
        assertEquals(800, Player2.playerX);
        // The camera starts 3 pixels left of the player's x.
        assertEquals(LevelScene.scrollX, Player2.playerX - 3);

        int startScroll = LevelScene.scrollX;
        hold(LEFT, 300);
        assertTrue(Player2.playerX < 800);
        assertTrue(LevelScene.scrollX < startScroll);

        // Under the platform (x 850..914, top 372): a jump lands on it.
        holdUntil(() -> Player2.playerX >= 860, 5000, RIGHT);
        press(UP);
        // Feet at y 372 mean the player is on the platform top, and state 16 is the state after
        // landing, here and on the ground.
        waitFor(() -> Player2.playerY + Player2.height == 372 && Player2.state == 16, 3000);

        // Walking off its right edge falls to the ground.
        holdUntil(() -> Player2.playerX > 914, 5000, RIGHT);
        waitFor(() -> Player2.playerY + Player2.height == 400 && Player2.state == 16, 3000);

        // The wall at x 1000 stops the player.
        hold(RIGHT, 1500);
        // The player stops flush with the wall, right edge at x 1000.
        assertEquals(1000 - Player2.playerSize, Player2.playerX);

        // Jumping over it goes on, and the camera follows to the right.
        int wallScroll = LevelScene.scrollX;
        jumpTheWall();
        holdUntil(() -> LevelScene.scrollX > wallScroll, 5000, RIGHT);
    }
}
