/*
 * Holds three fixed int constants, named first, second and third.
 */
package app.res;

public abstract class ResIdTriple
{
	public static final int first = 2131099798;

	public static final int second = 2131099799;

	public static final int third = 2131099800;
}
