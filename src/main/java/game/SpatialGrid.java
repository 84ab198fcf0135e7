/*
 * Sorts level objects into a grid of cells, each holding three layers of Vectors, and lists what
 * lies in the 2x2 block of cells at the camera. initGrid must run first to size and fill the grid,
 * then addToCells places objects. setCameraPosition and the four scroll methods move the camera
 * cell and refill the static item, priority, enemy and sprite arrays through collectVisible. All
 * state is static and shared.
 */
package game;

import java.util.Vector;

public class SpatialGrid
{

    public SpatialGrid()
    {
    }

    // Adds obj to the given layer of every grid cell that the rectangle overlaps
    public static void addToCells(int x, int y, int width, int height, int layer, Object obj)
    {
        Rect area = new Rect(x, y, width, height);
        Rect cellRect = new Rect();
        // Every cell is tested, so the cost grows with columns times rows, and the cells must
        // already exist from initGrid.
        for(int col = 0; col < cellCols; col++)
        {
            for(int row = 0; row < cellRows; row++)
            {
                // Cells are LevelScene.offsetX wide and LevelScene.levelHeight tall, the same
                // sizes the camera methods use to find cellX and cellY.
                cellRect.setBounds(col * LevelScene.offsetX, row * LevelScene.levelHeight, LevelScene.offsetX, LevelScene.levelHeight);
                if(RectUtil.intersects(cellRect, area))
                {
                    cells[col][row][layer].addElement(obj);
                }
            }

        }
    }

    // Gathers the objects of the 2x2 cells around the camera; frameId keeps an object from being listed twice
    public static void collectVisible()
    {
        // Only the counts are reset, so array entries past each count still hold references from
        // earlier calls.
        spriteCount = 0;
        priorityCount = 0;
        enemyCount = 0;
        itemCount = 0;
        // A new frameId makes every stamp written by the previous call stale.
        frameId++;
        for(int col = 0; col < 2; col++)
        {
            int cX = cellX + col;
            // Cells outside the grid are skipped, as happens when the camera sits in the last
            // column or row or cellX has gone negative.
            if(cX < cellCols && cX >= 0)
            {
                Vector column[][] = cells[cX];
                for(int row = 0; row < 2; row++)
                {
                    int cY = cellY + row;
                    if(cY < cellRows && cY >= 0)
                    {
                        Vector cell[] = column[cY];
                        // The layer order matches initGrid: 0 items, 1 enemies, 2 sprites. Each
                        // output array holds 50, so more than 50 distinct objects for one array
                        // throws ArrayIndexOutOfBoundsException.
                        Vector itemList = cell[0];
                        Vector enemyList = cell[1];
                        Vector spriteList = cell[2];
                        for(int itemIndex = 0; itemIndex < itemList.size(); itemIndex++)
                        {
                            GridSweep gridSweep = (GridSweep)itemList.elementAt(itemIndex);
                            // The frame stamp lists an item that overlaps several of the four
                            // cells only once per call.
                            if(gridSweep.frameStamp != frameId)
                            {
                                // A kind of 2 sends the item to the priority list instead of
                                // the ordinary one.
                                if(gridSweep.kind == 2)
                                {
                                    priorityItems[priorityCount++] = gridSweep;
                                } else
                                {
                                    items[itemCount++] = gridSweep;
                                }
                                gridSweep.frameStamp = frameId;
                            }
                        }

                        for(int enemyIndex = 0; enemyIndex < enemyList.size(); enemyIndex++)
                        {
                            GameObject gameObject = (GameObject)enemyList.elementAt(enemyIndex);
                            if(gameObject.frameStamp != frameId)
                            {
                                enemies[enemyCount++] = gameObject;
                                gameObject.frameStamp = frameId;
                            }
                        }

                        for(int spriteIndex = 0; spriteIndex < spriteList.size(); spriteIndex++)
                        {
                            Sprite sprite = (Sprite)spriteList.elementAt(spriteIndex);
                            if(sprite.frameStamp != frameId)
                            {
                                sprites[spriteCount++] = sprite;
                                sprite.frameStamp = frameId;
                            }
                        }

                    }
                }

            }
        }

    }

    public static void initGrid()
    {
        System.gc();
        items = new GridSweep[50];
        enemies = new GameObject[50];
        sprites = new Sprite[50];
        priorityItems = new GridSweep[50];
        // Integer division plus one keeps a partial last screen: a levelLength of 1000 over a
        // screenWidth of 240 gives 4 + 1 = 5 columns.
        cellCols = LevelScene.levelLength / GameMenuCanvas.screenWidth + 1;
        cellRows = LevelScene.groundLevel / GameMenuCanvas.screenHeight + 1;
        // Reallocating drops every object placed earlier, so addToCells calls must come after
        // this.
        cells = new Vector[cellCols][cellRows][3];
        System.gc();
        for(int col = 0; col < cellCols; col++)
        {
            for(int row = 0; row < cellRows; row++)
            {
                cells[col][row][0] = new Vector(0);
                cells[col][row][1] = new Vector(0);
                cells[col][row][2] = new Vector(0);
            }

        }

        System.gc();
    }

    public static void scrollDown(int amount)
    {
        // offsetY is the pixel offset inside the current cell row; going past levelHeight moves
        // one row down and refreshes the visible lists.
        offsetY += amount;
        if(offsetY > LevelScene.levelHeight)
        {
            // Only one cell step happens per call, so an amount larger than a cell height leaves
            // offsetY still above levelHeight afterwards.
            offsetY -= LevelScene.levelHeight;
            cellY++;
            collectVisible();
        }
    }

    public static void scrollLeft(int amount)
    {
        offsetX -= amount;
        if(offsetX < 0)
        {
            // With a cell width of 200, offsetX 5 minus 15 is -10, which becomes 190 in the cell
            // to the left.
            offsetX += LevelScene.offsetX;
            cellX--;
            collectVisible();
        }
    }

    public static void scrollRight(int amount)
    {
        offsetX += amount;
        if(offsetX > LevelScene.offsetX)
        {
            offsetX -= LevelScene.offsetX;
            cellX++;
            collectVisible();
        }
    }

    public static void scrollUp(int amount)
    {
        offsetY -= amount;
        if(offsetY < 0)
        {
            offsetY += LevelScene.levelHeight;
            cellY--;
            collectVisible();
        }
    }

    public static void setCameraPosition(int x, int y)
    {
        // With a cell width of 200, x 450 gives cellX 2 and offsetX 50; division truncates toward
        // zero, so x -50 gives cellX 0 and offsetX -50.
        cellX = x / LevelScene.offsetX;
        cellY = y / LevelScene.levelHeight;
        offsetX = x - cellX * LevelScene.offsetX;
        offsetY = y - cellY * LevelScene.levelHeight;
        collectVisible();
    }

    /**
     * Incremented by each collectVisible call and compared with each object's frameStamp.
     */
    public static int frameId = 0;
    /**
     * The camera cell, which is the top-left of the 2x2 block collectVisible reads.
     */
    public static int cellX;
    public static int cellY;
    public static int cellCols;
    public static int cellRows;
    public static Vector cells[][][];
    /**
     * Only indices below the matching count are current.
     */
    public static GridSweep items[];
    public static GameObject enemies[];
    public static Sprite sprites[];
    public static int itemCount;
    public static int enemyCount;
    public static int priorityCount;
    public static int spriteCount;
    public static GridSweep priorityItems[];
    public static int offsetX;
    public static int offsetY;
}
