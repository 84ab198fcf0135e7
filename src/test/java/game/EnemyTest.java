package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnemyTest
{
    @Test
    public void stompShrinkDieGameOverAndBackToTheMenu() throws Exception
    {
        startLevel();
        growToStage1();
        MovingEnemy walker = (MovingEnemy) enemy(0);
        // Stand inside the walker's range while it walks away, then jump as it comes back.
        waitFor(() -> walker.startX == 2 && walker.posX < 420, 15000);
        holdUntil(() -> Player2.playerX <= 480, 5000, LEFT);
        // Jumps once the gap from the walker's right edge to the player is under 20 pixels, so the
        // stomp lands before the walker touches the player.
        waitFor(() -> walker.startX == 4 && Player2.playerX - (walker.posX + walker.tileWidth) < 20, 15000);
        int score = Player2.score;
        press(UP);
        waitFor(() -> walker.hitPoints <= 0, 3000);
        assertEquals(1, Player2.stage);
        // A stomp scores 10; shot and attack kills score 15.
        assertEquals(score + 10, Player2.score);

        // The chaser touches the player: a stage lost, then at stage 0 the dying float.
        holdUntil(() -> Player2.playerX < 260, 10000, LEFT);
        waitFor(() -> Player2.stage == 0, 10000);
        // Stage 0 then leads to the dying float (state 0), then state 255, then the game-over
        // gameState 7.
        waitFor(() -> Player2.state == 0, 10000);
        waitFor(() -> Player2.state == 255, 15000);
        waitFor(() -> PlatformGame.gameState == 7, 10000);
        fire();
        waitFor(() -> PlatformGame.gameState == 1, 2000);
        assertEquals(GameMenuCanvas.mainMenu, GameMenuCanvas.currentMenu);
    }
}
