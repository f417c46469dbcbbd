package app.cleaner;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Element for a DelayQueue. It becomes available once the deadline passes, and compareTo orders
 * elements by the int value of source.getFirst().
 */
public final class DelayedScan implements Delayed
{
	///////////////////
	// properties

	private kotlin.Pair source;

	private ScanPhase scanStatus;

	// Epoch time in milliseconds
	private long deadline;

	// by default the scan is due 100 ms from now
	public DelayedScan(
			kotlin.Pair o, ScanPhase i_scanStatus
	)
	{
		// Deadline is 100 ms after construction, e.g. a call at time T becomes due at T + 100.
		this(o, i_scanStatus, System.currentTimeMillis() + 100);
	}

	public DelayedScan(kotlin.Pair o, ScanPhase i_scanStatus, long t)
	{
		super();

		Intrinsics.checkNotNullParameter(o, "o");
		Intrinsics.checkNotNullParameter(i_scanStatus, "scanStatus");

		this.source = o;
		this.scanStatus = i_scanStatus;
		this.deadline = t;
	}

	///////////////////
	// functions to implement Delayed

	@Override
	public int compareTo(Delayed delayed)
	{
		if (delayed instanceof DelayedScan)
		{
            // A smaller first value sorts first; equal values compare as 0.
            return ((Number)this.source.getFirst()).intValue() < ((Number)((DelayedScan)delayed).source.getFirst()).intValue()
                    ? -1
                    : (((Number)this.source.getFirst()).intValue() > ((Number)((DelayedScan)delayed).source.getFirst()).intValue() ? 1 : 0);
		} else
		{
			// Any other Delayed type compares as equal.
			return 0;
		}
	}

	public final kotlin.Pair getSource()
	{
		return this.source;
	}

	public final ScanPhase getScanStatus()
	{
		return this.scanStatus;
	}

	@Override
	public long getDelay(TimeUnit outUnit)
	{
		// Negative once the deadline has passed, which DelayQueue treats as expired.
		long p1 = this.deadline - System.currentTimeMillis();

		Intrinsics.checkNotNull(outUnit);
		return outUnit.convert(p1, TimeUnit.MILLISECONDS);
	}
}
