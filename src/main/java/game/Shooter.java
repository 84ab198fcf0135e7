/*
 * One shot at a time, shared through static fields. activate sets the start point and the step
 * direction. checkCollision tests the shot, then moves it and returns whether it is still on
 * screen. draw paints it relative to the scroll. Kind 2 is a beam tested as one line against the
 * player; other kinds test small boxes against enemies.
 */
package game;

public class Shooter {
    public static int kind;
    public static int originX;
    public static int originY;
    public static int stepX;
    public static int stepY;
    public static int boxHeight = 2;
    public static int boxWidth = 8;
    public static boolean active = false;
    public static Animation sprite;
    public static Rect hitBox = new Rect();
    public static GameObject target;
    public static final int[] widths = new int[] {
            5, 6, 5
    };

    public static void draw() {
        if(!active)
            return;
        sprite.draw(originX - LevelScene.scrollX, originY - LevelScene.scrollY);
    }

    public static void activate(int shotKind, int x, int y, int dX, int dY)
    {
        kind = shotKind;
        originX = x;
        originY = y;
        stepX = dX;
        stepY = dY;
        active = true;
    }

    public static boolean checkCollision()
    {
        if (!active)
            return false;
        boolean playerHit = false;
        // A shot moves widths[kind] times its step per check. Example: kind 0 with stepX
        // 3 moves 15.
        int endX = originX + widths[kind] * stepX;
        if (kind == 2) {
            // Built from the smaller x so the width stays positive in either direction. The height
            // is 1.
            if (originX < endX)
                hitBox.setBounds(originX, originY, endX - originX, 1);
            else
                hitBox.setBounds(endX, originY, originX - endX, 1);
            if (RectUtil.intersects(Player2.hitBox, hitBox))
                playerHit = true;
            // A solid item (kind <= 0) on the line ends the shot before the player check, so the
            // player is hit only when nothing blocks it.
            for (int i = 0; i < SpatialGrid.itemCount; i++)
                if (SpatialGrid.items[i].kind <= 0 && RectUtil.intersects(hitBox, SpatialGrid.items[i].hitBox))
                    return false;

            if (playerHit) {
                Player2.stompEnemy(target);
                return false;
            }
        } else {
            // Samples every 5 steps. With widths of 5 or 6 this means i = 0 only, or i = 0 and 5
            // for kind 1, each tested as an 8 x 2 box.
            for (int i = 0; i < widths[kind]; i += 5) {
                int posX = originX + stepX * i;
                int posY = originY + stepY * i;
                hitBox.setBounds(posX, posY, boxWidth, boxHeight);
                for (int j = 0; j < SpatialGrid.enemyCount; j++) {
                    GameObject enemy = SpatialGrid.enemies[j];
                    if (enemy.hitPoints > 0 && RectUtil.intersects(enemy.bounds, hitBox)) {
                        // The first living enemy touched takes a type-1 hit and ends the shot.
                        enemy.handleEvent(1);
                        return false;
                    }
                }

                for (int j = 0; j < SpatialGrid.itemCount; j++) {
                    GridSweep part = SpatialGrid.items[j];
                    if (RectUtil.intersects(part.hitBox, hitBox) && part.kind <= 0)
                        return false;
                }

            }

        }
        // Reached only when nothing was hit. Returns false once the new x leaves the range cameraX
        // to cameraX + offsetX.
        originX = endX;
        if (originX > LevelScene.cameraX + LevelScene.offsetX || originX < LevelScene.cameraX)
            return false;
        else
            return true;
    }
}
