/*
 * Wraps a value that take returns only on its first call; every later call returns null.
 */
package app.cleaner;

public class OnceValue<T>
{
    private final T value;

    private boolean taken;

    public OnceValue(T value)
    {
        super();

        this.value = value;
    }

    public final T take()
    {
        if (this.taken)
        {
            return null;
        }

        this.taken = true;

        return value;
    }
}
