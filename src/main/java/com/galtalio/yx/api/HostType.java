/*
 * Integer keys that ApiConstants.getHost maps to base URLs.
 */
package com.galtalio.yx.api;

public class HostType {
    public static final int TYPE_COUNT = 2;

    public final static int USER_MANAGER = 1;

    public final static int BAODIAN_MANAGER = 2;

}
