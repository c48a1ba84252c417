/*
 * Two fixed instances used as constants and compared by reference; the private constructor allows
 * no others.
 */
package jitl;

public class Mathhab {
	private Mathhab() {};
	public static final Mathhab SHAAFI=new Mathhab();
	public static final Mathhab HANAFI=new Mathhab();
}
