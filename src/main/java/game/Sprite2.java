/*
 * Sprite2 draws one frame cut from a larger image: drawAt shifts the image by offsetX and offsetY
 * so that frame lands at (x, y), optionally clipped to width by height.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite2 {
	public Image image;

	public int offsetX, offsetY, width, height;

	public void drawAt(int x, int y, boolean clip) {
		if (clip) {
			PlatformGame.screenGraphics.setClip(x, y, width, height);
		}
		PlatformGame.screenGraphics.drawImage(image, x - offsetX, y - offsetY,
				Graphics.TOP | Graphics.LEFT);
		// The clip is reset to the full screen after every draw, so a clipped call never restricts
		// later drawing.
		PlatformGame.screenGraphics.setClip(0, 0, GameMenuCanvas.screenWidth, GameMenuCanvas.screenHeight);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
