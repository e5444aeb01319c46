/*
 * Holds one permission-name constant, kept as a dot-prefixed relative string.
 */
package com.galtalio.yx;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = ".permission.JPUSH_MESSAGE";
    }
}
