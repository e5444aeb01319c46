/*
 * Declares no members, so it adds no request methods.
 */
package com.galtalio.yx.api;

public interface ApiService {
}
