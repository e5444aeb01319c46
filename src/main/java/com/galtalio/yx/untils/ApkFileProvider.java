package com.galtalio.yx.untils;

import android.support.v4.content.FileProvider;

/**
 * 安装下载的新版本 APK 时用的 FileProvider（LoginUtils 用的授权名）。一个 FileProvider 只认一个授权名，
 * 所以它和头像拍照用的授权分开声明。
 */
public class ApkFileProvider extends FileProvider {
}
