/*
 * A grid-listed sprite that draws itself on each update at its position minus the level scroll, as
 * a rising box icon in state 1 or through its animation otherwise.
 */
package game;

public class Sprite
{

    public Sprite()
    {
        riseTicks = 30;
        bounds = new Rect();
    }

    public void update()
    {
        if(state == 1)
        {
            // Rises one pixel per tick while drawing the box icon, until riseTicks runs out
            if(riseTicks > 0)
            {
                // Since riseTicks starts at 30, it climbs 30 pixels and then draws nothing.
                posY--;
                riseTicks--;
                GameMenuCanvas.boxIcon.frameIndex = kind;
                GameMenuCanvas.boxIcon.draw(posX - LevelScene.scrollX, posY - LevelScene.scrollY);
            }
        } else
        {
            painter.draw(posX - LevelScene.scrollX, posY - LevelScene.scrollY);
        }
    }

    public Rect bounds;
    public int riseTicks;
    public Animation painter;
    public int frameStamp;
    public int state;
    public int kind;
    public int posX;
    public int posY;
}
