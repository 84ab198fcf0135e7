/*
 * Abstract base holding shared position, size, animation parts, hit points (default 100), start
 * values, bounds and positions, plus three empty hooks.
 */
package game;

public abstract class GameObject
{
    public int posX;
    public int posY;
    public Animation[] parts;
    public int height;
    public int tileWidth;
    public int hitPoints = 100;
    public int startX;
    public int startY;
    public int frameStamp;
    public Rect bounds = new Rect();
    public int[] positions;

    public void update() {}
    public void render() {}
    public void handleEvent(int eventCode) {}
}
