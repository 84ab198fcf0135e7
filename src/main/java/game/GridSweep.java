package game;

/**
 * Grid of cells drawn with tile wherever a cell overlaps the visible bounds.
 */
public class GridSweep
{
    public Rect hitBox;
    public Animation tile;
    public int frameStamp;
    public int kind;
    public int height;
    public int originX;
    public int originY;
    public int rows;
    public int columns;
    public int width;
    public int baseX;
    public int baseY;

    public void sweep()
    {
        // Divides by rows and columns, so both must be nonzero. Example: height 40 with 4 rows
        // gives a row step of 10.
        int rowStep = height / rows;
        int columnStep = width / columns;
        for (int i = 0; i < columns; i++) {
            int x = originX + i * columnStep;
            for (int k = 0; k < rows; k++) {
                int y = originY + k * rowStep;
                if (RectUtil.intersects(new Rect(x, y, width, height), LevelScene.bounds)) {
                    tile.draw(x, y);
                }
            }
        }
    }

    public void updateOrigin()
    {
        // Turns world position into screen position by subtracting the scroll.
        originX = baseX - LevelScene.scrollX;
        originY = baseY - LevelScene.scrollY;
    }
}
