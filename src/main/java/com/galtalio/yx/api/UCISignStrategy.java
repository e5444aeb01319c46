/*
 * Adds common client fields (app id, timestamp, terminal, OS and app versions) to the caller's
 * map, signs the whole map, and returns just those fields plus the signature.
 */
package com.galtalio.yx.api;

import android.os.Build;

import com.galtalio.yx.application.AppApplication;
import com.galtalio.yx.untils.SignUtil;
import com.galtalio.yx.untils.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * UCI服务的签名策略
 */

public class UCISignStrategy implements ISignStrategy {

    @Override
    public Map<String, String> sign(Map<String, String> originalMap) {
        // Seconds since the epoch cast to int, e.g. 1700000000123 ms becomes 1700000000; the same
        // value goes into both maps, so the signed and the returned timestamp match.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        Map<String, String> map = new HashMap<>();
        // Writes into the caller's map, so it must be mutable and any same-named keys are
        // overwritten; the signature then covers the caller's own parameters too.
        originalMap.put("appid",UrlConfig.getInstance().getUCIAppId());
        originalMap.put("timestamp",""+timestamp);
        originalMap.put("terminal","android");
        originalMap.put("tv", Build.VERSION.RELEASE);
        originalMap.put("av", UiUtils.getVersionName(AppApplication.getContext()));
        originalMap.put("ab",UiUtils.getVersionCode(AppApplication.getContext())+"");
        map.put("appid",UrlConfig.getInstance().getUCIAppId());
        map.put("timestamp",""+timestamp);
        map.put("terminal","android");
        map.put("tv", Build.VERSION.RELEASE);
        map.put("av", UiUtils.getVersionName(AppApplication.getContext()));
        map.put("ab",UiUtils.getVersionCode(AppApplication.getContext())+"");
        // The returned map holds only these six fields and sign; the caller's own parameters are
        // not copied in.
        map.put("sign", SignUtil.getSignByUCI(originalMap));
        return map;
    }

}
