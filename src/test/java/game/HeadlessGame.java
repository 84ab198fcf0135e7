package game;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless mode, with the game's classes and static fields
 * shared with the test, and presses keys on the game canvas.
 */
class HeadlessGame
{
    interface Condition
    {
        boolean holds();
    }

    static final int LEFT_SOFT = -6;

    static void start() throws Exception
    {
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "game.PlatformGame"});
        waitFor(() -> PlatformGame.gameState == 1, 30000);
    }

    static void waitFor(Condition condition, long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out, gameState " + PlatformGame.gameState);
            }
            Thread.sleep(10);
        }
    }

    static void hold(int keyCode, long millis) throws Exception
    {
        PlatformGame.gameCanvas.keyPressed(keyCode);
        Thread.sleep(millis);
        PlatformGame.gameCanvas.keyReleased(keyCode);
        Thread.sleep(100);
    }

    static void press(int keyCode) throws Exception
    {
        hold(keyCode, 150);
    }

    static void fire() throws Exception
    {
        press(Canvas.KEY_NUM5);
    }
}
