package app.cleaner;

public class OnceValue
{
    private final Object value;

    private boolean taken;

    public OnceValue(Object value)
    {
        super();

        this.value = value;
    }

    /**
     * Returns the value on the first call and null on every later call.
     */
    public final Object take()
    {
        if (this.taken)
        {
            return null;
        }

        this.taken = true;

        return value;
    }
}
