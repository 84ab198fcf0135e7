package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the level jobs rest on, run without the emulator. */
public class RulesTest
{
    @Test
    public void rectanglesThatOnlyShareAnEdgeDoNotIntersect()
    {
        Rect player = new Rect(10, 10, 16, 16);
        // The player's right edge at 10 + 16 = 26 meets this one's left edge at 26, and touching
        // alone is not intersecting.
        assertFalse(RectUtil.intersects(player, new Rect(26, 10, 10, 16)));
        assertFalse(RectUtil.intersects(player, new Rect(10, 26, 16, 10)));
        Rect wall = new Rect(20, 0, 30, 40);
        assertTrue(RectUtil.intersects(player, wall));
        // The overlap shares the player's right, top and bottom edges: a wall met moving right.
        Rect overlap = RectUtil.intersection(player, wall);
        assertEquals(20, overlap.left);
        // The overlap is x 20..26, y 10..26: it shares the player's right, top and bottom but not
        // its left edge at 10.
        assertEquals(2 | 4 | 8, RectUtil.edgeMatchMask(player, overlap));
    }

    @Test
    public void aLevelStringIsReadWholeFromAStreamThatHandsOverOneByteAtATime() throws Exception
    {
        // A length byte of 5, the five characters, then the int 800 as big-endian bytes 0, 0, 3,
        // 32 (3 * 256 + 32).
        byte[] level = {5, 'L', 'e', 'v', 'e', 'l', 0, 0, 3, 32};
        java.io.DataInputStream dis = new java.io.DataInputStream(new java.io.ByteArrayInputStream(level) {
            public synchronized int read(byte[] b, int off, int len)
            {
                // At most one byte per read, so readString must keep reading until all five
                // characters are in.
                return super.read(b, off, Math.min(len, 1));
            }
        });
        assertEquals("Level", MapLoader.readString(dis));
        assertEquals(800, dis.readInt());
    }

    @Test
    public void animationsStepEveryDelayAndWrapWithTheirOwnFrame()
    {
        Animation walk = new Animation(new Sprite2[3]);
        walk.frameDelay = 2;
        // Copied before advancing, to show that the copy keeps its own frame index.
        Animation copy = walk.copy();
        int[] frames = new int[6];
        for (int i = 0; i < frames.length; i++) {
            walk.advance();
            frames[i] = walk.frameIndex;
        }
        // With delay 2 the frame changes on every second step, and after the last frame it wraps
        // to 0.
        assertEquals("[0, 1, 1, 2, 2, 0]", java.util.Arrays.toString(frames));
        assertEquals(0, copy.frameIndex);
        assertEquals(2, copy.frameDelay);
    }

    @Test
    public void growingUsesUpTheThresholdAndHitsShrinkDownToTheDyingFloat()
    {
        // Player2's fields are static, so the ones this test relies on are set first.
        Player2.scoreThreshold = 200;
        Player2.score = 0;
        Player2.changeStage(0);
        Player2.addScore(205);
        assertEquals(1, Player2.stage);
        // 205 passes 200: stage 1, with the 5 above the threshold kept as the score.
        assertEquals(5, Player2.score);
        assertEquals(0, Player2.progress);
        // The next threshold is 400. 5 + 394 = 399 stays below it, and 6 more reaches 405, leaving
        // 5.
        Player2.addScore(394);
        assertEquals(1, Player2.stage);
        Player2.addScore(6);
        assertEquals(2, Player2.stage);
        assertEquals(5, Player2.score);
        assertEquals(32, Player2.height);

        // Each hit drops one stage. At stage 0 a hit starts the dying float, state 0 with height
        // 24.
        Player2.die();
        Player2.die();
        assertEquals(0, Player2.stage);
        assertEquals(16, Player2.height);
        Player2.die();
        assertEquals(0, Player2.state);
        assertEquals(24, Player2.height);
    }

    /** A boss with two-frame animations and the range 100 to 300. */
    static Enemy boss()
    {
        Enemy boss = new Enemy();
        boss.parts = new Animation[13];
        for (int i = 0; i < boss.parts.length; i++) {
            boss.parts[i] = new Animation(new Sprite2[2]);
        }
        boss.positions = new int[] {100, 300};
        return boss;
    }

    @Test
    public void theBossTakesNoHitWhileBlinkingOrWarping()
    {
        Enemy boss = boss();
        // cooldown, charging and attackDelay are static, so each is reset before use.
        Enemy.cooldown = 0;
        boss.startX = 9;
        // A shot takes 50 and starts the blinking cooldown, during which hits do nothing.
        boss.handleEvent(1);
        assertEquals(1950, boss.hitPoints);
        assertEquals(40, Enemy.cooldown);
        boss.handleEvent(2);
        assertEquals(1950, boss.hitPoints);
        // On the ground an attack takes 100 and warps it out; while warping it takes nothing.
        Enemy.cooldown = 0;
        boss.startX = 2;
        boss.handleEvent(2);
        assertEquals(1850, boss.hitPoints);
        // startX 7 is the warp-out.
        assertEquals(7, boss.startX);
        boss.handleEvent(0);
        assertEquals(1850, boss.hitPoints);
    }

    @Test
    public void aHitFlightGoesToTheFarEndOfTheRangeNotToThePlayer()
    {
        Enemy boss = boss();
        boss.posX = 150;
        // A roll of 1 takes the flight, not the charge.
        boss.random = new java.util.Random() {
            public int nextInt()
            {
                return 0;
            }
        };
        Enemy.cooldown = 0;
        Enemy.charging = false;
        Enemy.attackDelay = 0;
        Player2.playerX = 120;
        boss.startX = 2;
        boss.handleEvent(0);
        assertEquals(7, boss.startX);
        // At the end of the warp-out it flies right, to the far end, though the player is left.
        boss.parts[7].setFrame(1);
        boss.render();
        // From 150 the far end is 300, 150 away, rather than 100, 50 away.
        assertEquals(300, boss.targetX);
        assertEquals(10, boss.startX);
    }
}
