/*
 * Signing hook: takes request parameters, returns parameters carrying the signature.
 */
package com.galtalio.yx.api;

import java.util.Map;

/**
 * 签名
 */

public interface ISignStrategy {
    Map<String, String> sign(Map<String, String> originalMap);
}
