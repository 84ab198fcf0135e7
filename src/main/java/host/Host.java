package host;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import game.PlatformGame;

/**
 * Host glue between the MIDlet and the device's application manager (MicroEmulator): every
 * start or resume from the host goes through canvas.start() to PlatformGame.refresh().
 */
public class Host
{
    /**
     * start() and quit() both dereference this field, so it has to be set before the host calls
     * either.
     */
    public static PlatformGame midlet;
    public static final Host canvas = new Host();

    public void start()
    {
        midlet.refresh();
    }

    public static void show(Display display, Displayable displayable)
    {
        display.setCurrent(displayable);
    }

    public static void quit()
    {
        midlet.notifyDestroyed();
    }
}
