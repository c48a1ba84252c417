/*
 * Holds one permission name string constant inside a nested permission class.
 */
package jk.meeqat;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "eridanus.jk.meeqat.permission.C2D_MESSAGE";
    }
}
