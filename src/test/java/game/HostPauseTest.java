/*
 * Pauses the running level through MicroEmulator's host-side pauseApp and checks that the game
 * thread is cleared and key presses no longer move the player from x 800. startApp then resumes
 * play in gameState 3 with the same sprites Vector, so the level was not reloaded.
 */
package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class HostPauseTest
{
    @Test
    public void hostPauseStopsTheGameThreadAndStartResumesWithoutReloading() throws Exception
    {
        startLevel();
        // This reference is kept so that assertSame below fails if resuming replaced the level's
        // sprites.
        Vector sprites = LevelScene.sprites;
        MIDletAccess host = MIDletBridge.getMIDletAccess(PlatformGame.instance);
        host.pauseApp();
        assertNull(GameMenuCanvas.gameThread);
        PlatformGame.gameCanvas.keyPressed(LEFT);
        Thread.sleep(300);
        assertEquals(800, Player2.playerX);
        PlatformGame.gameCanvas.keyReleased(LEFT);

        host.startApp();
        assertEquals(3, PlatformGame.gameState);
        hold(LEFT, 300);
        assertEquals(true, Player2.playerX < 800);
        assertSame(sprites, LevelScene.sprites);
    }
}
