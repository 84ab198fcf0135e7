/*
 * Plays level one over the wall to the goal screen (gameState 6), checks the coin and star counts
 * against the level's totals, then confirms with the left soft key and checks that level 2 loads
 * with its boss and that a save record was written.
 */
package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class GoalTest
{
    @Test
    public void theGoalShowsTheScoresSavesAndLoadsLevelTwo() throws Exception
    {
        startLevel();
        jumpTheWall();
        holdUntil(() -> PlatformGame.gameState == 6, 40000, RIGHT);
        // This level's counts: the second group's four coins of eight, sixteen stars of twenty.
        assertEquals(4, Player2.coinCount);
        assertEquals(8, LevelScene.coinTotal);
        assertEquals(16, Player2.starCount);
        assertEquals(20, LevelScene.starTotal);
        int stage = Player2.stage, score = Player2.score, state = Player2.state;

        press(LEFT_SOFT);
        waitFor(() -> PlatformGame.gameState == 3 && PlatformGame.levelCounter == 2, 10000);
        // The record is six bytes: 1, stage, the next level 2, score high byte, score low byte,
        // state; a score of 500, for example, gives 0x01 and 0xF4.
        assertArrayEquals(new byte[] {1, (byte) stage, 2, (byte) (score >> 8), (byte) score, (byte) state}, record("save"));
        assertNotNull(enemy(3));
    }
}
