// Stand-in for the share SDK's ShareAction: records what was shared (SHARED) and reports success.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** Every share made, oldest first. */
    public static final List<ShareAction> SHARED = new ArrayList<>();

    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /**
     * The Umeng SDK hands the share to the platform's app; here nothing is sent: the action joins
     * SHARED and onResult, or onError lacking media or platform, is posted.
     */
    public void share() {
        if (callback != null) callback.onStart(platform);
        if (media == null || platform == null) {
            report(new IllegalStateException("nothing to share"));
            return;
        }
        synchronized (SHARED) {
            SHARED.add(this);
        }
        report(null);
    }

    private void report(final Throwable error) {
        UMShareAPI.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (error == null) callback.onResult(platform);
                else callback.onError(platform, error);
            }
        });
    }
}
