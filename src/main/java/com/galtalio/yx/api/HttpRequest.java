/*
 * Static helpers that turn an HttpConfig and its inputs into a queued HTTP request. Each builds
 * the URL from a UrlConfig host, or uses the action alone in requestHTTPServer. It makes a
 * StringRequest, or an EntityRequest when a result class is given, applies the config's cache mode
 * if cacheable, then adds form fields, a JSON body, a file or a token header as the overload calls
 * for. The request is queued on CallServer under the config's what code with the caller's
 * listener, and only after that are its URL and parameter names logged. Downloads bypass
 * HttpConfig and go to CallDownloadServer.
 */
package com.galtalio.yx.api;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnUploadListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建Request 获取Result, 可设置Request的参数等
 */
public class HttpRequest {

    // 请求头中含有token，不写入日志
    private static void logger(StringRequest stringRequest) {
        // Only the URL and the form parameters' names are written, with Log.e under one tag.
        // Their values (a password among them) and the headers, including the token, never reach
        // the log.
        Log.e("wuxu", "url>>>>>" + stringRequest.url());
        Log.e("wuxu", "params>>>>>" + JsonUtils.toJson(stringRequest.getParamKeyValues().keySet()));
    }

    /**
     * Entity counterpart of the logger above, picked by overload resolution for the Class-typed
     * requestPXJYServer; it too writes only the URL and the parameter key set.
     */
    private static void logger(EntityRequest entityRequest) {
        Log.e("wuxu", "UCI服务 url>>>>>" + entityRequest.url());
        Log.e("wuxu", "UCI服务 params>>>>>" + JsonUtils.toJson(entityRequest.getParamKeyValues().keySet()));
    }

    /**
     * 请求PXJY服务器--实体类
     * @param httpConfig HttpConfig
     * @param map 请求参数
     * @param httpListener 回调监听
     * @param clazz 结果实体类
     */
    public static void requestPXJYServer(HttpConfig httpConfig, HashMap<String, String> map, IHttpListener httpListener, Class clazz) {
        // Host and action are joined as plain strings, e.g. host H and action /user/login give
        // H/user/login.
        String url = UrlConfig.getInstance().getPHostUrl() + httpConfig.getAction();
        // clazz is a raw Class, so this raw EntityRequest construction is an unchecked conversion
        // to EntityRequest<?>; clazz goes to the constructor unchecked.
        EntityRequest<?> entityRequest = new EntityRequest(url, httpConfig.getMethod(),clazz);
        // Cacheable defaults to true in HttpConfig, so the cache mode is applied unless a setter
        // turned it off.
        if (httpConfig.isCacheable()) {
            entityRequest.setCacheMode(httpConfig.getCacheMode());
        }
        // Keys are copied to an array first and each value is fetched by key; a null map throws
        // NullPointerException here, and HashMap gives no fixed order for the added fields.
        Object[] keys = map.keySet().toArray();
        for (Object key:keys) {
            entityRequest.add((String)key,map.get((String)key));
        }
        // The what code given here is the one the listener's callbacks receive; logging comes
        // after queuing, so an exception while logging reaches the caller only after the request
        // is already queued.
        CallServer.getInstance().add(httpConfig.getWhat(), entityRequest, httpListener);
        logger(entityRequest);
    }
    /**
     * POST应用于提交数据到服务器------用于Json格式提交数据
     * @param httpConfig
     * @param jsonObject
     * @param httpListener
     */
    public static void requestPXJYServer(HttpConfig httpConfig, JSONObject jsonObject, final IHttpListener<String> httpListener) {
        String url = UrlConfig.getInstance().getPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        if (httpConfig.isCacheable()) {
            stringRequest.setCacheMode(httpConfig.getCacheMode());
        }
        // The serialized JSON becomes the whole body, and a null jsonObject throws here before
        // anything is queued; this overload adds no form fields and no token header, unlike the
        // four-argument one below.
        stringRequest.setDefineRequestBodyForJson(jsonObject.toJSONString());
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }

    public static void requestPXJYServer(HttpConfig httpConfig, JSONObject jsonObject, IHttpListener<String> httpListener, String token) {
        String url = UrlConfig.getInstance().getPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        if (httpConfig.isCacheable()) {
            stringRequest.setCacheMode(httpConfig.getCacheMode());
        }
        stringRequest.setDefineRequestBodyForJson(jsonObject.toJSONString());
        stringRequest.addHeader("token", token);
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }

    /**
     * 最简版本请求
     * @param httpConfig Config
     * @param httpListener 回调监听
     */
    public static void requestPXJYServer(HttpConfig httpConfig, final IHttpListener<String> httpListener) {
        // Sends no form fields, body or token, only the URL with its method and cache mode.
        String url = UrlConfig.getInstance().getPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        if (httpConfig.isCacheable()) {
            stringRequest.setCacheMode(httpConfig.getCacheMode());
        }
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }


    /**
     * 请求PXJY服务器
     * @param httpConfig HttpConfig
     * @param map 请求参数
     * @param httpListener 回调监听
     */
    public static void requestPXJYServer(HttpConfig httpConfig, HashMap<String, String> map, final IHttpListener<String> httpListener) {
        String url = UrlConfig.getInstance().getPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        if (httpConfig.isCacheable()) {
            stringRequest.setCacheMode(httpConfig.getCacheMode());
        }
        Object[] keys = map.keySet().toArray();
        for (Object key:keys) {
            stringRequest.add((String)key,map.get((String)key));
        }
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }

