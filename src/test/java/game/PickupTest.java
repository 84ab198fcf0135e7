/*
 * Walks left to a star and checks its 25 points and that the collected star rises afterwards. It
 * then checks that growing to stages 1 and 2 spends 200 and then 400 points of the pickup total,
 * with heights 24 and 32.
 */
package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PickupTest
{
    static int points()
    {
        // Each pickup kind's points: coin 5, mushroom 10, flower 15, star 25. One star alone gives
        // 25, matching the first score check.
        return 5 * Player2.coinCount + 10 * Player2.mushroomCount + 15 * Player2.flowerCount + 25 * Player2.starCount;
    }

    @Test
    public void pickupsCountScoreRiseAndGrowThePlayer() throws Exception
    {
        startLevel();
        // The nearest pickup on the left is a star.
        holdUntil(() -> Player2.starCount == 1, 5000, LEFT);
        assertEquals(25, Player2.score);
        Sprite star = null;
        for (int i = 0; i < SpatialGrid.spriteCount; i++) {
            // The loop keeps the last sprite whose state is 1, taken here as the star just
            // collected.
            if (SpatialGrid.sprites[i].state == 1) {
                star = SpatialGrid.sprites[i];
            }
        }
        int riseFrom = star.posY;
        Thread.sleep(300);
        assertTrue(star.posY < riseFrom);

        holdUntil(() -> Player2.stage == 1, 10000, LEFT);
        assertEquals(points() - 200, Player2.score);
        assertEquals(24, Player2.height);

        // Back to the right, over the wall, through the second group: 400 more points.
        jumpTheWall();
        holdUntil(() -> Player2.stage == 2, 10000, RIGHT);
        // 600 is the 200 spent growing to stage 1 plus the 400 spent growing to stage 2.
        assertEquals(points() - 600, Player2.score);
        assertEquals(32, Player2.height);
    }
}
