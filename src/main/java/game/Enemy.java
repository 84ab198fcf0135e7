/*
 * Runs one enemy that walks back and forth between positions[0] and positions[1], shoots at a
 * player inside that range, warps and flies after the player, and after death sets game state 4.
 * render advances the behaviour once per call. It is keyed on startX, which both selects the
 * animation in parts and names the current behaviour. update only draws parts[startX], or sets the
 * game state once startX is 254. handleEvent applies damage from the player, render calls
 * Player2.stompEnemy on contact, and Shooter.target is set to this enemy when it fires.
 * attackDelay, charging, cooldown and respawnTimer are static, so every Enemy instance shares
 * them.
 */
package game;

import java.util.Random;

public class Enemy extends GameObject
{
    /**
     * chasing stays true from a warp-out until the flight reaches targetX; the flight then turns
     * back toward homeX. fleeing marks a flight started by handleEvent, so the warp-out end in
     * render keeps the target it already has.
     */
    public boolean chasing = false;
    public boolean fleeing = false;
    /**
     * Flight goal and return point, read only by the flying states 9 and 10.
     */
    public int targetX;
    public int targetY;
    public int homeX;
    public int homeY;

    /**
     * attackDelay is the 5-call pause after firing. charging makes render play only the warp-out
     * and warp-in animations. cooldown is the 40-call blinking, hit-proof time after a hit.
     * respawnTimer is the wait after the death animation.
     */
    public static int attackDelay;
    public static boolean charging;
    public static int cooldown;
    public static int respawnTimer;
    public Random random = new Random();

    /**
     * 2000 hit points means 40 hits of 50 or 20 of 100. The enemy starts in the walk-left state 2.
     */
    public Enemy()
    {
        hitPoints = 2000;
        startX = 2;
        PlatformGame.playSoundEffect(5);
    }

    /**
     * Drawing only. On odd cooldown values the draw is skipped, so a hit enemy shows on every
     * other call while the cooldown runs.
     */
    public void update()
    {
        // 254 is set by render at the end of the death wait. While it holds, every call sets
        // PlatformGame.gameState to 4 and draws nothing.
        if (startX == 254) {
            PlatformGame.gameState = 4;
            return;
        }
        if (cooldown % 2 != 0) {
            return;
        }
        // posX and posY are level coordinates, so the LevelScene scroll offsets are subtracted to
        // get screen coordinates.
        parts[startX].draw(posX - LevelScene.scrollX, posY - LevelScene.scrollY);
    }

    /**
     * Must run before update or render, which index parts with startX values up to 12, so the
     * source needs at least 13 animations. Each animation is taken through copy() into a new array
     * of this enemy's own.
     */
    public void loadFrom(MovingEnemy source)
    {
        parts = new Animation[source.parts.length];
        for (int i = 0; i < source.parts.length; i++) {
            parts[i] = source.parts[i].copy();
        }
        height = source.height;
        tileWidth = source.tileWidth;
    }

