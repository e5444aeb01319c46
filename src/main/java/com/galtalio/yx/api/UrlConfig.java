/*
 * Supplies the server host URLs and the UCI app id and key, each read from string resources
 * through BaseApplication's context. A single instance comes from getInstance, and every getter
 * tests the static isProduce flag together with the BuildConfig SERVER_PRODUCT string before
 * returning its resource.
 */
package com.galtalio.yx.api;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.galtalio.yx.BuildConfig;
import com.galtalio.yx.R;

/**
 * 接口地址信息
 */

public class UrlConfig {

    /**
     * Public, static and mutable, shared by every caller; setIsProduce or a direct write changes
     * it for all later getter calls.
     */
    public static boolean isProduce = true;

    public static UrlConfig getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and once, under the JVM's class-initialization locking.
     */
    static class SingletonHolder {
        static UrlConfig instance = new UrlConfig();
    }

    public String getUCIAppId() {
        // && short-circuits, so the BuildConfig string is compared only when the flag is true;
        // equals is case-sensitive, so only exactly "true" passes.
        if(isProduce&&isProduce().equals("true")){
            return BaseApplication.getAppContext().getResources().getString(R.string.UCIAppIdProduce);
        }
        return BaseApplication.getAppContext().getResources().getString(R.string.UCIAppIdProduce);
    }

    public String getUCIAppKey() {
        if(isProduce&&isProduce().equals("true")){
            return BaseApplication.getAppContext().getResources().getString(R.string.UCIAppKeyProduce);
        }
        return BaseApplication.getAppContext().getResources().getString(R.string.UCIAppKeyProduce);
    }

    public String getPHostUrl() {
        if(isProduce &&isProduce().equals("true")){
            return  BaseApplication.getAppContext().getResources().getString(R.string.PXJYHostProduce);
        }
        return  BaseApplication.getAppContext().getResources().getString(R.string.PXJYHostProduce);
    }

    public String getCDPHostUrl(){
        if(isProduce&&isProduce().equals("true")){
            return BaseApplication.getAppContext().getResources().getString(R.string.PXJYHostCDProduce);
        }
        return BaseApplication.getAppContext().getResources().getString(R.string.PXJYHostCDProduce);
    }

    public static void setIsProduce(boolean isProduce) {
        UrlConfig.isProduce = isProduce;
    }

    /**
     * Shares its name with the static field; Java tells them apart because this one is called with
     * parentheses.
     */
    private String isProduce(){
        return BuildConfig.SERVER_PRODUCT;
    }

}
