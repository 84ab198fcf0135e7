/*
 * Static rectangle helpers: an overlap test, a bit mask of the edges two rectangles share, and the
 * overlapping area of two rectangles, all read from their left, top, right and bottom fields.
 */
package game;

public class RectUtil
{

    public RectUtil()
    {
    }

    /**
     * The comparisons are strict, so rectangles that only touch along an edge do not count as
     * overlapping: first.right 10 and second.left 10 give false.
     */
    public static boolean intersects(Rect first, Rect second)
    {
        if(first.right > second.left && second.right > first.left && first.top < second.bottom && second.top < first.bottom)
        {
            return true;
        } else
        {
            return false;
        }
    }

    // Bits: 1 = same left, 2 = same right, 4 = same top, 8 = same bottom
    public static int edgeMatchMask(Rect first, Rect second)
    {
        int mask = 0;
        if(second.left == first.left)
        {
            mask |= 1;
        }
        if(second.right == first.right)
        {
            mask |= 2;
        }
        if(second.top == first.top)
        {
            mask |= 4;
        }
        if(second.bottom == first.bottom)
        {
            mask |= 8;
        }
        return mask;
    }

    /**
     * Takes the larger left and top and the smaller right and bottom; for rectangles that do not
     * overlap, the last two constructor arguments come out zero or negative.
     */
    public static Rect intersection(Rect first, Rect second)
    {
        int bound1 = first.left;
        int bound2 = first.top;
        int bound3 = first.right;
        int bound4 = first.bottom;
        if(second.left > first.left)
        {
            bound1 = second.left;
        }
        if(second.top > first.top)
        {
            bound2 = second.top;
        }
        if(second.right < first.right)
        {
            bound3 = second.right;
        }
        if(second.bottom < first.bottom)
        {
            bound4 = second.bottom;
        }
        return new Rect(bound1, bound2, bound3 - bound1, bound4 - bound2);
    }
}
