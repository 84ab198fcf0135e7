/*
 * Plays level one in the headless emulator until the player reaches stage 2, climbs to the flying
 * patroller's height and checks that one fire-key attack kills it, counting one hit and adding 15
 * points, before walking back down to the ground at y 400.
 */
package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AttackTest
{
    @Test
    public void stageTwoClimbsAndItsAttackHitsThePatroller() throws Exception
    {
        startLevel();
        growToStage1();
        jumpTheWall();
        holdUntil(() -> Player2.stage == 2 && Player2.playerX >= 1400, 15000, RIGHT);
        // Climb up to the flying patroller's height.
        holdUntil(() -> Player2.playerY <= 300, 3000, UP);
        GameObject patroller = enemy(2);
        int x = Player2.playerX, y = Player2.playerY;
        // Waits until the patroller is less than 67 px right of the player's x and its vertical
        // span overlaps the band from y - 8 to y + 24, the window this test fires in.
        waitFor(() -> patroller.posX < x + 67 && patroller.posY + patroller.height > y - 8 && patroller.posY < y + 24, 15000);
        // The score is read just before firing so the check below counts only the attack's 15
        // points.
        int score = Player2.score;
        fire();
        waitFor(() -> patroller.hitPoints <= 0, 2000);
        assertEquals(1, Player2.hitCount);
        assertEquals(score + 15, Player2.score);
        // And down again to the ground.
        holdUntil(() -> Player2.playerY + Player2.height == 400, 5000, DOWN);
    }
}
