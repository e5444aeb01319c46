// Stand-in for NoHttp's OnUploadListener (com.yolanda.nohttp); the app only passes it through.
package com.yolanda.nohttp;

public interface OnUploadListener {
}
