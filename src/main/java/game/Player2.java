/*
 * Keeps the player as static state and advances it once per update call. update reads the pressed
 * keys, moves the player and pushes it out of the tiles in SpatialGrid, then collects any touched
 * sprite. render draws the score, a progress bar and the frame for state, or the game-over text.
 * stage selects one of three sizes, 16, 24 or 32 pixels, and a movement mode: stages 0 and 1 walk
 * and jump under gravity from a speed table, stage 1 also shoots through Shooter, and stage 2
 * moves freely up and down and attacks through AttackEffect. addScore turns points into stage
 * rises, die steps a stage back or starts the death float, and stompEnemy is the contact hook that
 * Enemy calls.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Player2
{
    /**
     * Indexed directly by state, so it needs an entry for every state value update sets, up to 30.
     */
    public static Animation[] frames;

    public static int playerX, playerY;
    /**
     * Width and height of the collision box. changeStage and die always set the two together to
     * the same value.
     */
    public static int playerSize = 16;
    public static int height = 16;
    /**
     * Two uses: the hurt window of 50 calls, during which render blinks the player on odd values
     * and stompEnemy cannot hurt again, and, in state 255, the 100-call countdown of the game-over
     * text.
     */
    public static int timer;
    // Below 16 the player faces left, from 16 on right; 0 is the dying float, 255 is game over.
    public static int state;
    /**
     * Per-kind pickup counters, cleared by reset.
     */
    public static byte coinCount;
    public static byte flowerCount;
    public static byte mushroomCount;
    public static byte starCount;
    public static byte bounceCount;
    public static byte fallCount;
    public static byte hitCount;
    public static int screenX, screenY;
    /**
     * Index into the jump table: 0 when standing, 1 to 9 while rising, 10 and on while descending.
     * It stays on the last index once it gets there.
     */
    public static int jumpStep;
    /**
     * Pixels moved up per call at each jumpStep. Steps 1 to 9 rise 33 pixels in total; then the
     * fall speeds up to 5 pixels per call.
     */
    public static int[] jumpSpeeds = {0,5,5,5,5,4,3,3,2,1,-1,-2,-3,-3,-4,-5,-5,-5,-5};
    /**
     * Stage 1 table: 51 pixels of rise, three level steps at 10 to 12, then a fall capped at 2
     * pixels per call.
     */
    public static int[] bigJumpSpeeds = {0,7,7,7,7,6,5,5,4,3,0,0,0,-1,-1,-2,-2,-2,-2};
    public static int stage;
    /**
     * Points within the current stage, since addScore subtracts the threshold when the stage
     * rises.
     */
    public static int score = 0;
    /**
     * Calls the player stays locked in an attack pose: 18 in stage 1, 25 in stage 2.
     */
    public static int countdown;
    public static int finishDelay;

    public static boolean finished = false;


    // Returns the overlap with a solid tile when its contact edge matches edgeMask.
    public static final Rect findTrigger(int edgeMask)
    {
        // Masks passed by callers are 1 when moving left, 2 moving right, 4 moving up, and 8
        // moving or probing down. Kinds 2 to 5 never block. Kinds 1, 6 and 7 block only with mask
        // 8, so the player can stand on them but passes them sideways and from below. hitBox is
        // refreshed first, so a caller can shift playerX or playerY and probe at once. The first
        // matching tile in grid order wins.
        hitBox.setBounds(playerX, playerY, playerSize, height);
        for (int i = 0; i < SpatialGrid.itemCount; i++)
        {
            GridSweep grid = SpatialGrid.items[i];
            if (((grid.kind < 2) || (grid.kind > 5))
              && ((
                (edgeMask == 8)
                || ((grid.kind != 1) && (grid.kind != 6) && (grid.kind != 7))
              ) && (RectUtil.intersects(hitBox, grid.hitBox)))) {
                Rect isect = RectUtil.intersection(hitBox, grid.hitBox);
                if ((edgeMask & RectUtil.edgeMatchMask(hitBox, isect)) > 0) {
                    return isect;
                }
            }
        }
        return null;
    }

    /**
     * Height in pixels of the bar drawn by render, 0 to 10, set by addScore.
     */
    public static int progress;


    public static final void render()
    {
        // Game over: red bold label centred on the screen.
        if (state == 255) {
            PlatformGame.screenGraphics.setColor(0xFF0000);
            PlatformGame.screenGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            PlatformGame.screenGraphics.drawString(GameMenuCanvas.gameOverLabel, GameMenuCanvas.screenWidth >> 1, GameMenuCanvas.screenHeight >> 1, Graphics.BASELINE | Graphics.HCENTER);

            // timer was set to 100 on entering state 255. At zero, game state 7 is entered and the
            // menu canvas is flagged for a repaint.
            timer--;
            if (timer == 0) {
                GameMenuCanvas.needsRepaint = true;
                PlatformGame.gameState = 7;
            }
        }
        else
        {
            PlatformGame.screenGraphics.setColor(0xFFFF00);
            PlatformGame.screenGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            PlatformGame.screenGraphics.drawString("" + score, 0, 0, Graphics.LEFT | Graphics.TOP);
            PlatformGame.screenGraphics.setColor(0xFFFF00);
            // The bar grows upward from y 30. With progress 4 it fills rows 26 to 29 inside the
            // 10-pixel outline drawn at y 20.
            PlatformGame.screenGraphics.fillRect(0, 30 + 0 - progress, 10, progress);
            PlatformGame.screenGraphics.setColor(0);
            PlatformGame.screenGraphics.drawRect(0, 30 + 0 - 10, 10, 10);

            // While timer is odd the frame is skipped and the device vibrates, so a hurt player
            // blinks on every other call.
            if (timer % 2 != 0)
            {
                PlatformGame.vibrate();
            }
            else
            {
                frames[state].draw(screenX, screenY);
            }
        }
    }

    /**
     * Player collision box, refreshed by findTrigger and at the end of update; Enemy.render tests
     * against it.
     */
    public static Rect hitBox = new Rect();

    /**
     * Sets the right-facing idle pose for the current stage. playerY is raised by 8 for stage 1
     * and by 16 for stage 2, the height above a 16-pixel player.
     */
    public static void reset()
    {
        if (stage == 0)
        {
            state = 16;
        }
        else if (stage == 1)
        {
            state = 19;
            playerY -= 32 - 24;
        }
        else if (stage == 2)
        {
            state = 25;
            playerY -= 16;
        }
        progress = 0;
        hitCount = bounceCount = fallCount = starCount = flowerCount = mushroomCount = coinCount = 0;
        // In saved mode 1 each reset doubles scoreThreshold, so every stage rise then needs twice
        // the points. addScore(0) recomputes progress and applies any stage rise the current score
        // already earns.
        if (PlatformGame.savedMode == 1)
            scoreThreshold <<= 1;
        addScore(0);
    }

    public static final void update()
    {
        // Game over: only fire does anything. The flag is cleared so that one press gives one
        // restart.
        if (state == 255)
        {
            if (PlatformGame.firePressed)
            {
                PlatformGame.firePressed = false;
                PlatformGame.restartLevel();
            }
            return;
        }
        // These keep the position from before this call's movement until the next update.
        screenX = playerX - LevelScene.scrollX;
        screenY = playerY - LevelScene.scrollY;

        // Death float: the player rises 1 pixel per call until it is above the top of the view,
        // then game over starts with a 100-call timer.
        if (state == 0)
        {
            playerY--;
            if (playerY < LevelScene.scrollY)
            {
                state = 255;
                timer = 100;
                PlatformGame.playSoundEffect(1);
                System.gc();
            }
            return;
        }
        if (timer > 0) {
            timer--;
        }
        switch (stage)
        {
            // Stage 0: 3 pixels per call sideways, jumps from jumpSpeeds. Walking poses 2 and 17
            // revert to idle 1 and 16 at the start of each call, so they last only while a
            // direction is held.
            case 0:

                if (state == 2) {
                    state = 1;
                }
                if (state == 17) {
                    state = 16;
                }
                // A jump starts only from a non-jumping state, facing left (3) below 16 or right
                // (18) otherwise.
                if ((PlatformGame.upPressed) && (state != 3) && (state != 18))
                {
                    if (state < 0x10) {
                        state = 3;
                    } else {
                        state = 18;
                    }
                    jumpStep = 0;
                    PlatformGame.playSoundEffect(2);
                }
                if (PlatformGame.leftPressed) {
                    if (state != 3)
                        state = 2;
                    playerX -= 3;
                    if (playerX < 0)
                        playerX = 0;
                    // A wall hit while moving left snaps the player to the overlap's right edge,
                    // the tile's side, so it cannot walk into the tile.
                    Rect edge = findTrigger(1);
                    if (edge != null)
                        playerX = edge.right;
                } else if (PlatformGame.rightPressed) {
                    if (state != 18)
                        state = 17;
                    playerX += 3;
                    if (playerX > LevelScene.levelLength - playerSize)
                        playerX = LevelScene.levelLength - playerSize;
                    // Blocked on the right side: the player's right edge is placed on the tile's
                    // left edge.
                    Rect edge = findTrigger(2);
                    if (edge != null)
                        playerX = edge.left - playerSize;
                }
                // Not jumping: probe one pixel down to test for support, then undo the probe.
                // Above the ground line with no tile underneath, a fall starts at jumpStep 10, the
                // descending part of the table.
                if ((state != 3) && (state != 18))
                {
                    playerY++;
                    Rect vEdge = findTrigger(8);
                    if ((playerY + height < LevelScene.groundLevel) && (vEdge == null))
                    {
                        jumpStep = 10;
                        if (state == 2) {
                            state = 3;
                        } else {
                            state = 18;
                        }
                    }
                    playerY--;
                }
                else
                {
                    // The step advances before use, so a fresh jump first rises jumpSpeeds[1], 5
                    // pixels. A fall started at 10 first moves by index 11, 2 pixels down.
                    jumpStep++;
                    if (jumpStep == jumpSpeeds.length)
                        jumpStep--;
                    playerY -= jumpSpeeds[jumpStep];
                    if (playerY < 0) {
                        playerY = 0;
                    }
                    // The ground line is a hard floor, even without a tile.
                    if (playerY + height > LevelScene.groundLevel)
                    {
                        playerY = LevelScene.groundLevel - height;
                        if (state == 3) {
                            state = 1;
                        } else {
                            state = 16;
                        }
                    }
                    Rect hEdge;
                    // Rising steps below 10 test only for a ceiling (mask 4) and put the head at
                    // the tile's bottom. Later steps test for a floor (mask 8), put the feet on
                    // the tile's top and end the jump.
                    if (jumpStep < 10)
                    {
                        hEdge = findTrigger(4);
                        if (hEdge != null) {
                            playerY = hEdge.bottom;
                        }
                    }
                    else {
                        hEdge = findTrigger(8);
                        if (hEdge != null)
                        {
                            jumpStep = 0;
                            playerY = hEdge.top - playerSize;
                            if (state == 3) {
                                state = 1;
                            } else {
                                state = 16;
                            }
                        }
                    }
                }
                break;
            // Stage 1 is stage 0 with the 24-pixel size and bigJumpSpeeds, plus a shot. Up shares
            // one else-if chain with left and right, so a call that handles up does not move
            // sideways.
            case 1:
                if (state == 5) {
                    state = 4;
                }
                if (state == 20) {
                    state = 19;
                }
                // After a shot the player is frozen: the return skips movement and pickups. At
                // zero the idle pose for the facing is restored.
                if (countdown > 0)
                {
                    countdown--;
                    if (countdown == 0)
                        if (state >= 0x10) {
                            state = 19;
                        } else {
                            state = 4;
                        }
                    return;
                }
                // A shot is fired only when not jumping and when no Shooter shot is active. It
                // starts at the facing edge, 10 pixels below the top, with direction -1 or 1.
                if (PlatformGame.firePressed && (state != 21) && (state != 6) && (!Shooter.active))
                {
                    int dir = -1;
                    int dirOffset = 0;
                    int shootX = playerX;
                    if (state >= 0x10) {
                        dir = 1;
                        shootX += playerSize;
                        state = 22;
                    } else {
                        state = 7;
                    }
                    frames[state].setFrame(0);
                    countdown = 18;
                    System.gc();
                    Shooter.activate(0, shootX, playerY + 10, dir, dirOffset);
                    PlatformGame.playSoundEffect(2);
                }
                if (PlatformGame.upPressed)
                {
                    if ((state != 6) && (state != 21))
                    {
                        if (state < 0x10) {
                            state = 6;
                        } else {
                            state = 21;
                        }
                        jumpStep = 0;
                        PlatformGame.playSoundEffect(2);
                    }
                }
                else if (PlatformGame.leftPressed) {
                    if (state != 6)
                        state = 5;
                    playerX -= 3;
                    if (playerX < 0)
                        playerX = 0;
                    Rect edge = findTrigger(1);
                    if (edge != null)
                        playerX = edge.right;
                } else if (PlatformGame.rightPressed) {
                    if (state != 21)
                        state = 20;
                    playerX += 3;
                    if (playerX > LevelScene.levelLength - playerSize)
                        playerX = LevelScene.levelLength - playerSize;
                    Rect edge = findTrigger(2);
                    if (edge != null)
                        playerX = edge.left - playerSize;
                }
                if ((state != 6) && (state != 21))
                {
                    playerY++;
                    Rect vEdge = findTrigger(8);
                    if ((playerY + height < LevelScene.groundLevel) && (vEdge == null))
                    {
                        jumpStep = 10;
                        if (state == 5) {
                            state = 6;
                        } else {
                            state = 21;
                        }
                    }
                    playerY--;
                }
                else
                {
                    jumpStep++;
                    if (jumpStep == bigJumpSpeeds.length)
                        jumpStep--;
                    playerY -= bigJumpSpeeds[jumpStep];
                    if (playerY < 0) {
                        playerY = 0;
                    }
                    if (playerY + height > LevelScene.groundLevel)
                    {
                        playerY = LevelScene.groundLevel - height;
                        if (state == 6) {
                            state = 4;
                        } else {
                            state = 19;
                        }
                    }
                    Rect hEdge;
                    if (jumpStep < 10)
                    {
                        hEdge = findTrigger(4);
                        if (hEdge != null) {
                            playerY = hEdge.bottom;
                        }
                    }
                    else {
                        hEdge = findTrigger(8);
                        if (hEdge != null)
                        {
                            jumpStep = 0;
                            playerY = hEdge.top - playerSize;
                            if (state == 6) {
                                state = 4;
                            } else {
                                state = 19;
                            }
                        }
                    }
                }
                break;
            // Stage 2 has no gravity: up and down move 3 pixels per call. Poses 11/12 and 26/27
            // are replaced within the same call, so the drawn pose after vertical movement is 13
            // or 28, or the standing pose on landing.
            case 2:
                if (state == 9) {
                    state = 8;
                }
                if (state == 24) {
                    state = 23;
                }
                // The attack lock lasts 25 calls. At zero the pose is restored: 29 to 23, 30 to
                // 25, 14 to 8, 15 to 10.
                if (countdown > 0)
                {
                    countdown--;
                    if (countdown == 0)
                    {
                        if (state == 0x1D) {
                            state = 23;
                        } else if (state == 0x1E) {
                            state = 25;
                        } else if (state == 0xE) {
                            state = 8;
                        } else if (state == 0xF) {
                            state = 10;
                        }
                    }
                    return;
                }
                // The effect starts 3 pixels beyond the facing side. On the left the width of its
                // first frame is subtracted, so it ends 3 pixels before playerX. Poses 10, 13, 25
                // and 28 attack at playerY, the others 16 pixels lower. The call returns, so
                // nothing moves.
                if (PlatformGame.firePressed && (!AttackEffect.active))
                {
                    int shootX = playerX;
                    int shootY = playerY;
                    if (state >= 0x10)
                    {
                        shootX += playerSize + 3;
                        if ((state == 0x19) || (state == 0x1C)) {
                            state = 30;
                        } else {
                            state = 29;
                            shootY += 16;
                        }
                        System.gc();
                        AttackEffect.start(shootX, shootY, 1);
                        PlatformGame.playSoundEffect(4);
                    }
                    else
                    {
                        shootX -= AttackEffect.anims[0].frames[0].getWidth() + 3;
                        if ((state == 10) || (state == 0xD)) {
                            state = 15;
                        } else {
                            state = 14;
                            shootY += 16;
                        }
                        System.gc();
                        AttackEffect.start(shootX, shootY, -1);
                        PlatformGame.playSoundEffect(4);
                    }
                    countdown = 25;
                    frames[state].setFrame(0);
                    return;
                }
                if (PlatformGame.upPressed)
                {
                    if (state < 0x10) {
                        state = 11;
                    } else {
                        state = 26;
                    }
                    playerY -= 3;
                    if (playerY < 0) {
                        playerY = 0;
                    }
                    // A ceiling above stops the rise at the tile's bottom.
                    Rect hEdge = findTrigger(4);
                    if (hEdge != null) {
                        playerY = hEdge.bottom;
                    }
                    if (state == 11) {
                        state = 13;
                    } else {
                        state = 28;
                    }
                }
                else if (PlatformGame.downPressed)
                {
                    if (state < 0x10) {
                        state = 12;
                    } else {
                        state = 27;
                    }
                    playerY += 3;
                    if (playerY + height > LevelScene.groundLevel) {
                        playerY = LevelScene.groundLevel - height;
                    }
                    if (state == 12) {
                        state = 13;
                    } else {
                        state = 28;
                    }
                    // A floor tile under the new position puts the feet on it and returns to the
                    // standing pose 8 or 23.
                    Rect hEdge = findTrigger(8);
                    if (hEdge != null)
                    {
                        playerY = hEdge.top - height;
                        if ((state == 12) || (state == 13)) {
                            state = 8;
                        } else {
                            state = 23;
                        }
                    }
                }
                else if (PlatformGame.leftPressed) {
                    // The walking pose is chosen only from states below 10 or from 16 to 24. Poses
                    // 10 to 15 and 25 to 30 become 13 or 28 instead.
                    if (((state >= 16) && (state < 25)) || (state < 10)) {
                        state = 9;
                    } else {
                        state = 13;
                    }
                    playerX -= 3;
                    if (playerX < 0)
                        playerX = 0;
                    Rect edge = findTrigger(1);
                    if (edge != null)
                        playerX = edge.right;
                } else if (PlatformGame.rightPressed) {
                    if (((state >= 16) && (state < 25)) || (state < 10)) {
                        state = 24;
                    } else {
                        state = 28;
                    }
                    playerX += 3;
                    if (playerX > LevelScene.levelLength - playerSize)
                        playerX = LevelScene.levelLength - playerSize;
                    Rect edge = findTrigger(2);
                    if (edge != null)
                        playerX = edge.left - playerSize;
                }
                // A walking pose with no tile beneath and still above the ground line changes to
                // 11 or 26. Nothing pulls the player down.
                if ((state == 9) || (state == 24))
                {
                    playerY++;
                    Rect vEdge = findTrigger(8);
                    if ((playerY + height < LevelScene.groundLevel) && (vEdge == null)) {
                        if (state == 9) {
                            state = 11;
                        } else {
                            state = 26;
                        }
                    }
                    playerY--;
                }
                break;
        }
        // Pickups are checked at the position after movement. State 1 marks a consumed sprite,
        // which is skipped.
        hitBox.setBounds(playerX, playerY, playerSize, height);

        for (int i = 0; i < SpatialGrid.spriteCount; i++)
        {
            if ((RectUtil.intersects(hitBox, SpatialGrid.sprites[i].bounds)) && (SpatialGrid.sprites[i].state != 1)) {
                collectPickup(SpatialGrid.sprites[i]);
            }
        }
    }

    /**
     * Called by Enemy.render on contact. A bounce needs a descending step (jumpStep above 10),
     * feet at most 4 pixels below the enemy's top, and a stage other than 2. With enemy posY 100
     * and height 16, playerY 88 gives feet at 104 and bounces, while 89 gives 105 and hurts.
     * Restarting at jumpStep 4 rises 13 pixels in stage 0. A hurt needs timer 0 and then starts
     * the 50-call window.
     */
    public static final void stompEnemy(GameObject enemy)
    {
        if ((state != 0) && (state != 255))
        {
            if ((jumpStep > 10) && (playerY + height <= enemy.posY + 4) && (stage != 2))
            {
                jumpStep = 4;
                if (stage == 0) {
                    if (state < 0x10) {
                        state = 3;
                    } else {
                        state = 18;
                    }
                } else if (state < 0x10) {
                    state = 6;
                } else {
                    state = 21;
                }
                enemy.handleEvent(0);
                PlatformGame.playSoundEffect(2);
            }
            else if (timer == 0)
            {
                die();
                timer = 50;
            }
        }
    }

    /**
     * Points for the rise from stage 0 to 1; the rise from 1 to 2 needs twice this.
     */
    public static int scoreThreshold = 200;

    /**
     * At most one stage rise per call, and the threshold is subtracted so score restarts within
     * the new stage. With threshold 200, a score of 195 plus 5 gives score 0 in stage 1. progress
     * is score*10 over the current threshold, so 150 in stage 0 gives 7; stage 2 shows a full bar
     * of 10.
     */
    public static void addScore(int points)
    {
        score += points;
        if ((score >= scoreThreshold) && (stage == 0))
        {
            score -= scoreThreshold;
            changeStage(1);
        }
        else if ((score >= (scoreThreshold << 1)) && (stage == 1))
        {
            score -= scoreThreshold << 1;
            changeStage(2);
        }
        if (stage == 0) {
            progress = score * 10 / scoreThreshold;
        } else if (stage == 1) {
            progress = score * 10 / (scoreThreshold << 1);
        } else {
            progress = 10;
        }
    }

    /**
     * A bigger player shrinks one stage. At stage 0 scrolling stops and the death float begins
     * with a 24-pixel box; playerY is raised by 8 so the feet stay put.
     */
    public static void die()
    {
        if (stage > 0)
        {
            changeStage(stage - 1);
        }
        else
        {
            LevelScene.scrollSpeed = 0;
            state = 0;
            playerY -= 24 - height;
            playerSize = 24;
            height = 24;
            timer = 0;
            PlatformGame.vibrate();
        }
    }

    public static final void collectPickup(Sprite pickup)
    {
        if (pickup.state != 1) {
            // kind 10 is the goal. The first touch shows its second frame. Later touches
            // count finishDelay down from 15, and at zero game state 6 is entered. This only moves
            // on while the player stays on it.
            if (pickup.kind == 10)
            {
                if (!finished)
                {
                    pickup.painter.setFrame(1);
                    finishDelay = 15;
                    finished = true;
                }
                else
                {
                    if (finishDelay != 0) {
                        finishDelay -= 1;
                    }
                    else
                    {
                        finished = false;
                        GameMenuCanvas.needsRepaint = true;
                        PlatformGame.gameState = 6;
                    }
                }
            }
            else
            {
                // Any other kind is consumed once: state 1 excludes it from the sprite loop in
                // update. Collecting also clears AttackEffect.active. Kinds 0 to 3 add 5, 10, 15
                // or 25 points and raise their counter; other kinds score nothing.
                PlatformGame.playSoundEffect(2);
                pickup.state = 1;
                AttackEffect.active = false;
                if (pickup.kind == 0)
                {
                    coinCount++;
                    addScore(5);
                }
                else if (pickup.kind == 1)
                {
                    mushroomCount++;
                    addScore(10);
                }
                else if (pickup.kind == 2)
                {
                    flowerCount++;
                    addScore(15);
                }
                else if (pickup.kind == 3)
                {
                    starCount++;
                    addScore(25);
                }
            }
        }
    }

    /**
     * Each stage sets the scroll speed, leftLimit and size. playerY moves by the size change so
     * the feet stay where they were: 16 to 24 moves up 8, and 32 to 24 moves down 8. The idle pose
     * keeps the current facing. Values other than 0 to 2 change nothing.
     */
    public static void changeStage(int newStage)
    {
        if (newStage == 0)
        {
            stage = 0;
            LevelScene.scrollSpeed = 5;
            LevelScene.leftLimit = 70;
            playerY -= 16 - height;
            playerSize = 16;
            height = 16;
            if (state < 16) {
                state = 1;
            } else {
                state = 16;
            }
        }
        else if (newStage == 1)
        {
            stage = 1;
            LevelScene.scrollSpeed = 2;
            LevelScene.leftLimit = 65;
            playerY -= 24 - height;
            playerSize = 24;
            height = 24;
            if (state < 16) {
                state = 4;
            } else {
                state = 19;
            }
        }
        else if (newStage == 2)
        {
            stage = 2;
            LevelScene.scrollSpeed = 3;
            LevelScene.leftLimit = 60;
            playerY -= 32 - height;
            playerSize = 32;
            height = 32;
            if (state < 16) {
                state = 10;
            } else {
                state = 25;
            }
        }
    }
}
