/*
 * Turns packed resource files into the game's sprite and level state. loadSprites must run first:
 * it loads five sheet images, reads a named tile list, resolves each name through five parallel
 * tables into a Sprite2 region, then drops those tables. The constructor then reads one level file
 * in a fixed order (message, size, animations, blocks, items, player, enemy templates and
 * placements). It writes the results into static fields of LevelScene, Player2, GameMenuCanvas and
 * the spatial grid. drawProgressBar repaints a loading bar between steps.
 */
package game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public class MapLoader
{
    /**
     * Index N holds the sheet image that findTileType pairs with name table N; filled by
     * loadSprites.
     */
    public static Image[] sheets = new Image[5];

    /**
     * Animation table built by the first constructor call; level files index into it by short.
     */
    public static Animation[] tiles;
    /**
     * Sprite regions in the order of the tile list resource; animation records refer to them by
     * index.
     */
    public static Sprite2[] tileTypes;

    /**
     * Table 0 of five: entry i names a region of sheet 0 at xOffsets0[i], yOffsets0[i], sized
     * widths0[i] by heights0[i]; for example "a12" at index 1 maps to x 24, y 0, 24 by 24. All
     * five arrays of a table must keep the same length and order.
     */
    public static String[] names0 = {"a11", "a12", "a19", "a19r", "a20", "a20r", "a21", "a21r", "a22r", "a22", "a23", "a23r", "a25", "a24", "a25r", "a24r", "a27", "a26", "a26r", "a27r", "a17", "a17r", "a14", "a13r", "a14r", "a18", "a16", "a15r", "a15", "a16r", "a13", "a18r"};
    public static int[] xOffsets0 = {0, 24, 48, 72, 0, 24, 48, 72, 24, 0, 48, 72, 48, 0, 72, 24, 48, 0, 24, 72, 48, 64, 16, 0, 32, 80, 16, 64, 48, 32, 80, 0};
    public static int[] yOffsets0 = {0, 0, 0, 0, 24, 24, 24, 24, 48, 48, 48, 48, 72, 72, 72, 72, 96, 96, 96, 96, 120, 120, 120, 120, 120, 120, 136, 136, 136, 136, 136, 136};
    public static int[] widths0 = {24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16};
    public static int[] heights0 = {24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16};
    public static String[] names1 = {"a30r", "a31", "a31r", "a32", "a33", "a32r", "a34", "a34r", "a36", "a35", "a33r", "a35r", "a38r", "a38", "a37r", "a36r", "a37"};
    public static int[] xOffsets1 = {0, 32, 64, 96, 32, 0, 64, 96, 32, 64, 0, 96, 32, 64, 96, 0, 0};
    public static int[] yOffsets1 = {0, 0, 0, 0, 32, 32, 32, 32, 64, 64, 64, 64, 96, 96, 96, 96, 128};
    public static int[] widths1 = {32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32};
    public static int[] heights1 = {32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32};
    public static String[] names2 = {"a28", "a28r", "a29", "a45r", "a29r", "a53r", "a41r", "a60r", "a54r", "a48r", "a55", "a30", "a42r", "a52", "a47", "a58r", "a57", "a49", "a53", "a43", "a48", "a56", "a43r", "a46", "a50r", "a50", "a60", "a59", "a41", "a59r", "a52r", "a46r", "a44r", "a49r", "a55r", "a51r", "a51", "a54", "a42", "a45", "a47r", "a56r", "a44", "a58"};
    public static int[] xOffsets2 = {0, 32, 64, 96, 112, 96, 16, 0, 32, 48, 64, 80, 112, 128, 16, 48, 0, 64, 112, 32, 128, 32, 64, 80, 96, 0, 112, 48, 16, 128, 96, 32, 112, 0, 64, 16, 48, 80, 48, 32, 64, 0, 16, 0};
    public static int[] yOffsets2 = {0, 0, 0, 0, 0, 16, 32, 32, 32, 32, 32, 32, 32, 32, 48, 48, 48, 48, 48, 48, 48, 64, 64, 64, 64, 64, 64, 64, 64, 64, 80, 80, 80, 80, 80, 80, 80, 80, 96, 96, 96, 96, 96, 112};
    public static int[] widths2 = {32, 32, 32, 16, 32, 16, 16, 16, 16, 16, 16, 32, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16};
    public static int[] heights2 = {32, 32, 32, 16, 32, 16, 16, 16, 16, 16, 16, 32, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16};
    public static String[] names3 = {"a93", "a95", "a97", "a99", "b6", "a93r", "a96", "a98r", "b5", "b7", "a94", "a96r", "b1", "b3", "b5r", "a94r", "a98", "b0", "b4", "b7r", "a95r", "a97r", "b2", "b4r", "b6r"};
    public static int[] xOffsets3 = {0, 0, 0, 0, 0, 24, 24, 24, 24, 24, 48, 48, 48, 48, 48, 72, 72, 72, 72, 72, 96, 96, 96, 96, 96};
    public static int[] yOffsets3 = {0, 24, 48, 72, 96, 0, 24, 48, 72, 96, 0, 24, 48, 72, 96, 0, 24, 48, 72, 96, 0, 24, 48, 72, 96};
    public static int[] widths3 = {24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24};
    public static int[] heights3 = {24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24, 24};
    /**
     * Table 4 mixes region sizes, so its widths and heights vary entry by entry.
     */
    public static String[] names4 = {"a73", "a81", "a82", "a92", "a91", "a10", "a76", "a92r", "b9", "a85", "a83", "a90r", "a84", "a88", "b11", "a79", "a7", "a78", "a91r", "a87", "a86", "a90", "a89", "a39", "b10", "a80", "a74", "a0", "a61r", "a75", "a62", "a61", "a62r", "a66r", "a67", "a4", "a64r", "a63", "a65", "a77", "a67r", "a1", "a66", "a68", "a63r", "a71", "a72", "b8", "a69", "a40", "a5", "a9", "a64", "a2", "a3", "a6", "a8", "a70", "a65r", "a68r"};
    public static int[] xOffsets4 = {0, 40, 72, 104, 128, 104, 112, 120, 144, 48, 72, 96, 0, 24, 144, 144, 120, 144, 48, 72, 96, 0, 24, 120, 136, 146, 146, 120, 128, 144, 80, 96, 112, 48, 64, 32, 0, 16, 48, 96, 80, 64, 0, 32, 16, 128, 112, 143, 96, 48, 80, 64, 16, 0, 32, 112, 48, 16, 0, 32};
    public static int[] yOffsets4 = {0, 0, 0, 0, 0, 24, 24, 24, 24, 30, 30, 30, 31, 31, 34, 44, 48, 52, 54, 54, 54, 55, 55, 60, 60, 60, 68, 76, 76, 76, 78, 78, 78, 78, 78, 79, 79, 79, 94, 94, 94, 94, 95, 95, 95, 109, 109, 109, 109, 110, 110, 110, 111, 111, 111, 123, 126, 127, 127, 127};
    public static int[] widths4 = {40, 32, 32, 24, 24, 8, 8, 24, 10, 24, 24, 24, 24, 24, 10, 8, 24, 8, 24, 24, 24, 24, 24, 16, 10, 8, 8, 8, 16, 8, 16, 16, 16, 16, 16, 16, 16, 16, 16, 56, 16, 16, 16, 16, 16, 15, 16, 10, 16, 16, 16, 16, 16, 16, 16, 16, 96, 16, 16, 16};
    public static int[] heights4 = {31, 30, 30, 24, 24, 6, 6, 24, 10, 24, 24, 24, 24, 24, 10, 8, 12, 8, 24, 24, 24, 24, 24, 16, 10, 8, 8, 2, 16, 7, 16, 16, 16, 16, 16, 16, 16, 16, 16, 15, 16, 16, 16, 16, 16, 13, 14, 10, 16, 16, 16, 16, 16, 16, 16, 3, 14, 16, 16, 16};

    /**
     * Reads level levelIndex; records follow each other with no markers, so each section must
     * match the file layout exactly or every later field shifts.
     */
    public MapLoader(int levelIndex)
    {
        drawProgressBar(0);
        // A missing resource gives a null stream; the first read then throws, the catch below logs
        // it, and close fails silently.
        DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/P/levels/"+levelIndex));
        try
        {
            LevelScene.message = readString(dis);
            LevelScene.init(GameMenuCanvas.screenWidth, GameMenuCanvas.screenHeight);

            LevelScene.levelLength = dis.readInt();
            LevelScene.groundLevel = dis.readInt();
            SpatialGrid.initGrid();

            // animations
            short arrayLength = dis.readShort();
            System.gc();
            // Animations are built only on the first level load; later loads read and discard the
            // same records to keep the stream aligned, so later level files index into the first
            // level's table.
            if(tiles == null)
            {
                tiles = new Animation[arrayLength];

                for(int i = 0; i!=tiles.length; i++)
                {
                    // Each record is a delay byte, a frame count byte, then one short per frame
                    // indexing tileTypes.
                    byte delay =  dis.readByte();

                    tiles[i] = new Animation(dis.readByte());
                    for(int j = 0; j < tiles[i].frameCount; j++)
                    {
                        short tileType = dis.readShort();
                        tiles[i].frames[j] = tileTypes[tileType];
                    }

                    tiles[i].frameDelay = delay;
                    // Scales progress to 0..63: with 200 animations, i = 100 gives 100 * 63 / 200
                    // = 31. Multiplying first keeps integer division from flooring to zero.
                    drawProgressBar(i * 63 / arrayLength);
                }

                // These fixed indexes need at least 60 animations; the icons are taken once, on
                // the first load only.
                GameMenuCanvas.coinIcon = tiles[59].copy();
                GameMenuCanvas.mushroomIcon = tiles[51].copy();
                GameMenuCanvas.flowerIcon = tiles[53].copy();
                GameMenuCanvas.starIcon = tiles[52].copy();
                GameMenuCanvas.fallIcon = tiles[35].copy();
                GameMenuCanvas.bounceIcon = tiles[39].copy();
                GameMenuCanvas.hitIcon = tiles[47].copy();
            } else for(int i = 0; i < arrayLength; i++)
            {
                 // frame delay
                 dis.readByte();

                 // Only the frame count is needed to skip the right number of shorts.
                 int length = dis.readByte();
                 for(int j = 0; j < length; j++)
                 {
                     // tile type
                     dis.readShort();
                 }
                 drawProgressBar(i * 63 / arrayLength);
            }
            System.gc();
            drawProgressBar(63);

            // grid blocks
            arrayLength = dis.readShort();
            for(int i = 0; i < arrayLength; i++)
            {
                // Each block record: kind byte, animation index short, x and y ints, width and
                // height shorts.
                GridSweep block = new GridSweep();
                block.kind = dis.readByte();
                block.tile = tiles[dis.readShort()].copy();
                block.tile.looping = false;
                block.baseX = dis.readInt();
                block.baseY = dis.readInt();
                block.width = dis.readShort();
                block.height = dis.readShort();
                // A block smaller than one frame still gets one column or row.
                block.columns = block.width / block.tile.frameWidth();
                if(block.columns == 0) block.columns = 1;
                block.rows = block.height / block.tile.frameHeight();
                if(block.rows == 0) block.rows = 1;
                // The hit box spans the full stored width, so in the example above it is 80 wide
                // while 3 columns cover 72.
                block.hitBox = new Rect(block.baseX, block.baseY, block.width, block.height);
                // The fifth argument is 0 for blocks here, 2 for items and 1 for enemies.
                SpatialGrid.addToCells(block.baseX, block.baseY, block.width, block.height, 0, block);
            }
            drawProgressBar(65);

            // items
            arrayLength = dis.readByte();
            for(int i = 0; i < arrayLength; i++)
            {
                // Each item record: kind byte, animation index short, x and y ints.
                Sprite item = new Sprite();
                item.kind = dis.readByte();
                // Each item kind code bumps one per-level counter, so counters must be reset
                // before this constructor runs or they keep the previous level's totals.
                if(item.kind == 0) LevelScene.coinTotal++;
                else if(item.kind == 1) LevelScene.mushroomTotal++;
                else if(item.kind == 2) LevelScene.flowerTotal++;
                else if(item.kind == 3) LevelScene.starTotal++;
                item.painter = tiles[dis.readShort()].copy();
                item.posX = dis.readInt();
                item.posY = dis.readInt();
                // Bounds and grid cells both take their size from the animation's frame size.
                item.bounds.setBounds(item.posX, item.posY, item.painter.frameWidth(), item.painter.frameHeight());
                SpatialGrid.addToCells(item.posX, item.posY, item.painter.frameWidth(), item.painter.frameHeight(), 2, item);
            }
            drawProgressBar(67);

            // Player start position, then a byte count of animation indexes for the player's
            // frames.
            Player2.playerX = dis.readInt();
            Player2.playerY = dis.readInt();
            System.gc();

            Player2.frames = new Animation[dis.readByte()];
            for(int i = 0; i!=Player2.frames.length; i++)
            {
                Player2.frames[i] = tiles[dis.readShort()].copy();
            }

            // reset runs after position and frames are set, and the camera is centred after that.
            Player2.reset();
            LevelScene.centerCamera();
            drawProgressBar(70);

            // enemies & bosses
            arrayLength = dis.readByte();
            if(arrayLength > 0)
            {
                MovingEnemy[] baseNPCs = new MovingEnemy[arrayLength];

                for(int i = 0; i!=baseNPCs.length; i++)
                {
                    baseNPCs[i] = new MovingEnemy();

                    // Each template: a part count byte, then one animation index short per part.
                    baseNPCs[i].parts = new Animation[dis.readByte()];
                    for(int j = 0; j!=baseNPCs[i].parts.length; j++)
                    {
                        short tileIndex = dis.readShort();

                        baseNPCs[i].parts[j] = tiles[tileIndex].copy();
                        if(j == 0)
                        {
                            // Only the first part sets the template size.
                            baseNPCs[i].tileWidth = tiles[tileIndex].frameWidth();
                            baseNPCs[i].height = tiles[tileIndex].frameHeight();
                        }
                    }
                }
                drawProgressBar(73);

                arrayLength = dis.readByte();
                for(int i = 0; i < arrayLength; i++)
                {
                    // Each placement: template index byte, behaviour byte, x and y ints, a
                    // position count byte and that many ints.
                    byte index = dis.readByte();

                    byte behaviour = dis.readByte();
                    // Behaviour codes 0 to 2 make patrolling enemies copied from a template; any
                    // other code makes a full Enemy registered over the whole level.
                    if(behaviour < 3)
                    {
                        // A negative code is also below 3, so it makes a patroller that bumps no
                        // counter.
                        MovingEnemy npcEnemy =  (MovingEnemy) baseNPCs[index].copy();
                        // startY stores the behaviour code for these enemies, and the counters
                        // below read it back.
                        npcEnemy.startY = behaviour;

                        if(npcEnemy.startY == 0) LevelScene.fallTotal++;
                        else if(npcEnemy.startY == 1) LevelScene.bounceTotal++;
                        else if(npcEnemy.startY == 2) LevelScene.hitTotal++;

                        if(npcEnemy.startY == 2)
                            npcEnemy.speed = 2;

                        npcEnemy.posX = dis.readInt();
                        npcEnemy.posY = dis.readInt();

                        byte length = dis.readByte();

                        // Mode 1 sets speed 3 after the behaviour-2 speed, so in that mode every
                        // patroller gets 3.
                        if (PlatformGame.savedMode == 1)
                            npcEnemy.speed = 3;
                        npcEnemy.positions = new int[length];
                        for(int j = 0; j!=npcEnemy.positions.length; j++)
                            npcEnemy.positions[j] = dis.readInt();

                        // The grid span runs from positions[0] to positions[1] plus one tile
                        // width, so at least two positions are needed: positions 100 and 220 with
                        // width 24 give x 100, width 144.
                        SpatialGrid.addToCells(npcEnemy.positions[0], npcEnemy.posY, npcEnemy.positions[1] - npcEnemy.positions[0] + npcEnemy.tileWidth, npcEnemy.height, 1, npcEnemy);
                    } else {
                        System.gc();
                        Enemy npcEnemy = new Enemy();
                        // Built from the template with loadFrom rather than with copy() like the
                        // patrollers.
                        npcEnemy.loadFrom(baseNPCs[index]);
                        npcEnemy.posX = dis.readInt();
                        npcEnemy.posY = dis.readInt();

                        byte length = dis.readByte();

                        // Doubles whatever hitPoints holds at this point; from the GameObject
                        // default of 100 this gives 200.
                        if (PlatformGame.savedMode == 1)
                            npcEnemy.hitPoints *= 2;
                        npcEnemy.positions = new int[length];
                        for(int j = 0; j!=npcEnemy.positions.length; j++)
                            npcEnemy.positions[j] = dis.readInt();

                        // Registered over the rectangle from the origin to levelLength by
                        // groundLevel rather than over a patrol span.
                        SpatialGrid.addToCells(0, 0, LevelScene.levelLength, LevelScene.groundLevel, 1, npcEnemy);
                        npcEnemy = null;
                    }
                }

                // Dropping the template array lets the collector reclaim it before the next step.
                baseNPCs = null;
                System.gc();
            }
            // Animations 0 and 1 supply the shooter sprite and the three attack effects; these are
            // reassigned on every load, unlike the menu icons.
            Shooter.sprite = tiles[0].copy();
            for(int i = 0; i!=3; i++)
            {
                AttackEffect.anims[i] = tiles[1].copy();
            }
            drawProgressBar(75);
            System.gc();
        }
        catch(Exception e)
        {
            // Any failure, including a short file or a bad index, is only logged; fields filled
            // before it stay set and the stream is still closed below.
            System.out.println("Error map loading: " + e);
        }
        try
        {
            dis.close();
        }
        catch(Exception e) {}
    }

    /**
     * Linear search of p for name. On the first match, p's identity, not its contents, picks the
     * sheet and parallel arrays that fill tile, and true is returned. If p is none of the five
     * tables, a match returns true without touching tile; no match returns false and leaves tile
     * as it was.
     */
    public static boolean findTileType(String p[], String name, Sprite2 tile)
    {
        for(int i = 0; i!=p.length; i++)
        {
            if(p[i].equals(name))
            {
                if(p == names0)
                {
                    tile.image = sheets[0];

                    tile.offsetX = xOffsets0[i];
                    tile.offsetY = yOffsets0[i];
                    tile.width = widths0[i];
                    tile.height = heights0[i];
                }
                else if(p == names1)
                {
                    tile.image = sheets[1];

                    tile.offsetX = xOffsets1[i];
                    tile.offsetY = yOffsets1[i];
                    tile.width = widths1[i];
                    tile.height = heights1[i];
                }
                else if(p == names2)
                {
                    tile.image = sheets[2];

                    tile.offsetX = xOffsets2[i];
                    tile.offsetY = yOffsets2[i];
                    tile.width = widths2[i];
                    tile.height = heights2[i];
                }
                else if(p == names3)
                {
                    tile.image = sheets[3];

                    tile.offsetX = xOffsets3[i];
                    tile.offsetY = yOffsets3[i];
                    tile.width = widths3[i];
                    tile.height = heights3[i];
                }
                else if(p == names4)
                {
                    tile.image = sheets[4];

                    tile.offsetX = xOffsets4[i];
                    tile.offsetY = yOffsets4[i];
                    tile.width = widths4[i];
                    tile.height = heights4[i];
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Must run before the first constructor call, and only once: it nulls the name tables at the
     * end, so a second call fails at the first lookup and ends in the catch.
     */
    public static void loadSprites()
    {
        drawProgressBar(0);
        try
        {
            // Progress rises by 12 per sheet, reaching 60 after the fifth.
            sheets[0] = Image.createImage("/P/res/1.png");
            drawProgressBar(12);

            sheets[1] = Image.createImage("/P/res/2.png");
            drawProgressBar(24);

            sheets[2] = Image.createImage("/P/res/3.png");
            drawProgressBar(36);

            sheets[3] = Image.createImage("/P/res/4.png");
            drawProgressBar(48);

            sheets[4] = Image.createImage("/P/res/5.png");
            drawProgressBar(60);

            // Tile list: a short count, then one length-prefixed name per tile; entry order
            // defines the tileTypes indexes.
            DataInputStream dis = new DataInputStream(PlatformGame.instance.getClass().getResourceAsStream("/P/res/s"));
            short length = dis.readShort();
            tileTypes = new Sprite2[length];

            GameMenuCanvas.boxIcon = new Animation(4);
            GameMenuCanvas.boxIcon.looping = false;

            for(int i = 0; i!=tileTypes.length; i++)
            {
                String imageTile = readString(dis);
                tileTypes[i] = new Sprite2();

                // isFound is set only by this first search, so a name missing from table 0 is
                // looked up in each of the other four, and every table that holds it writes the
                // sprite, the last one winning. A name in no table leaves the Sprite2 unset.
                boolean isFound = findTileType(names0, imageTile, tileTypes[i]);
                if(!isFound) findTileType(names1, imageTile, tileTypes[i]);
                if(!isFound) findTileType(names2, imageTile, tileTypes[i]);
                if(!isFound) findTileType(names3, imageTile, tileTypes[i]);
                if(!isFound) findTileType(names4, imageTile, tileTypes[i]);

                // Four named regions also become the box icon's frames, in order b8 to b11.
                if(imageTile.equals("b8")) GameMenuCanvas.boxIcon.frames[0] = tileTypes[i];
                else if(imageTile.equals("b9")) GameMenuCanvas.boxIcon.frames[1] = tileTypes[i];
                else if(imageTile.equals("b10")) GameMenuCanvas.boxIcon.frames[2] = tileTypes[i];
                else if(imageTile.equals("b11")) GameMenuCanvas.boxIcon.frames[3] = tileTypes[i];
                // Progress is rescaled to 0..69 across the tile list; with 350 tiles, i = 175
                // gives 35.
                drawProgressBar(i * 70 / length);
            }
            dis.close();

            // Dropping the tables frees their memory; from here on findTileType cannot be used
            // with them.
            names4 = null;
            names3 = null;
            names2 = null;
            names1 = null;
            names0 = null;

            heights4 = null;
            widths4 = null;
            yOffsets4 = null;
            xOffsets4 = null;

            heights3 = null;
            widths3 = null;
            yOffsets3 = null;
            xOffsets3 = null;

            heights2 = null;
            widths2 = null;
            yOffsets2 = null;
            xOffsets2 = null;

            heights1 = null;
            widths1 = null;
            yOffsets1 = null;
            xOffsets1 = null;

            heights0 = null;
            widths0 = null;
            yOffsets0 = null;
            xOffsets0 = null;

            System.gc();
        }
        catch(Exception e)
        {
            System.out.println("Error res loading: " + e);
        }
        drawProgressBar(75);
    }

    /**
     * One signed length byte, then that many bytes, so names are at most 127 bytes and a negative
     * length throws. Bytes decode with the platform default encoding.
     */
    public static final String readString(DataInputStream dis) throws Exception
    {
        byte[] buffer =  new byte[dis.readByte()];
        dis.readFully(buffer);
        return new String(buffer);
    }

    /**
     * Draws three nested outlines and a fill progress - 22 pixels wide, so nothing fills until
     * progress passes 22, and 75 gives 53 pixels, exactly the inside of the innermost outline.
     * Nothing is cleared first, so the fill on screen only grows. Each call flushes and services
     * the repaint so the bar shows during blocking loads.
     */
    public static void drawProgressBar(int progress)
    {
        // Centred layout: on a 240-pixel screen, startX is 120 - 29 = 91, and the bar sits 15
        // pixels above the bottom.
        int startX = (GameMenuCanvas.screenWidth >> 1) - 29;
        int startY = (GameMenuCanvas.screenHeight - 15);
        // State 0 uses a fixed left position 55 pixels above the bottom and a white fill; other
        // states fill in the outline's second colour.
        if (PlatformGame.gameState == 0)
        {
            startX = 15;
            startY = GameMenuCanvas.screenHeight - 55;
            PlatformGame.screenGraphics.setColor(0);
            PlatformGame.screenGraphics.drawRect(startX + 1, startY + 1, 58, 8);
            PlatformGame.screenGraphics.setColor(14680058);
            PlatformGame.screenGraphics.drawRect(startX + 2, startY + 2, 56, 6);
            PlatformGame.screenGraphics.setColor(0);
            PlatformGame.screenGraphics.drawRect(startX + 3, startY + 3, 54, 4);
            PlatformGame.screenGraphics.setColor(16777215);
            PlatformGame.screenGraphics.fillRect(startX + 4, startY + 4, progress - 22, 3);
        } else {
            PlatformGame.screenGraphics.setColor(0);
            PlatformGame.screenGraphics.drawRect(startX+1, startY+1, 58, 8);
            PlatformGame.screenGraphics.setColor(14680058);
            PlatformGame.screenGraphics.drawRect(startX+2, startY+2, 56, 6);
            PlatformGame.screenGraphics.setColor(0);
            PlatformGame.screenGraphics.drawRect(startX+3, startY+3, 54, 4);
            PlatformGame.screenGraphics.setColor(14680058);
            PlatformGame.screenGraphics.fillRect(startX+4, startY+4, progress - 22, 3);
        }

        PlatformGame.gameCanvas.flushGraphics();
        PlatformGame.gameCanvas.repaint();
        PlatformGame.gameCanvas.serviceRepaints();
    }
}
