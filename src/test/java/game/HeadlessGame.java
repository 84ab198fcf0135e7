package game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless mode on the README's 320x240 screen, with the
 * game's classes and static fields shared with the test, and presses keys on the game canvas.
 */
class HeadlessGame
{
    /**
     * It is polled from the test thread while the game thread changes the fields it reads.
     */
    interface Condition
    {
        boolean holds();
    }

    static final int LEFT = Canvas.KEY_NUM4, RIGHT = Canvas.KEY_NUM6, UP = Canvas.KEY_NUM2, DOWN = Canvas.KEY_NUM8;
    /**
     * Soft keys have no Canvas constant, so -6 is the code sent for the left soft key.
     */
    static final int LEFT_SOFT = -6, POUND = Canvas.KEY_POUND;

    static void launch()
    {
        // Record stores are kept in memory, so nothing is read from or written to disk.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--resizableDevice", "320", "240", "game.PlatformGame"});
    }

    /** Starts the MIDlet and waits for the main menu. */
    static void start() throws Exception
    {
        launch();
        waitFor(() -> PlatformGame.gameState == 1, 30000);
    }

    /** Starts the MIDlet and chooses Start on the main menu. */
    static void startLevel() throws Exception
    {
        start();
        fire();
        waitFor(() -> PlatformGame.gameState == 3, 10000);
    }

    /**
     * Polls every 5 ms. On timeout the message reports the game state and player position, to show
     * where the run stalled.
     */
    static void waitFor(Condition condition, long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out at gameState " + PlatformGame.gameState + ", player " + Player2.playerX + "," + Player2.playerY + " stage " + Player2.stage);
            }
            Thread.sleep(5);
        }
    }

    /** Holds the keys, pressed in order, until the condition holds. */
    static void holdUntil(Condition condition, long millis, int... keyCodes) throws Exception
    {
        for (int keyCode : keyCodes) {
            PlatformGame.gameCanvas.keyPressed(keyCode);
        }
        try {
            waitFor(condition, millis);
        }
        finally {
            // Released in finally so that a timed-out wait doesn't leave the key held for the next
            // step.
            PlatformGame.gameCanvas.keyReleased(keyCodes[0]);
        }
        // The 100 ms pause lets the game see the release before the next key event arrives.
        Thread.sleep(100);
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
        // A press is a 150 ms hold followed by the 100 ms settle in hold().
        hold(keyCode, 150);
    }

    static void fire() throws Exception
    {
        press(Canvas.KEY_NUM5);
    }

    /** The level's moving enemy of the given behaviour code (0 walks, 1 chases, 2 patrols), or the boss for 3. */
    static GameObject enemy(int code)
    {
        for (int col = 0; col < SpatialGrid.cellCols; col++) {
            for (int row = 0; row < SpatialGrid.cellRows; row++) {
                // Layer 1 of each cell holds the objects searched here. The first match in
                // column-then-row order wins, and null is returned when nothing matches.
                Vector cell = SpatialGrid.cells[col][row][1];
                for (int i = 0; i < cell.size(); i++) {
                    GameObject enemy = (GameObject) cell.elementAt(i);
                    // Code 3 matches any Enemy. Other codes match a MovingEnemy whose startY
                    // equals the code.
                    if (code == 3 ? enemy instanceof Enemy : enemy instanceof MovingEnemy && enemy.startY == code) {
                        return enemy;
                    }
                }
            }
        }
        return null;
    }

    /** Walks left from the start through the first pickups, which grow the player to stage 1. */
    static void growToStage1() throws Exception
    {
        holdUntil(() -> Player2.playerX <= 535, 10000, LEFT);
        // Fails at once if the pickups didn't give exactly stage 1, rather than letting a later
        // wait time out.
        if (Player2.stage != 1) {
            throw new AssertionError("stage " + Player2.stage);
        }
    }

    /** Walks right to the wall at x 1000, jumps and goes on over it. */
    static void jumpTheWall() throws Exception
    {
        // This is met only when the player is pressed against the wall, right edge at 1000.
        holdUntil(() -> Player2.playerX == 1000 - Player2.playerSize, 20000, RIGHT);
        press(UP);
        holdUntil(() -> Player2.playerX > 1032, 3000, RIGHT);
    }

    static void addRecord(String store, byte[] record) throws Exception
    {
        RecordStore records = RecordStore.openRecordStore(store, true);
        // addRecord appends, so on an empty store this becomes record 1, which record() reads.
        records.addRecord(record, 0, record.length);
        records.closeRecordStore();
    }

    static byte[] record(String store) throws Exception
    {
        // With false, opening fails if the game has not created the store.
        RecordStore records = RecordStore.openRecordStore(store, false);
        byte[] record = records.getRecord(1);
        records.closeRecordStore();
        return record;
    }
}
