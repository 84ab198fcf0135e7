/*
 * Rectangle stored as edges. setBounds(x, y, w, h) with (2, 3, 4, 5) gives left 2, right 6, top 3,
 * bottom 8.
 */
package game;

public class Rect
{
    public int bottom;
    public int left;
    public int right;
    public int top;

    public Rect(int i, int j, int k, int l)
    {
        setBounds(i, j, k, l);
    }

    public Rect()
    {
    }

    public final void setBounds(int i, int j, int k, int l)
    {
        top = j;
        bottom = j + l;
        left = i;
        right = i + k;
    }
}
