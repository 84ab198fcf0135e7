/*
 * Opens Help as the third main-menu item and checks that the wrapped lines hold every word of the
 * help resource in order, each within charsPerLine + 1 characters. It then checks that DOWN and UP
 * page by linesPerPage and that the left soft key returns to the main menu. Help opened from the
 * pause menu returns to the pause menu on fire.
 */
package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.EOFException;

import org.junit.Test;

public class HelpTest
{
    @Test
    public void helpWrapsPagesAndReturnsToItsMenu() throws Exception
    {
        start();
        press(DOWN);
        press(DOWN);
        fire();
        assertEquals(15, PlatformGame.gameState);
        // Every word of the help resource is on the page, in lines that fit the screen.
        String text = "", wrapped = "";
        // readUTF is called until EOFException, joining each string with a trailing space. The
        // wrapped lines are joined the same way, so the two strings are equal only if wrapping
        // neither dropped nor reordered words.
        DataInputStream help = new DataInputStream(getClass().getResourceAsStream("/P/res/help"));
        try {
            while (true) {
                text += help.readUTF() + " ";
            }
        }
        catch (EOFException end) {}
        for (int i = 0; i < GameMenuCanvas.helpLineCount; i++) {
            assertTrue(GameMenuCanvas.helpLines[i].length() <= GameMenuCanvas.charsPerLine + 1);
            wrapped += GameMenuCanvas.helpLines[i] + " ";
        }
        assertEquals(text, wrapped);
        // The text must span more than one page, or DOWN could not move helpTopLine and the paging
        // checks would mean nothing.
        assertTrue(GameMenuCanvas.helpLineCount > GameMenuCanvas.linesPerPage);

        press(DOWN);
        assertEquals(GameMenuCanvas.linesPerPage, GameMenuCanvas.helpTopLine);
        press(UP);
        assertEquals(0, GameMenuCanvas.helpTopLine);
        press(LEFT_SOFT);
        assertEquals(1, PlatformGame.gameState);
        assertEquals(GameMenuCanvas.mainMenu, GameMenuCanvas.currentMenu);

        // From the pause menu, fire returns to the pause menu.
        GameMenuCanvas.selectedItem = 0;
        fire();
        waitFor(() -> PlatformGame.gameState == 3, 10000);
        press(POUND);
        press(DOWN);
        fire();
        assertEquals(15, PlatformGame.gameState);
        fire();
        assertEquals(1, PlatformGame.gameState);
        assertEquals(GameMenuCanvas.pauseMenu, GameMenuCanvas.currentMenu);
    }
}
