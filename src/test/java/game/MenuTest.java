/*
 * Checks that main-menu selection wraps, with UP from item 0 going to item 4 and DOWN back to 0.
 * It then fires on item 4 and checks that the MIDlet is no longer current and exiting is set.
 */
package game;

import static game.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
    @Test
    public void selectionWrapsAndExitDestroysTheMidlet() throws Exception
    {
        start();
        assertEquals(0, GameMenuCanvas.selectedItem);
        press(UP);
        assertEquals(4, GameMenuCanvas.selectedItem);
        press(DOWN);
        assertEquals(0, GameMenuCanvas.selectedItem);
        press(UP);
        fire();
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != PlatformGame.instance, 5000);
        assertTrue(PlatformGame.exiting);
    }
}
