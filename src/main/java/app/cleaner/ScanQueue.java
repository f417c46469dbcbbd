/*
 * Runs a background thread that takes Delayed tasks from a DelayQueue and hands each one to the
 * subscribed TaskGate while its gate is open. The constructor starts the thread at once. enqueue
 * adds tasks, setListener subscribes and opens the gate, and stop closes the gate and interrupts
 * the thread, which ends the loop. A task taken while the gate is closed is dropped, not put back.
 * After each handled task the worker sleeps for a random 150 to 250 ms.
 */
package app.cleaner;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;

import kotlin.jvm.internal.Intrinsics;

public final class ScanQueue
{
    ///////////////////
    // callback

    private static final void processQueue(ScanQueue owner)
    {
        Intrinsics.checkNotNullParameter(owner, "owner");

        while (!Thread.currentThread()
                      .isInterrupted())
        {
            try
            {
                Boolean isOpen;
                // take blocks until the head element's delay has run out. DelayQueue keeps its
                // head in compareTo order, so with DelayedScan items the head is the one with the
                // smallest first value.
                Delayed obj = owner.queue.take();

                TaskGate taskListener = owner.listener;
                if (taskListener != null)
                {
                    isOpen = taskListener.isOpen();
                } else
                {
                    isOpen = null;
                }

                // If no listener is set, this check throws. The catch below drops that task, and
                // the loop goes on without the pause.
                Intrinsics.checkNotNull(isOpen);

                if (isOpen)
                {
                    // Reads the volatile listener again, since setListener may replace it from
                    // another thread.
                    taskListener = owner.listener;
                    Intrinsics.checkNotNull(taskListener);

                    Intrinsics.checkNotNullExpressionValue(
                            obj,
                            "obj"
                    );

                    taskListener.onTaskReady(obj);
                }
                // wait a random pause between tasks
                Thread.sleep(
                        (long)kotlin.ranges.RangesKt.random(
                                new kotlin.ranges.IntRange(150, 250),
                                kotlin.random.Random.Default
                        )
                )
                ;

            } catch (Exception e)
            {
                // An interrupt from stop() ends the loop; any other failure is dropped.
                if (e instanceof InterruptedException)
                {
                    // An interrupt during take or sleep throws InterruptedException and clears the
                    // flag. Setting the flag again makes the while condition fail, so the thread
                    // ends.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    ///////////////////
    // properties

    private final DelayQueue<Delayed> queue;

    /**
     * Final and started in the constructor, so each ScanQueue has exactly one worker and no way to
     * restart it after stop.
     */
    private final Thread worker;

    // who subscribed
    private volatile TaskGate listener;

    ///////////////////

    public final void setListener(TaskGate taskListener)
    {
        // Opening the gate on subscribe means queued tasks are delivered at once. Passing null
        // removes the listener, and tasks taken after that are dropped.
        this.listener = taskListener;

        if (listener != null)
        {
            listener.setOpen(true);
        }
    }

    ///////////////////
    // constructor

    public ScanQueue()
    {
        super();

        this.queue = new DelayQueue();

        final ScanQueue scanQueue = this;
        this.worker = new Thread(
                () -> processQueue(scanQueue)
        );
        this.worker.start();
    }

    ///////////////////
    // functions

    public final synchronized void enqueue(Delayed obj)
    {
        // DelayQueue is unbounded, so put never blocks the caller.
        Intrinsics.checkNotNullParameter(
                obj,
                "obj"
        );

        this.queue.put(obj);
    }

    /**
     * Closes the gate first, so a task the worker has already taken but not yet handed on is not
     * delivered. The interrupt that follows ends the loop.
     */
    public final void stop()
    {
        if (listener != null)
        {
            listener.setOpen(false);
        }

        try
        {
            Boolean res = null;

            Thread oWorker = worker;

            if (oWorker != null)
            {
                res = oWorker.isInterrupted();
            }

            Intrinsics.checkNotNull(res);

            // Interrupts only if the flag is not already set; later calls to stop do nothing more.
            if (!res)
            {
                this.worker.interrupt();
            }
        } catch (Exception e)
        {
        }
    }
}
