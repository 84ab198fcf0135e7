package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
    @Test
    public void selectionWrapsAndExitDestroysTheMidlet() throws Exception
    {
        HeadlessGame.start();
        assertEquals(0, GameMenuCanvas.selectedItem);
        HeadlessGame.press(Canvas.KEY_NUM2);
        assertEquals(4, GameMenuCanvas.selectedItem);
        HeadlessGame.press(Canvas.KEY_NUM8);
        assertEquals(0, GameMenuCanvas.selectedItem);
        HeadlessGame.press(Canvas.KEY_NUM2);
        HeadlessGame.fire();
        HeadlessGame.waitFor(() -> MIDletBridge.getCurrentMIDlet() != PlatformGame.instance, 5000);
        assertTrue(PlatformGame.exiting);
    }
}
