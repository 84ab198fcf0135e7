package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShotTest
{
    @Test
    public void stageOneShotHitsTheWalker() throws Exception
    {
        startLevel();
        growToStage1();
        GameObject walker = enemy(0);
        // Fire once the walker is on screen, left of the player, who faces left.
        waitFor(() -> walker.posX > LevelScene.cameraX + 10, 15000);
        int score = Player2.score;
        fire();
        waitFor(() -> walker.hitPoints <= 0, 2000);
        // Shot kills count in fallCount and score 15.
        assertEquals(1, Player2.fallCount);
        assertEquals(score + 15, Player2.score);
    }
}
