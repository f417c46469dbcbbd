/*
 * Holds one fixed int constant, named value, for use elsewhere.
 */
package app.res;

public abstract class ResIdOne
{
	public static final int value = 2130903823;
}
