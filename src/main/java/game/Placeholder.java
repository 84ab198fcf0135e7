/*
 * Empty class with only a no-argument constructor.
 */
package game;

public class Placeholder
{
    public Placeholder()
    {
    }
}
