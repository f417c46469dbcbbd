/*
 * Base class for a ScanQueue listener: ScanQueue checks the open flag before each delivery and
 * passes each delivered task to onTaskReady.
 */
package app.cleaner;

import java.util.concurrent.Delayed;

public abstract class TaskGate
{
    ///////////////////
    // properties

    // an access flag for delivering queued tasks
    private boolean open;

    public final boolean isOpen()
    {
        return open;
    }

    public final void setOpen(boolean value)
    {
        open = value;
    }

    ///////////////////

    public abstract void onTaskReady(Delayed delayed);

    ///////////////////
    // constructor

    public TaskGate()
    {
        super();
    }
}
