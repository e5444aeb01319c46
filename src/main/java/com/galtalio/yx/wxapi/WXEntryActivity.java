package com.galtalio.yx.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//微信登录  分享
public class WXEntryActivity extends WXCallbackActivity {
}
