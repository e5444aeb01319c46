/*
 * Maps a HostType value to its base URL. A value not matched in the switch leaves the result as an
 * empty string.
 */
package com.galtalio.yx.api;

/**
 * desc 定义类型
 */

public class ApiConstants {

    public static String getHost(int hostType) {
        String baseUrl = "";

        switch (hostType) {
            case HostType.USER_MANAGER:
                baseUrl = USER_HOST;
                break;
            case HostType.BAODIAN_MANAGER:
                baseUrl = OTHER_HOST;
                break;
        }
        return baseUrl;
    }

    //用户接口
    public static final String USER_HOST = "https://test.api.example/";

    //其他接口
    public static final String OTHER_HOST = "https://gank.io/api/";
}
