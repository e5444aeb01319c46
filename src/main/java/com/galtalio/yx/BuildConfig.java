package com.galtalio.yx;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galtalio.yx";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 250;
    public static final String VERSION_NAME = "2.5.0";  //版本号
    public static final String SERVER_PRODUCT = "develop";
    public static final String RELEASE_TIME = "20170120-15"; //年月日-小时
    public static final boolean LOG_DEBUG = true;
}
