/*
 * Waits for the main menu and checks that its labels, the pause menu's first label, the
 * fire-to-continue label and the splash colour value match the loaded translation.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TranslationTest
{
    @Test
    public void labelsAndTheSplashColourComeFromTheTranslation() throws Exception
    {
        HeadlessGame.start();
        assertEquals("Continue game", GameMenuCanvas.mainMenu[1]);
        assertEquals("Continue", GameMenuCanvas.pauseMenu[0]);
        assertEquals("Fire to continue", GameMenuCanvas.fireToContinueLabel);
        assertEquals(1320300, GameMenuCanvas.provColor);
    }
}
