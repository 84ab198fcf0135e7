/*
 * Runs a single attack effect as static state. start places it in world coordinates and rewinds
 * its three animations. update keeps its screen position in step with the camera and hits enemies,
 * and draw shows it until it ends. The anims slots are allocated empty, so all three must be
 * filled before start or draw is called.
 */
package game;

public class AttackEffect
{
    public static Rect hitbox;
    public static Animation[] anims;
    public static boolean active;
    public static int facing;
    public static int screenX;
    public static int screenY;
    public static int worldX;
    public static int worldY;
    
    public AttackEffect() {
    }
    
    public static void draw() {
        if (!AttackEffect.active) {
            return;
        }
        AttackEffect.anims[0].draw(AttackEffect.screenX, AttackEffect.screenY);
        // The side animations sit 16 pixels ahead in the facing direction, one 8 pixels above and
        // one 8 pixels below the main one.
        if (AttackEffect.facing == 1) {
            AttackEffect.anims[1].draw(AttackEffect.screenX + 16, AttackEffect.screenY - 8);
            AttackEffect.anims[2].draw(AttackEffect.screenX + 16, AttackEffect.screenY + 8);
        }
        else {
            AttackEffect.anims[1].draw(AttackEffect.screenX - 16, AttackEffect.screenY - 8);
            AttackEffect.anims[2].draw(AttackEffect.screenX - 16, AttackEffect.screenY + 8);
        }
        // the effect ends once the main animation reaches its last frame
        if (AttackEffect.anims[0].frameIndex == AttackEffect.anims[0].frameCount - 1) {
            AttackEffect.active = false;
        }
    }
    
    public static void start(final int worldX, final int worldY, final int facing) {
        AttackEffect.active = true;
        AttackEffect.facing = facing;
        AttackEffect.worldX = worldX;
        AttackEffect.worldY = worldY;
        AttackEffect.screenX = AttackEffect.worldX - LevelScene.scrollX;
        AttackEffect.screenY = AttackEffect.worldY - LevelScene.scrollY;
        AttackEffect.anims[0].setFrame(0);
        AttackEffect.anims[1].setFrame(0);
        AttackEffect.anims[2].setFrame(0);
    }
    
    public static void update() {
        if (!AttackEffect.active) {
            return;
        }
        AttackEffect.screenX = AttackEffect.worldX - LevelScene.scrollX;
        AttackEffect.screenY = AttackEffect.worldY - LevelScene.scrollY;
        // The 32 by 32 hitbox begins at worldX when facing is 1 and at worldX minus 16 otherwise,
        // and in both cases 8 pixels above worldY.
        if (AttackEffect.facing == 1) {
            AttackEffect.hitbox.setBounds(AttackEffect.worldX, AttackEffect.worldY - 8, 32, 32);
        }
        else {
            AttackEffect.hitbox.setBounds(AttackEffect.worldX - 16, AttackEffect.worldY - 8, 32, 32);
        }
        // Every enemy overlapping the box receives event 2 on each update while the effect is
        // active, not just on the first contact.
        for (int i = 0; i < SpatialGrid.enemyCount; ++i) {
            if (RectUtil.intersects(SpatialGrid.enemies[i].bounds, AttackEffect.hitbox)) {
                SpatialGrid.enemies[i].handleEvent(2);
            }
        }
    }
    
    static {
        AttackEffect.hitbox = new Rect();
        AttackEffect.anims = new Animation[3];
    }
}