    public void render()
    {
        if (startX == 254) {
            return;
        }
        // Death: wait until the death animation shows its last frame and stop it looping there.
        // respawnTimer is then set to 200 and counted down once per call; at 1, after 199 more
        // calls, startX becomes 254.
        if (startX == 0) {
            if (parts[startX].frameIndex == parts[startX].frameCount - 1)
            {
                parts[startX].looping = false;
                if (respawnTimer == 0) {
                    respawnTimer = 200;
                } else {
                    respawnTimer -= 1;
                    if (respawnTimer == 1) {
                        startX = 254;
                    }
                }
            }
            return;
        }
        // handleEvent ignores hits until cooldown is 0, so this countdown is also the hit-proof
        // window.
        if (cooldown > 0) {
            cooldown -= 1;
        }
        // Dropping to zero or below switches to the death animation. Clearing cooldown makes
        // update draw it without blinking.
        if (hitPoints <= 0)
        {
            startX = 0;
            cooldown = 0;
            return;
        }
        int moveSpeed = 2;
        // A charge is a warp-out at one place followed by a warp-in at the far end of the range.
        // Each switch happens at the second-to-last frame, and every other behaviour is skipped
        // until the charge ends in the walking pose 1.
        if (charging)
        {
            if (parts[startX].frameIndex == parts[startX].frameCount - 2)
            {
                if (startX == 7)
                {
                    // Jump to the end of the range farther away. With positions 100 and 300 the
                    // midpoint is 200, so posX 150 becomes 300.
                    if (posX < (positions[0] + positions[1]) / 2) {
                        posX = positions[1];
                    } else {
                        posX = positions[0];
                    }
                    startX = 8;
                    parts[startX].setFrame(0);
                }
                else
                {
                    charging = false;
                    startX = 1;
                }
            }
            return;
        }
        // After firing, wait out attackDelay in the firing pose. When it reaches zero, start
        // attack animation 12 if the player is to the right, or 11 otherwise, from frame 0.
        if (attackDelay != 0)
        {
            attackDelay -= 1;
            if (attackDelay != 0) {
                return;
            }
            if (Player2.playerX > posX) {
                startX = 12;
            } else {
                startX = 11;
            }
            parts[startX].setFrame(0);
        }
        // When the attack animation ends, walk toward the player: below, 4 moves right and 2 moves
        // left.
        if ((startX == 12) || (startX == 11)) {
            if (parts[startX].frameIndex == parts[startX].frameCount - 1) {
                if (Player2.playerX > posX) {
                    startX = 4;
                } else {
                    startX = 2;
                }
                return;
            }
        }
        // When warp-out ends the enemy flies toward where the player is now, or after a hit toward
        // the end of the range that handleEvent chose. It records its start point as home so it
        // can come back.
        if (startX == 7)
        {
            if (parts[startX].frameIndex != parts[startX].frameCount - 1) {
                return;
            }
            if (Player2.playerX > posX) {
                startX = 10;
            } else {
                startX = 9;
            }
            homeX = posX;
            homeY = posY;
            if (!fleeing) {
                targetX = Player2.playerX;
                targetY = Player2.playerY;
            }
            PlatformGame.playSoundEffect(5);
        }
        else if (startX == 8)
        {
            // Warp-in finished: resume with pose 1, which the walking code turns into walk-left 2.
            if (parts[startX].frameIndex != parts[startX].frameCount - 1) {
                return;
            }
            PlatformGame.playSoundEffect(5);
            startX = 1;
        }
        // Aiming, firing and starting a chase happen only while the player is alive (state not 0
        // or 255) and the enemy is in a ground state below 5.
        if (Player2.state != 0) {
            if (Player2.state != 255) {
                if (startX < 5)
                {
                    // The player overlaps the range horizontally and is within height of posY
                    // vertically. Speed rises to 3. Then either the enemy fires, on a random roll
                    // when no Shooter shot is active, or it turns to walk toward the player.
                    if ((Player2.playerX + Player2.playerSize > positions[0]) && (Player2.playerX < positions[1]))
                    {
                        if ((Player2.playerY < posY + height) && (Player2.playerY > posY - height))
                        {
                            moveSpeed = 3;
                            if ((Math.abs(random.nextInt() % 10 + 1) == 5) && (!Shooter.active))
                            {
                                int bulletOffset = -2;
                                if (Player2.playerX > posX)
                                {
                                    bulletOffset = 2;
                                    startX = 3;
                                }
                                else
                                {
                                    startX = 1;
                                }
                                // Firing sets pose 3 (facing right) or 1 (facing left), starts the
                                // 5-call delay handled above, and launches kind 2 from half the
                                // enemy's height with a horizontal step of 2 or -2.
                                attackDelay = 5;
                                Shooter.activate(2, posX, posY + height / 2, bulletOffset, 0);
                                Shooter.target = this;
                                PlatformGame.playSoundEffect(3);
                                return;
                            }
                            if (Player2.playerX > posX) {
                                startX = 4;
                            } else {
                                startX = 2;
                            }
                        }
                    }
                    else if ((Math.abs(random.nextInt() % 10) + 1 == 5) && (!chasing))
                    {
                        // The player is outside the range: on a random roll, and if no chase is
                        // running, start a warp-out. Its end in the startX 7 branch aims the
                        // flight at the player.
                        startX = 7;
                        parts[startX].setFrame(0);
                        chasing = true;
                        fleeing = false;
                        return;
                    }
                }
            }
        }
        // Poses 1 and 3 fold into the walking states 2 and 4. The turn happens only after posX
        // passes an end, so posX can overshoot positions by up to moveSpeed.
        if ((startX == 1) || (startX == 2))
        {
            startX = 2;
            posX -= moveSpeed;
            if (posX < positions[0]) {
                startX = 4;
            }
        }
        else if ((startX == 3) || (startX == 4))
        {
            startX = 4;
            posX += moveSpeed;
            if (posX > positions[1]) {
                startX = 2;
            }
        }
        else if (startX == 9)
        {
            // Flying left. X steps toward the goal and switches to 10 when the goal is not to the
            // left. Y steps by moveSpeed on every call, downward when level with the goal, so it
            // jitters around the goal height. Arrival is posX at or past the goal while still in
            // 9. For example, posX 101, targetX 98 and speed 2 give 99, then 97, which ends the
            // chase. The return trip snaps to home and warps in.
            if (chasing)
            {
                if (targetX < posX) {
                    posX -= moveSpeed;
                } else {
                    startX = 10;
                }
                if (targetY < posY) {
                    posY -= moveSpeed;
                } else {
                    posY += moveSpeed;
                }
                if ((posX <= targetX) && (startX == 9)) {
                    chasing = false;
                }
            }
            else
            {
                if (homeX < posX) {
                    posX -= moveSpeed;
                } else {
                    startX = 10;
                }
                if (homeY < posY) {
                    posY -= moveSpeed;
                } else {
                    posY += moveSpeed;
                }
                if ((posX <= homeX) && (startX == 9))
                {
                    PlatformGame.playSoundEffect(5);
                    posX = homeX;
                    posY = homeY;
                    startX = 8;
                    parts[startX].setFrame(0);
                }
            }
        }
        else if (startX == 10)
        {
            // Mirror of state 9 for flying right; arrival is posX at or beyond the goal while
            // still in 10.
            if (chasing)
            {
                if (targetX > posX) {
                    posX += moveSpeed;
                } else {
                    startX = 9;
                }
                if (targetY < posY) {
                    posY -= moveSpeed;
                } else {
                    posY += moveSpeed;
                }
                if ((posX >= targetX) && (startX == 10)) {
                    chasing = false;
                }
            }
            else
            {
                if (homeX > posX) {
                    posX += moveSpeed;
                } else {
                    startX = 9;
                }
                if (homeY < posY) {
                    posY -= moveSpeed;
                } else {
                    posY += moveSpeed;
                }
                if ((posX >= homeX) && (startX == 10))
                {
                    PlatformGame.playSoundEffect(5);
                    posX = homeX;
                    posY = homeY;
                    startX = 8;
                    parts[startX].setFrame(0);
                }
            }
        }
        // bounds is refreshed here. The tile push below changes posY but not bounds, so the player
        // contact test uses the position from before the push.
        bounds.setBounds(posX, posY, tileWidth, height);
        // While flying, the enemy is pushed up onto any overlapping grid item except kind 2,
        // so it does not fly through tiles.
        if ((startX == 9) || (startX == 10)) {
            for (int i = 0; i < SpatialGrid.itemCount; i++)
            {
                GridSweep grid = SpatialGrid.items[i];
                if (grid.kind != 2)
                {
                    if (RectUtil.intersects(bounds, grid.hitBox))
                    {
                        Rect isect = RectUtil.intersection(bounds, grid.hitBox);
                        if (isect != null) {
                            posY = (isect.top - height);
                        }
                    }
                }
            }
        }
        // Contact with a live player puts ground states into the contact pose 6 or 5, facing the
        // player. Player2.stompEnemy then either bounces the player, hitting this enemy through
        // handleEvent(0), or hurts the player. Once contact ends, 6 and 5 revert to 3 and 1, which
        // walking turns into 4 and 2.
        if ((Player2.state != 0) &&
                (Player2.state != 255) &&
                (RectUtil.intersects(bounds, Player2.hitBox))) {
            if (startX < 7) {
                if (Player2.playerX > posX) {
                    startX = 6;
                } else {
                    startX = 5;
                }
            }
            Player2.stompEnemy(this);
        }
        else if ((startX == 6) || (startX == 5)) {
            if (startX == 6) {
                startX = 3;
            } else {
                startX = 1;
            }
        }
    }

