/*
 * Enemy that walks, chases or patrols between positions[0] and positions[1], and leaves play when
 * its hit points run out. render advances the state; update draws at the screenY that render last
 * computed. startX picks the entry of parts to draw and also holds the state: 2 and 4 move left
 * and right, 7 and 8 rush, 5 and 6 are hit states, 0 sinks, and 0xff means removed. startY picks
 * the movement: 0 walk, 1 chase, 2 patrol.
 */
package game;

public class MovingEnemy extends GameObject {
    public int speed;
    public int frameIndex;
    public int hitTimer;
    public int animTimer;
    public int bobTimer = 0;
    public int screenY;
    /**
     * Added to posY every 10th patrol call. The entries sum to zero, so after one pass the enemy
     * is back at its starting height.
     */
    public static final int[] BOB_OFFSETS = new int[] {
            0, 2, 4, 8, 10, 8, 4, 2, 0, -2, -4, -8, -10, -8, -4, -2, 0
    };

    public MovingEnemy()
    {
        frameIndex = 0;
        speed = 1;
        // State 2, so a new enemy starts moving left.
        startX = 2;
    }

    /**
     * Fields other than tileWidth, height and parts keep the values the constructor gives. Each
     * part is duplicated through its own copy().
     */
    public Object copy()
    {
        GameObject enemy = new MovingEnemy();
        enemy.tileWidth = tileWidth;
        enemy.height = height;
        enemy.parts = new Animation[parts.length];
        for (int i = 0; i < parts.length; i++)
            enemy.parts[i] = parts[i].copy();

        return enemy;
    }

    public void update()
    {
        if (startX == 0xff)
            return;
        parts[startX].draw(posX - LevelScene.scrollX, screenY);
    }

    public void render()
    {
        if (startX == 0xff)
            return;
        // Chase may raise screenY by 5 after this, for the current frame only.
        screenY = posY - LevelScene.scrollY;
        // Sinking: posY drops by one on every second call, because animTimer toggles between 0 and
        // 1. The enemy is removed once posY reaches 0.
        if (startX == 0) {
            if (animTimer == 0) {
                posY--;
                if (posY <= 0)
                    startX = 0xff;
                animTimer = 1;
            } else {
                animTimer = 0;
            }
            return;
        }
        // Hit states. When the hit animation reaches its last frame, it is held there with looping
        // off. Patrol enemies (startY 2) are removed at that point instead. In every case the
        // enemy is removed when hitTimer, set to 150 by handleEvent, counts down to 0.
        if (startX == 5 || startX == 6) {
            if (parts[startX].frameIndex == parts[startX].frameCount - 1) {
                if (startY != 2) {
                    parts[startX].setFrame(parts[startX].frameCount - 1);
                    parts[startX].looping = false;
                } else {
                    startX = 0xff;
                }
            }
            hitTimer--;
            if (hitTimer == 0)
                startX = 0xff;
            return;
        }
        // Damage kill: switch to sinking and add to LevelScene.sprites. This happens once, because
        // the next call returns through the sinking branch.
        if (hitPoints <= 0) {
            startX = 0;
            LevelScene.sprites.addElement(this);
        } else if (startY == 0) {
            walk();
        } else if (startY == 1) {
            chase();
        } else if (startY == 2)
            patrol();
    }

    private void walk()
    {
        // Bounces between the limits. Example: speed 1, posX 10 and positions[0] 10 give posX 9 <
        // 10, so the state becomes 4 and the enemy turns right.
        if (startX == 1 || startX == 2) {
            startX = 2;
            posX -= speed;
            if (posX < positions[0])
                startX = 4;
        } else if (startX == 3 || startX == 4) {
            startX = 4;
            posX += speed;
            if (posX > positions[1])
                startX = 2;
        }
        bounds.setBounds(posX, posY, tileWidth, height);
        // Calls Player2.stompEnemy on every call where the boxes overlap.
        if (RectUtil.intersects(Player2.hitBox, bounds))
            Player2.stompEnemy(this);
    }

    private void chase()
    {
        // The player is inside the x range and near this enemy's height (above posY + height and
        // below posY − height − half the player height). The enemy then rushes toward the player:
        // state 8 if the player is to the right, 7 otherwise.
        if (Player2.playerX > positions[0] && Player2.playerX < positions[1])
            if (Player2.playerY < posY + height && Player2.playerY > posY - height - (Player2.height >> 1))
                if (Player2.playerX > posX)
                    startX = 8;
                else
                    startX = 7;
        if (startX == 1 || startX == 2) {
            startX = 2;
            posX -= speed;
            if (posX < positions[0])
                startX = 4;
        } else if (startX == 3 || startX == 4) {
            startX = 4;
            posX += speed;
            if (posX > positions[1])
                startX = 2;
        } else if (startX == 8) {
            posX += 2;
            if (posX > positions[1])
                startX = 2;
            else
                startX = 8;
        } else if (startX == 7) {
            posX -= 2;
            if (posX < positions[0])
                startX = 4;
            else
                startX = 7;
        }
        bounds.setBounds(posX, posY, tileWidth, height);
        if (RectUtil.intersects(Player2.hitBox, bounds))
            Player2.stompEnemy(this);
        // On animation frames 1 and 2 the sprite is drawn 5 px higher.
        if (parts[startX].frameIndex == 1 || parts[startX].frameIndex == 2)
            screenY -= 5;
    }

    private void patrol()
    {
        if (startX == 1 || startX == 2) {
            startX = 2;
            posX -= speed;
            if (posX < positions[0])
                startX = 4;
        } else if (startX == 3 || startX == 4) {
            startX = 4;
            posX += speed;
            if (posX > positions[1])
                startX = 2;
        }
        bounds.setBounds(posX, posY, tileWidth, height);
        if (RectUtil.intersects(Player2.hitBox, bounds))
            Player2.stompEnemy(this);
        // Steps through the bob table once every 10 calls and wraps the index at the table's end.
        if(++bobTimer==10){
            bobTimer=0;
            frameIndex++;
            if (frameIndex == BOB_OFFSETS.length)
                frameIndex = 0;
            posY += BOB_OFFSETS[frameIndex];
        }
    }

    public void handleEvent(int type)
    {
        // Only living enemies react. Types 0 and 1 take 100 hit points and add 10 or 15 to the
        // score. Type 2 kills at once: it picks hit state 5 for states 1, 2 and 7, and 6
        // otherwise, and starts hitTimer at 150.
        if (hitPoints > 0) {
            if (type == 0) {
                hitPoints -= 100;
                Player2.addScore(10);
            } else if (type == 1) {
                hitPoints -= 100;
                Player2.addScore(15);
            } else if (type == 2) {
                hitPoints = 0;
                if (startX == 1 || startX == 2 || startX == 7)
                    startX = 5;
                else
                    startX = 6;
                hitTimer = 150;
                Player2.addScore(15);
            }
            // Any hit of a known type raises one Player2 counter, chosen by movement kind.
            if (startY == 0)
                Player2.fallCount++;
            else if (startY == 1)
                Player2.bounceCount++;
            else if (startY == 2)
                Player2.hitCount++;
        }
    }
}
