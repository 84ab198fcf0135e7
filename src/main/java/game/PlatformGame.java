/*
 * MIDlet holding the game's global state: input flags, gameState, the screen Graphics, the canvas
 * and the sound manager. refresh runs initGame on its first call only. initGame builds the canvas,
 * translates menu strings and starts a LoadingThread. That thread's first run is showSplash, which
 * loads images, sounds, sprites and saved settings and ends with gameState 1. Later LoadingThreads
 * load levels and set gameState 3, where tick updates LevelScene and Player2. resetState clears
 * level data shared with LevelScene, SpatialGrid and Player2 before each load and restart, and on
 * exit.
 */
package game;

import host.Host;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class PlatformGame extends MIDlet
{
    public static int levelCounter;
    public static boolean soundEnabled;
    public static boolean vibraEnabled;
    public static boolean exiting;
    /**
     * Third byte of the settings record read in showSplash.
     */
    public static byte savedMode;
    /**
     * Starts at -1. showSplash sets it to 0 partway through and to 1 at its end, nextLevel sets 2,
     * and a finished level load sets 3.
     */
    public static int gameState;
    /**
     * volatile so the wait loop in showSplash sees the value once it is assigned.
     */
    public static volatile javax.microedition.lcdui.Graphics screenGraphics;
    public static boolean downPressed;
    public static boolean firePressed;
    public static boolean leftPressed;
    public static boolean rightPressed;
    public static boolean upPressed;
    public static boolean leftSoftKeyPressed;
    public static boolean rightSoftKeyPressed;
    public static GameMenuCanvas gameCanvas;
    public static PlatformGame instance;
    public static SoundManager soundManager;
    /**
     * Makes refresh call initGame only once.
     */
    private boolean initDone;

    /**
     * instance must be set before the LoadingThread starts, because showSplash passes it to
     * SoundManager.
     */
    public void initGame()
    {
        System.gc();
        gameCanvas = new GameMenuCanvas();
        instance = this;
        loadStrings();
        new LoadingThread().start();
    }

    /**
     * Zeroing the SpatialGrid counts matters along with nulling the arrays. Loops such as the ones
     * in Shooter run only up to the counts, so they stop at 0 and never index the null arrays.
     */
    public static final void resetState()
    {
        System.gc();
        LevelScene.message = "";
        AttackEffect.active = false;
        Shooter.active = false;
        // sprites may still be null if no level has been loaded yet.
        if (LevelScene.sprites != null) {
            LevelScene.sprites.removeAllElements();
        }
        LevelScene.bounds = null;
        SpatialGrid.spriteCount = 0;
        SpatialGrid.priorityCount = 0;
        SpatialGrid.enemyCount = 0;
        SpatialGrid.itemCount = 0;
        SpatialGrid.sprites = null;
        SpatialGrid.priorityItems = null;
        SpatialGrid.items = null;
        SpatialGrid.enemies = null;
        SpatialGrid.cells = null;
        Player2.frames = null;
        System.gc();
    }

    public final void quit()
    {
        resetState();
        exiting = true;
        destroyApp(false);
        Host.quit();
    }

    /**
     * Shows two logos for 1.5 s each, then the menu background and header. It then loads sounds,
     * sprites and saved settings. Each step has its own try, so a missing image or sound does not
     * stop the later steps.
     */
    public static void showSplash()
    {
        // Waits here until screenGraphics has been assigned.
        while (screenGraphics == null) {}
        try {
            screenGraphics.setColor(0xffffff);
            screenGraphics.fillRect(0, 0, GameMenuCanvas.screenWidth, GameMenuCanvas.screenHeight);
            GameMenuCanvas.screenWidth = gameCanvas.getWidth();
            GameMenuCanvas.screenHeight = gameCanvas.getHeight();
            screenGraphics.drawImage(Image.createImage("/P/res/logo.png"), GameMenuCanvas.screenWidth >> 1, GameMenuCanvas.screenHeight >> 1, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.VCENTER);
            gameCanvas.flushGraphics();
            GameMenuCanvas.gameThread.sleep(1500L);
            System.gc();
        }
        catch (Exception _ex) {}
        try {
            screenGraphics.setColor(GameMenuCanvas.provColor);
            screenGraphics.fillRect(0, 0, GameMenuCanvas.screenWidth, GameMenuCanvas.screenHeight);
            screenGraphics.drawImage(Image.createImage("/P/res/prov.png"), GameMenuCanvas.screenWidth >> 1, GameMenuCanvas.screenHeight >> 1, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.VCENTER);
            gameCanvas.flushGraphics();
            GameMenuCanvas.gameThread.sleep(1500L);
            System.gc();
        }
        catch (Exception _ex) {}
        try {
            screenGraphics.setColor(0x81829);
            screenGraphics.fillRect(0, 0, GameMenuCanvas.screenWidth, GameMenuCanvas.screenHeight);
            screenGraphics.drawImage(Image.createImage("/P/res/fs_back.png"), GameMenuCanvas.screenWidth, GameMenuCanvas.screenHeight, javax.microedition.lcdui.Graphics.BOTTOM | javax.microedition.lcdui.Graphics.RIGHT);
            screenGraphics.drawImage(GameMenuCanvas.headerImage, GameMenuCanvas.screenWidth >> 1, 10, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.HCENTER);
            gameCanvas.flushGraphics();
            System.gc();
        }
        catch (Exception _ex) {}
        gameState = 0;
        GameMenuCanvas.needsRepaint = true;
        try {
            GameMenuCanvas.scoreBackground = Image.createImage("/P/res/bkground.png");
        }
        catch (Exception _ex) {}
        try {
            // The array position is the number playSoundEffect takes. LoadingThread plays entry 0
            // at each level load.
            String[] sounds = {
                    "/P/res/intro", "/P/res/lose", "/P/res/jump", "/P/res/bullet", "/P/res/bigfire",
                    "/P/res/teleportation"
            };
            soundManager = new SoundManager(instance, gameCanvas, sounds);
            soundManager.setThreadPriority("MIN_PRIORITY");
            // These are SoundManager's own switches. Effects still play only when soundEnabled,
            // from the saved settings, is also true.
            SoundManager.soundOn = true;
            SoundManager.vibrationOn = true;
        }
        catch (Exception _ex) {}
        MapLoader.loadSprites();
        try {
            // Settings are three bytes in record store "c": sound flag, vibra flag and mode. A new
            // store gets all zeros, so sound and vibra start off. An existing store is read from
            // record id 1, the first id RMS assigns.
            RecordStore settings = RecordStore.openRecordStore("c", true);
            byte[] record;
            if (settings.getNumRecords() == 0) {
                record = new byte[] {
                        0, 0, 0
                };
                settings.addRecord(record, 0, record.length);
            }
            else {
                record = settings.getRecord(1);
            }
            // Only the value 1 turns a flag on; any other byte leaves it false.
            if (record[0] == 1) {
                soundEnabled = true;
            }
            if (record[1] == 1) {
                vibraEnabled = true;
            }
            savedMode = record[2];
            settings.closeRecordStore();
            settings = null;
            System.gc();
        }
        catch (Exception _ex) {}
        // Reached even when a step above failed, because each step catches its own exceptions.
        gameState = 1;
    }

    /**
     * Replaces default strings with Translator results and keeps a default whenever translate
     * returns null. Menu entries and okLabel use their current text as the key; the others use
     * fixed keys. A single try covers everything, so an exception leaves the remaining strings
     * untranslated.
     */
    public static final void loadStrings()
    {
        try {
            Translator translator = new Translator();
            for (int i = 0; i < GameMenuCanvas.mainMenu.length; i++) {
                String translated = translator.translate(GameMenuCanvas.mainMenu[i]);
                if (translated != null) {
                    GameMenuCanvas.mainMenu[i] = translated;
                }
            }
            // Runs after the loop, so the ContinueGame text replaces whatever the loop put in
            // entry 1.
            String translated = translator.translate("ContinueGame");
            if (translated != null) {
                GameMenuCanvas.mainMenu[1] = translated;
            }
            for (int i = 0; i < GameMenuCanvas.pauseMenu.length; i++) {
                translated = translator.translate(GameMenuCanvas.pauseMenu[i]);
                if (translated != null) {
                    GameMenuCanvas.pauseMenu[i] = translated;
                }
            }
            translated = translator.translate("LoadingLevel");
            if (translated != null) {
                GameMenuCanvas.loadingLabels[0] = translated;
            }
            translated = translator.translate("Level");
            if (translated != null) {
                GameMenuCanvas.loadingLabels[1] = translated;
            }
            translated = translator.translate("SoundON");
            if (translated != null) {
                GameMenuCanvas.soundLabels[0] = translated;
            }
            translated = translator.translate("SoundOFF");
            if (translated != null) {
                GameMenuCanvas.soundLabels[1] = translated;
            }
            translated = translator.translate("VibraON");
            if (translated != null) {
                GameMenuCanvas.vibraLabels[0] = translated;
            }
            translated = translator.translate("VibraOFF");
            if (translated != null) {
                GameMenuCanvas.vibraLabels[1] = translated;
            }
            translated = translator.translate("ModeNORMAL");
            if (translated != null) {
                GameMenuCanvas.modeLabels[0] = translated;
            }
            translated = translator.translate("ModeHARD");
            if (translated != null) {
                GameMenuCanvas.modeLabels[1] = translated;
            }
            translated = translator.translate("Back");
            if (translated != null) {
                GameMenuCanvas.backLabel = translated;
            }
            translated = translator.translate("Score");
            if (translated != null) {
                GameMenuCanvas.scoreLabel = translated;
            }
            translated = translator.translate("FireToContinue");
            if (translated != null) {
                GameMenuCanvas.fireToContinueLabel = translated;
            }
            translated = translator.translate("GameOver");
            if (translated != null) {
                GameMenuCanvas.gameOverLabel = translated;
            }
            translated = translator.translate("Congratulations");
            if (translated != null) {
                GameMenuCanvas.congratulationsLabel = translated;
            }
            translated = translator.translate(GameMenuCanvas.okLabel);
            if (translated != null) {
                GameMenuCanvas.okLabel = translated;
            }
            translated = translator.translate("Save");
            if (translated != null) {
                GameMenuCanvas.saveLabel = translated;
            }
            translated = translator.translate("Next");
            if (translated != null) {
                GameMenuCanvas.nextLabel = translated;
            }
            translated = translator.translate("Exit");
            if (translated != null) {
                GameMenuCanvas.exitLabel = translated;
            }
            translated = translator.translate("PgDown");
            if (translated != null) {
                GameMenuCanvas.pageDownLabel = translated;
            }
            translated = translator.translate("ProvColor");
            if (translated != null) {
                // Parsed as a decimal integer. It fills the second splash screen in showSplash.
                GameMenuCanvas.provColor = Integer.parseInt(translated);
            }
            translator = null;
            System.gc();
        }
        catch (Exception _ex) {}
    }

    /**
     * firstRun is already false by now, so this thread loads a level and moves gameState from 2 to
     * 3 when done.
     */
    public static void nextLevel()
    {
        gameState = 2;
        new LoadingThread().start();
    }

    /**
     * i indexes the sounds array built in showSplash and plays once with loop count 1. An
     * exception, including one from a null soundManager, is dropped.
     */
    public static final void playSoundEffect(int i)
    {
        if (soundEnabled) {
            try {
                soundManager.play(i, 1);
            }
            catch (Exception _ex) {}
        }
    }

    /**
     * Vibrates for 500 ms, only when vibra is enabled.
     */
    public static final void vibrate()
    {
        // SoundManager.vibrate also checks its own vibrationOn flag.
        if (vibraEnabled) {
            try {
                SoundManager.vibrate(500);
            }
            catch (Exception _ex) {}
        }
    }

    public static final void tick()
    {
        // The level advances only in state 3, with LevelScene updated before Player2.
        if (gameState == 3) {
            LevelScene.update();
            Player2.update();
        }
    }

    /**
     * Returns to the main menu in state 1 for a new run. levelCounter 0 makes the next load level
     * 1; score resets to 0 and scoreThreshold to 200.
     */
    public static final void restartLevel()
    {
        resetState();
        gameState = 1;
        levelCounter = 0;
        GameMenuCanvas.selectedItem = 0;
        Player2.timer = 0;
        Player2.changeStage(0);
        Player2.score = 0;
        GameMenuCanvas.needsRepaint = true;
        Player2.scoreThreshold = 200;
        GameMenuCanvas.currentMenu = GameMenuCanvas.mainMenu;
        // Places the player's hit box so that its right and bottom edges sit at 0, fully above and
        // left of the origin.
        Player2.hitBox.setBounds(-Player2.playerSize, -Player2.height, Player2.playerSize, Player2.height);
    }

    public final void showScreen(Displayable displayable)
    {
        Host.show(Display.getDisplay(this), displayable);
    }

    public void destroyApp(boolean unconditional)
    {
        resetState();
        // tileTypes is dropped only here and not in resetState, so it is kept across level loads.
        MapLoader.tileTypes = null;
        System.gc();
        Host.quit();
    }

    public void pauseApp()
    {
        // refresh starts this thread again.
        gameCanvas.stopThread();
    }

    public void refresh()
    {
        // Each call shows the canvas and starts its thread; only the first call also runs
        // initGame.
        if (!initDone) {
            initDone = true;
            initGame();
        }
        showScreen(PlatformGame.gameCanvas);
        gameCanvas.startThread();
    }

    public void startApp()
    {
        Host.canvas.start();
    }

    public PlatformGame()
    {
        Host.midlet = this;
    }

    /**
     * -1 is the state before showSplash first sets gameState.
     */
    static
    {
        leftPressed = false;
        rightPressed = false;
        upPressed = false;
        firePressed = false;
        downPressed = false;
        leftSoftKeyPressed = false;
        rightSoftKeyPressed = false;
        gameState = -1;
        soundEnabled = false;
        vibraEnabled = false;
        exiting = false;
    }
}
