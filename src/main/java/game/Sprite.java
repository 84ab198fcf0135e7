package game;

public class Sprite
{

    public Sprite()
    {
        // Starts at 30, so in state 1 the sprite rises 30 pixels and then stops drawing.
        ammo = 30;
        bounds = new Rect();
    }

    public void update()
    {
        // State 1 draws the box icon while rising; every other state draws through painter.
        if(state == 1)
        {
            // Rises one pixel per tick while drawing the box icon, until ammo runs out
            if(ammo > 0)
            {
                posY--;
                ammo--;
                GameMenuCanvas.boxIcon.frameIndex = direction;
                GameMenuCanvas.boxIcon.draw(posX - LevelScene.scrollX, posY - LevelScene.scrollY);
            }
        } else
        {
            painter.draw(posX - LevelScene.scrollX, posY - LevelScene.scrollY);
        }
    }

    public Rect bounds;
    public int ammo;
    public Animation painter;
    public int frameStamp;
    public int state;
    public int direction;
    public int posX;
    public int posY;
}
