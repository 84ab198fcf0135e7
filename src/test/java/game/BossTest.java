package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.locks.LockSupport;

import org.junit.Test;

public class BossTest
{
    /**
     * These are volatile because the watch thread writes them while the test thread reads them.
     */
    static volatile boolean warped, flew, shot;

    @Test
    public void theBossTakesHitsWarpsFliesShootsAndIsBeaten() throws Exception
    {
        start();
        // A save made on level 1's score screen at stage 2: Continue loads level 2.
        addRecord("save", new byte[] {1, 2, 2, 0, 0, 25});
        press(DOWN);
        fire();
        waitFor(() -> PlatformGame.gameState == 3 && PlatformGame.levelCounter == 2, 10000);
        Enemy boss = (Enemy) enemy(3);
        // Warp and flight states can begin and end between two waitFor polls, so this thread
        // samples them every millisecond and latches each one once seen.
        Thread watch = new Thread(() -> {
            while (true) {
                warped |= boss.startX == 7;
                flew |= boss.startX == 9 || boss.startX == 10;
                shot |= Shooter.active && Shooter.target == boss;
                LockSupport.parkNanos(1000000);
            }
        });
        watch.setDaemon(true);
        watch.start();

        // Out of its range the boss warps out and flies at the player, who swings at it.
        waitFor(() -> boss.startX == 9 && boss.posX <= Player2.playerX + 65, 20000);
        fire();
        // The swing takes 100 of the boss's 2000 hit points.
        waitFor(() -> boss.hitPoints == 1900, 1000);
        waitFor(() -> warped && flew, 1000);
        // Inside its range it shoots.
        holdUntil(() -> Player2.playerX >= 200, 5000, RIGHT);
        waitFor(() -> shot, 20000);

        // Hit points are set directly instead of fighting the boss down; the boss's death should
        // then lead to gameState 4.
        boss.hitPoints = 0;
        waitFor(() -> PlatformGame.gameState == 4, 20000);
        fire();
        waitFor(() -> PlatformGame.gameState == 1, 2000);
        // After the final boss the level counter goes back to 0.
        assertEquals(0, PlatformGame.levelCounter);
    }
}