    /**
     * Hits count only while the enemy is alive, not cooling down and not warping (7 or 8). Types 0
     * and 1 cost 50 hit points for 5 score; type 2 costs 100 for 10. A type 0 or 2 hit on a ground
     * state below 7 makes the enemy warp at once. A type 1 hit, or a hit while attacking or
     * flying, starts the 40-call cooldown instead.
     */
    public void handleEvent(int hitType)
    {
        if ((hitPoints > 0) && (cooldown == 0) && (startX != 7) && (startX != 8))
        {
            if (hitType == 0)
            {
                hitPoints -= 50;
                Player2.addScore(5);
            }
            else if (hitType == 1)
            {
                hitPoints -= 50;
                Player2.addScore(5);
            }
            else if (hitType == 2)
            {
                hitPoints -= 100;
                Player2.addScore(10);
            }
            if ((hitType != 1) && (startX < 7))
            {
                // Math.abs of nextInt() % 10 + 1 lies in 0..10; values 6 to 10 choose the charge,
                // and the rest choose a flight.
                if (Math.abs(random.nextInt() % 10 + 1) > 5)
                {
                    charging = true;
                    startX = 7;
                    parts[startX].setFrame(0);
                }
                else
                {
                    // Flee: home is the current spot, and the goal is the farther end of the range
                    // at the same height. The flight goes out there and back home.
                    homeX = posX;
                    homeY = posY;
                    if (posX < (positions[0] + positions[1]) / 2) {
                        targetX = positions[1];
                    } else {
                        targetX = positions[0];
                    }
                    targetY = posY;
                    startX = 7;
                    parts[startX].setFrame(0);
                    chasing = true;
                    fleeing = true;
                }
            }
            else {
                cooldown = 40;
            }
        }
    }
}
