// Stand-in for the share SDK's UMShareAPI: signs in as a local user of the chosen platform (no platform app here).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Signs in as this device's local user of the platform and reports it on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences sp = context.getSharedPreferences("umeng_local_users", Context.MODE_PRIVATE);
        String key = platform.name().toLowerCase();
        String uid = sp.getString(key, null);
        if (uid == null) {
            uid = key + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sp.edit().putString(key, uid).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        String platformName = platform == SHARE_MEDIA.WEIXIN ? "微信" : platform == SHARE_MEDIA.SINA ? "微博" : "QQ";
        data.put("name", platformName + "用户" + uid.substring(uid.length() - 4));
        data.put("iconurl", "android.resource://android/" + android.R.drawable.sym_def_app_icon);
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /** No platform app answers through activity results here; results are already reported. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the results not yet reported. */
    public void release() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
