package game;

/**
 * Grid of cells drawn with onHit wherever a cell overlaps the visible bounds.
 */
public class GridSweep
{
    public Rect hitBox;
    public Animation onHit;
    public int lineCount;
    public int rowCount;
    public int areaWidth;
    public int originX;
    public int originY;
    public int stepsX;
    public int stepsY;
    public int cellWidth;
    public int cellHeight;
    public int baseY;

    public void sweep()
    {
        // Divides by stepsX and stepsY, so both must be nonzero. Example: areaWidth 40 with stepsX
        // 4 gives a row step of 10.
        int y = areaWidth / stepsX;
        int x = cellWidth / stepsY;
        for (int i = 0; i < stepsY; i++) {
            int j = originX + i * x;
            for (int k = 0; k < stepsX; k++) {
                int l = originY + k * y;
                boolean flag = RectUtil.intersects(new Rect(j, l, cellWidth, areaWidth), LevelScene.bounds);
                if (flag) {
                    onHit.draw(j, l);
                }
            }
        }
    }

    public void updateOrigin()
    {
        // Turns world position into screen position by subtracting the scroll.
        originX = cellHeight - LevelScene.scrollX;
        originY = baseY - LevelScene.scrollY;
    }
}
