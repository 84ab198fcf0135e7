/*
 * Shows the start-up splash on its first run, and loads the next level on each later run, on its
 * own thread. A first run only calls showSplash and clears firstRun. Each later run clears shared
 * state, raises levelCounter, paints a loading screen with the new level number, builds the level
 * through MapLoader, gives LevelScene a new sprite vector and places the SpatialGrid camera.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class LoadingThread extends Thread {

    public static boolean firstRun = true;

    public void run() {
        if (firstRun) {
            PlatformGame.showSplash();
            firstRun = false;
            return;
        }
        PlatformGame.resetState();
        PlatformGame.playSoundEffect(0);
        GameMenuCanvas.needsRepaint = true;
        // Raised before drawing, so the loading screen and MapLoader both get the level about to
        // load.
        PlatformGame.levelCounter++;
        PlatformGame.screenGraphics.setColor(0x2a4b69);
        PlatformGame.screenGraphics.fillRect(0, 0, GameMenuCanvas.screenWidth, GameMenuCanvas.screenHeight);
        // Three copies at x = 0, w and 2w (the shift doubles the width) run along the bottom edge.
        PlatformGame.screenGraphics.drawImage(GameMenuCanvas.scoreBackground, 0, GameMenuCanvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        PlatformGame.screenGraphics.drawImage(GameMenuCanvas.scoreBackground, GameMenuCanvas.scoreBackground.getWidth(), GameMenuCanvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        PlatformGame.screenGraphics.drawImage(GameMenuCanvas.scoreBackground, GameMenuCanvas.scoreBackground.getWidth() << 1, GameMenuCanvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        PlatformGame.screenGraphics.setColor(0xf7c84b);
        PlatformGame.screenGraphics.drawString(GameMenuCanvas.loadingLabels[0], GameMenuCanvas.screenWidth >> 1, 20, Graphics.TOP | Graphics.HCENTER);
        PlatformGame.screenGraphics.drawString(GameMenuCanvas.loadingLabels[1] + PlatformGame.levelCounter, GameMenuCanvas.screenWidth >> 1, 35, Graphics.TOP | Graphics.HCENTER);
        PlatformGame.gameCanvas.repaint();
        System.gc();
        new MapLoader(PlatformGame.levelCounter);
        LevelScene.sprites = new Vector(5);
        SpatialGrid.setCameraPosition(LevelScene.scrollX, LevelScene.scrollY);
        System.gc();
        // Set only after loading, so tick does not update LevelScene before the level exists.
        PlatformGame.gameState = 3;
        System.gc();

    }

}
