/*
 * Keeps the camera, scroll offsets and per-level counters as static state and drives one frame of
 * the level. update moves the camera when the player nears a screen edge. It then calls each
 * listed object, the shooter, the attack effect, the enemies and the grid items in turn. render
 * fills the screen, draws a repeating background strip and then calls the grid contents, enemies,
 * listed objects, Shooter and AttackEffect. init sets the view size and bounds, and centerCamera
 * places the camera on the player.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class LevelScene
{
    public static int leftLimit = 70;
    public static Vector sprites;
    public static int scrollSpeed = 5;
    public static int groundLevel;
    public static String message = "";
    public static int levelLength;
    public static Rect bounds;
    public static int levelHeight;
    public static byte hitTotal;
    public static byte mushroomTotal;
    public static byte flowerTotal;
    public static byte coinTotal;
    public static byte starTotal;
    public static byte bounceTotal;
    public static byte fallTotal;
    public static int viewHeight;
    public static int viewWidth;
    public static int scrollX;
    public static int scrollY;
    public static int offsetX;
    public static int cameraX;
    public static int cameraY;
    
    public LevelScene() {
    }
    
    public static void render() {
        PlatformGame.screenGraphics.setColor(2771817);
        PlatformGame.screenGraphics.fillRect(0, 0, GameMenuCanvas.screenWidth, GameMenuCanvas.screenHeight);
        // background strip is 153 pixels wide and scrolls at a quarter of the camera speed
        final int stripX = (-LevelScene.cameraX >> 2) % 153;
        // With cameraX 400 the strip starts at -100, so the four copies sit at -100, 53, 206 and
        // 359. For any positive cameraX the start lies between -152 and 0, so the copies cover at
        // least 459 pixels.
        final int stripY = LevelScene.groundLevel - 180 - LevelScene.scrollY;
        PlatformGame.screenGraphics.drawImage(GameMenuCanvas.scoreBackground, stripX, stripY, Graphics.TOP | Graphics.LEFT);
        PlatformGame.screenGraphics.drawImage(GameMenuCanvas.scoreBackground, stripX + 153, stripY, Graphics.TOP | Graphics.LEFT);
        PlatformGame.screenGraphics.drawImage(GameMenuCanvas.scoreBackground, stripX + 153 + 153, stripY, Graphics.TOP | Graphics.LEFT);
        PlatformGame.screenGraphics.drawImage(GameMenuCanvas.scoreBackground, stripX + 153 + 153 + 153, stripY, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < SpatialGrid.priorityCount; ++i) {
            SpatialGrid.priorityItems[i].sweep();
        }
        for (int j = 0; j < SpatialGrid.itemCount; ++j) {
            SpatialGrid.items[j].sweep();
        }
        for (int k = 0; k < SpatialGrid.spriteCount; ++k) {
            SpatialGrid.sprites[k].update();
        }
        for (int l = 0; l < SpatialGrid.enemyCount; ++l) {
            SpatialGrid.enemies[l].update();
        }
        // Listed objects take part only while their startX is 0.
        for (int index = 0; index < LevelScene.sprites.size(); ++index) {
            if (((GameObject)LevelScene.sprites.elementAt(index)).startX == 0) {
                ((GameObject)LevelScene.sprites.elementAt(index)).update();
            }
        }
        Shooter.draw();
        AttackEffect.draw();
    }
    
    public static void init(final int offsetX, final int levelHeight) {
        // Resets the counters and sizes the view from the canvas; levelLength, groundLevel and the
        // scroll values keep whatever they held before.
        LevelScene.offsetX = offsetX;
        LevelScene.levelHeight = levelHeight;
        viewWidth = GameMenuCanvas.screenWidth;
        viewHeight = GameMenuCanvas.screenHeight;
        LevelScene.bounds = new Rect(0, 0, LevelScene.viewWidth, LevelScene.viewHeight);
        LevelScene.hitTotal = 0;
        LevelScene.bounceTotal = 0;
        LevelScene.fallTotal = 0;
        LevelScene.starTotal = 0;
        LevelScene.flowerTotal = 0;
        LevelScene.mushroomTotal = 0;
        LevelScene.coinTotal = 0;
    }
    
    public static void update() {
        // scroll the camera when the player gets close to a screen edge
        if (Player2.state != 0 && Player2.state != 255) {
            // A left scroll needs cameraX above 0 and a state below 16. A right scroll needs a
            // state of 16 or more and cameraX plus offsetX still under levelLength. Each step
            // moves scrollX, cameraX and the grid by the same 3 pixels, so they stay in step.
            if (LevelScene.leftLimit > Player2.screenX && LevelScene.cameraX > 0 && Player2.state < 16) {
                LevelScene.scrollX -= 3;
                LevelScene.cameraX -= 3;
                SpatialGrid.scrollLeft(3);
            }
            if (LevelScene.leftLimit > LevelScene.viewWidth - Player2.screenX - Player2.playerSize && LevelScene.cameraX + LevelScene.offsetX < LevelScene.levelLength && Player2.state >= 16) {
                LevelScene.scrollX += 3;
                LevelScene.cameraX += 3;
                SpatialGrid.scrollRight(3);
            }
            // Vertical scrolling moves by scrollSpeed, 5 by default, once the player is within 10
            // pixels of the top or bottom edge.
            if (10 > Player2.screenY) {
                LevelScene.scrollY -= LevelScene.scrollSpeed;
                LevelScene.cameraY -= LevelScene.scrollSpeed;
                SpatialGrid.scrollUp(LevelScene.scrollSpeed);
            }
            if (10 > LevelScene.viewHeight - Player2.screenY - Player2.height) {
                LevelScene.scrollY += LevelScene.scrollSpeed;
                LevelScene.cameraY += LevelScene.scrollSpeed;
                SpatialGrid.scrollDown(LevelScene.scrollSpeed);
            }
        }
        // objects marked with 255 are finished and get removed
        for (int i = 0; i < LevelScene.sprites.size(); ++i) {
            if (((GameObject)LevelScene.sprites.elementAt(i)).startX == 0) {
                ((GameObject)LevelScene.sprites.elementAt(i)).render();
            }
            if (((GameObject)LevelScene.sprites.elementAt(i)).startX == 255) {
                // Decrementing i makes the loop check the same index again, where the next object
                // has moved. With three objects and index 1 removed, the old index 2 is checked
                // next as index 1.
                LevelScene.sprites.removeElementAt(i--);
            }
        }
        // The shot stays active only while checkCollision returns true.
        if (!Shooter.checkCollision()) {
            Shooter.active = false;
        }
        AttackEffect.update();
        for (int j = 0; j < SpatialGrid.enemyCount; ++j) {
            SpatialGrid.enemies[j].render();
        }
        for (int k = 0; k < SpatialGrid.priorityCount; ++k) {
            SpatialGrid.priorityItems[k].updateOrigin();
        }
        for (int l = 0; l < SpatialGrid.itemCount; ++l) {
            SpatialGrid.items[l].updateOrigin();
        }
    }
    
    public static void centerCamera() {
        // Puts the player 3 pixels from the left edge, with the player's middle 40 pixels above
        // the bottom of the view.
        LevelScene.scrollX = Player2.playerX - 3;
        LevelScene.scrollY = Player2.playerY + (Player2.height >> 1) - (LevelScene.viewHeight - 40);
        LevelScene.cameraX = LevelScene.scrollX;
        // Shift binds more loosely than minus, so the whole difference is halved. For example,
        // scrollY 100, levelHeight 300 and viewHeight 200 give (100 - 100) >> 1 = 0.
        LevelScene.cameraY = LevelScene.scrollY - (LevelScene.levelHeight - LevelScene.viewHeight) >> 1;
    }
}
