/*
 * Four fixed constants compared by reference; the private constructor permits no other instances.
 */
package jitl;

public class Rounding {
	private Rounding() {};
	
	public static final Rounding NONE = new Rounding();
	public static final Rounding NORMAL = new Rounding();
	public static final Rounding SPECIAL = new Rounding();
	public static final Rounding AGRESSIVE = new Rounding();
}