    /**
     * 请求CDPXJY服务器
     * @param httpConfig HttpConfig
     * @param map 请求参数
     * @param httpListener 回调监听
     */
    public static void requestCDPXJYServer(HttpConfig httpConfig, Map<String, String> map, final IHttpListener<String> httpListener,String token) {
        // Same flow as the map-based requestPXJYServer, but against the CD host and with a token
        // header; it accepts any Map, not only HashMap.
        String url = UrlConfig.getInstance().getCDPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        if (httpConfig.isCacheable()) {
            stringRequest.setCacheMode(httpConfig.getCacheMode());
        }
        Object[] keys = map.keySet().toArray();
        for (Object key:keys) {
            stringRequest.add((String)key,map.get((String)key));
        }
        // Added after the form fields; the token is sent as a header named token, not as a
        // parameter, so it is absent from the logged key set.
        stringRequest.addHeader("token", token);
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }

    /**
     * 最简版本请求
     * @param httpConfig Config
     * @param httpListener 回调监听
     */
    public static void requestCDPXJYServer(HttpConfig httpConfig, final IHttpListener<String> httpListener, String token) {
        String url = UrlConfig.getInstance().getCDPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        if (httpConfig.isCacheable()) {
            stringRequest.setCacheMode(httpConfig.getCacheMode());
        }
        stringRequest.addHeader("token", token);
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }

    public static void requestCDPXJYServer2(HttpConfig httpConfig, final IHttpListener<String> httpListener, String token) {
        String url = UrlConfig.getInstance().getCDPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        if (httpConfig.isCacheable()) {
            stringRequest.setCacheMode(httpConfig.getCacheMode());
        }
        stringRequest.addHeader("token", token);
        // Identical to the token-only requestCDPXJYServer except that it queues through
        // CallServer.add2 rather than add.
        CallServer.getInstance().add2(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }

    /**
     * 上传头像到PXJY服务器
     * @param httpConfig HttpConfig
     * @param file 文件实体
     * @param map 其他参数
     * @param httpListener 回调监听
     * @param onUploadListener 上传监听
     */
    public static void uploadLogo(HttpConfig httpConfig, File file,HashMap<String,String> map, IHttpListener<String> httpListener,
                                  OnUploadListener onUploadListener) {
        // Neither uploadLogo overload checks isCacheable or sets a cache mode, so the request
        // keeps the default of the request class.
        String url = UrlConfig.getInstance().getPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        FileBinary fileBinary = new FileBinary(file);
        // The 0 is the code the upload listener is registered under, independent of
        // httpConfig.getWhat() used for the result callbacks.
        fileBinary.setUploadListener(0,onUploadListener);
        // The file goes in the multipart field named userHead, added before the other form fields
        // from map.
        stringRequest.add("userHead",fileBinary);
        Object[] keys = map.keySet().toArray();
        for (Object key:keys) {
            stringRequest.add((String)key,map.get((String)key));
        }
        // Result callbacks come through httpListener with the config's what; upload progress goes
        // separately to onUploadListener.
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }

    public static void uploadLogo(HttpConfig httpConfig, JSONObject jsonObject, IHttpListener<String> httpListener,String token) {
        String url = UrlConfig.getInstance().getPHostUrl() + httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        // This overload sends no file: the JSON body and token header are the whole request.
        stringRequest.setDefineRequestBodyForJson(jsonObject.toJSONString());
        stringRequest.addHeader("token", token);
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }


    /**
     * 下载不带回调接口
     * @param url 资源地址
     * @param fileFolder 文件夹
     * @param fileName 文件名
     */
    public static void downloadFile(String url,String fileFolder,String fileName) {
        // Always GET; the two false flags are passed straight to NoHttp's createDownloadRequest.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, RequestMethod.GET, fileFolder, fileName, false, false);
        /**
         * what/下载队列
         */
        CallDownloadServer.getInstance()
                .add(100, downloadRequest, new DefaultDownloadListener());
    }

    /**
     * 下载带回调接口
     * @param url 资源地址
     * @param fileFolder 文件夹
     * @param fileName 文件名
     */
    public static void downloadFile(String url,String fileFolder,String fileName,DownloadListener downloadListener) {
        // Same as the overload above except that progress and completion go to the caller's
        // listener instead of DefaultDownloadListener; both queue under what 100.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, RequestMethod.GET, fileFolder, fileName, false, false);
        /**
         * what/下载队列
         */
        CallDownloadServer.getInstance()
                .add(100, downloadRequest, downloadListener);
    }

    /**
     * 按完整地址请求,action即为请求地址
     * @param httpConfig App的所有api
     * @param httpListener 接口回调
     */
    public  static void requestHTTPServer(HttpConfig httpConfig, HashMap<String, String> map, final IHttpListener<String> httpListener) {
        // The action is used as the complete URL with no UrlConfig host, so the config passed here
        // must hold an absolute address.
        String url = httpConfig.getAction();
        StringRequest stringRequest = new StringRequest(url, httpConfig.getMethod());
        if (httpConfig.isCacheable()) {
            stringRequest.setCacheMode(httpConfig.getCacheMode());
        }
        Object[] keys = map.keySet().toArray();
        for (Object key:keys) {
            stringRequest.add((String)key,map.get((String)key));
        }
        CallServer.getInstance().add(httpConfig.getWhat(), stringRequest, httpListener);
        logger(stringRequest);
    }
}
