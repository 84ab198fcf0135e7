/*
 * Holds a sequence of sprite frames and a tick counter, and draws the current frame at a given
 * position. Each draw also advances the timer while looping is on, so callers call draw once per
 * game tick.
 */
package game;

public class Animation
{
    public Sprite2[] frames;
    public boolean looping;
    public int frameCount;
    public int ticks;
    public int frameIndex;
    public int frameDelay;
    public boolean visible;
    
    public Animation(final int arraySize) {
        this.frameDelay = 1;
        this.looping = true;
        this.visible = true;
        this.frameCount = arraySize;
        this.frames = new Sprite2[this.frameCount];
    }
    
    public Animation(final Sprite2[] frames) {
        this.frameDelay = 1;
        this.looping = true;
        this.visible = true;
        this.frameCount = frames.length;
        this.frames = frames;
    }
    
    /**
     * The copy shares the same frames array but has its own timer: ticks and frameIndex start at
     * 0, and looping and visible are true again.
     */
    public Animation copy() {
        final Animation animation = new Animation(this.frames);
        animation.frameDelay = this.frameDelay;
        return animation;
    }
    
    public void drawFrame(final int x, final int y, final boolean clip) {
        if (this.visible) {
            this.frames[this.frameIndex].drawAt(x, y, clip);
        }
        if (this.looping) {
            this.advance();
        }
    }
    
    public void draw(final int x, final int y) {
        this.drawFrame(x, y, true);
    }
    
    public void advance() {
        // The frame changes only when ticks reaches frameDelay exactly. With frameDelay 3, the
        // first two calls only count, the third moves on and resets ticks, and after the last
        // frame the index wraps to 0.
        if (++this.ticks == this.frameDelay) {
            if (this.frameIndex != this.frameCount - 1) {
                ++this.frameIndex;
            }
            else {
                this.frameIndex = 0;
            }
            this.ticks = 0;
        }
    }
    
    public final int frameWidth() {
        return this.frames[this.frameIndex].getWidth();
    }
    
    public final int frameHeight() {
        return this.frames[this.frameIndex].getHeight();
    }
    
    public void setFrame(final int frameIndex) {
        this.ticks = 0;
        this.frameIndex = frameIndex;
    }
}
