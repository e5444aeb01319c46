/*
 * Catalog of the server endpoints the app calls. Each constant bundles a relative path (action),
 * an int request code (what) and an HTTP method, plus a cacheable flag and a cache mode that
 * default to true and ONLY_REQUEST_NETWORK. HttpRequest reads these to build a request: it
 * prefixes the action with a host from UrlConfig, applies the cache mode when cacheable is set,
 * and queues the request on CallServer under the what code, which IHttpListener callbacks then
 * receive. Enum constants are process-wide singletons, so the setters change a constant for every
 * later request that uses it.
 */
package com.galtalio.yx.api;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;

/**
 * 存放请求方式，请求地址，是否缓存，缓存模式 等等.....
 * 此为缓存策略,需要详细了解的，请自行查阅相关缓存机制
 */
public enum HttpConfig {
    /**
     * Every constant in this list uses the three-argument constructor, so each keeps the field
     * defaults for cacheable and cacheMode unless a setter later changes them.
     */
    USER_LOGIN("/user/login", 101, RequestMethod.POST),
    USER_REGIST("/register/checkPasswordCode", 102, RequestMethod.POST),
    USER_REGIST_VERIFY_NO("/common/sendSms", 103, RequestMethod.POST),
    /**
     * Its what code is 100, below the 101 to 107 used by the neighbouring entries;
     * HttpRequest.downloadFile also uses 100, but on the separate CallDownloadServer queue.
     */
    USER_REGIST_PHONE_NUMBER("/common/verifyPhoneNum", 100, RequestMethod.POST),
    USER_REGIST_OK("/register/register", 104, RequestMethod.POST),
    USER_FORGOT_PASSWORD("/common/judgeTestCode", 105, RequestMethod.POST),//验证验证码
    USER_FORGOT_PASSWORD_OK("/user/forgotPassword", 107, RequestMethod.POST),


    /**
     * Home-page entries start the 200 block of codes, and the account, notification, course and
     * order entries below mostly continue upward from there.
     */
    INDEX_GET_BANNER_LIST("/index/getBannerList", 200, RequestMethod.GET),
    INDEX_GET_FAVOURABLE_course("/index/getFavourableCourseByTop", 201, RequestMethod.GET),
    INDEX_GET_TAO_course("/index/getCourseComboByTop", 202, RequestMethod.GET),
    //POST /account/updateAvatar
    USER_UPLOAD_LOGO("/account/updateAvatar", 203, RequestMethod.POST),
    //POST /account/updateNickName
    USER_UPDATE_NICKNAME("/account/updateNickName", 204, RequestMethod.POST),
    //POST /account/updateSchoolName
    USER_UPDATE_SCHOOLNAME("/account/updateSchoolName", 205, RequestMethod.POST),
    //POST /account/updateBirth
    USER_UPDATE_BIRTH("/account/updateBirth", 206, RequestMethod.POST),
    //POST /account/updateGender
    USER_UPDATE_GENDER("/account/updateGender", 207, RequestMethod.POST),
    //修改用户地址
    //POST /account/updateAddress
    USER_UPDATE_ALLCITY("/account/updateAddress", 208, RequestMethod.POST),
    //POST /account/updateGrade
    USER_UPDATE_GRADE("/account/updateGrade", 209, RequestMethod.POST),
    //POST /account/updatePassword
    USER_UPDATE_PASSWORD("/account/updatePassword", 210, RequestMethod.POST),
    //GET /notification/getUnreadMsgCount
    USER_MESSAGE_COUNT("/notification/getUnreadMsgCount", 211, RequestMethod.GET),
    //GET /notification/setLastReadMsgId
    USER_MESSAGE_CLEAR("/notification/setLastReadMsgId", 258, RequestMethod.GET),
    //GET /notification/getMsgList
    USER_MESSAGE_LIST("/notification/getMsgList", 212, RequestMethod.GET),
    //GET /notification/deleteMsgByIds
    USER_MESSAGE_DETETEBYID("/notification/deleteMsgByIds", 213, RequestMethod.GET),
    //余额明细
    //POST /account/getBalanceDetail
    GET_BALANCE_DETAIL("/account/getBalanceDetail", 214, RequestMethod.POST),
    //余额查询
    //GET /account/getBalance
    GET_BALANCE("/account/getBalance", 215, RequestMethod.GET),
    //秒杀页面列表接口:
    //POST /index/getFavourableCenterList
    GET_FAVOURCENTERLIST("/index/getFavourableCenterList", 216, RequestMethod.POST),
    //优惠课程套餐列表接口/index/getCourseComboList
    GET_COURSECOMBOLIST("/index/getCourseComboList", 217, RequestMethod.POST),
    //优惠课程列表接口：
    //POST /index/getFavourableCourseList
    GET_FAVOURABLECOURSELIST("/index/getFavourableCourseList", 218, RequestMethod.POST),
    //获取课程套餐详情接口：
    //GET /index/getComboInfo
    GET_COMBOINFO("/index/getComboInfo", 219, RequestMethod.GET),
    //通过课程套餐id获取详细信息 接口：
    //POST /index/getComboInfoByComboId
    GET_COMBOINFOBYCOMBOID("/index/getComboInfoByComboId", 220, RequestMethod.POST),
    //用户获取课程列表：
    //GET /course/getUserCourseList
    GET_USERCOURSELIST("/course/getUserCourseList", 221, RequestMethod.GET),
    //通过年级id获取科目列表:
    //GET /course/getSubjectListByGradeId
    GET_SUBJECTLIST("/course/getSubjectListByGradeId", 222, RequestMethod.GET),
    //获取教材版本:
    //GET /course/getVersionList
    GET_VERSIONLIST("/course/getVersionList", 223, RequestMethod.GET),
    //筛选课程接口:
    //POST /course/getCourseListByOption
    GET_COURSELISTBYOPTIONLIST("/course/getCourseListByOption", 224, RequestMethod.POST),
    //通过课程id获取课程详情根据课程id获取课程信息：
    //GET /course/getCourseInfo
    GET_COURSEINFO("/course/getCourseInfo", 225, RequestMethod.GET),
    //获取课程科目列表:
    //GET /course/getCourseSubjectList
    GET_COURSESUBJECTLIST("/course/getCourseSubjectList", 226, RequestMethod.GET),
    //获取该课程的视频与课件:
    //GET /course/getVideoPdfLink
    GET_VIDEOPDFLINKLIST("/course/getVideoPdfLink", 227, RequestMethod.GET),
    //获取上一课信息：
    //GET /course/getVideoLastPdfLink
    GET_VIDEOLASTPDFLINKLIST("/course/getVideoLastPdfLink", 228, RequestMethod.GET),
    //获取下一课信息：
    //GET /course/getVideoNextPdfLink
    GET_VIDEONEXTPDFLINKLIST("/course/getVideoNextPdfLink", 229, RequestMethod.GET),
    //获取关于该课程的评论:
    //POST /courseComment/getCourseCommentList
    GET_COURSECOMMENTLIST("/courseComment/getCourseCommentList", 230, RequestMethod.POST),
    //添加课程收藏:
    //POST /collect/addCollect
    GET_ADDCOLLECT("/collect/addCollect", 231, RequestMethod.POST),
    //取消收藏：
    //POST /collect/cancelCollect
    GET_CANCELCOLLECT("/collect/cancelCollect", 232, RequestMethod.POST),
    //获取视频教材地址:
    //GET /course/getVideoSubjectUrl
    GET_VIDEOSUBJECTURL("/course/getVideoSubjectUrl", 233, RequestMethod.GET),
    //通过老师id获取该老师相关课程:
    //GET /teacher/getcourseListByTeacherId
    GET_COURSELISTBYTEACHERID("/teacher/getcourseListByTeacherId", 234, RequestMethod.GET),
    //获取用户所在城市:
    //GET /account/getCity
    GET_CITYLIST("/account/getCity", 235, RequestMethod.GET),

    //获取用户所在省份:
    //GET /account/getProvince
    GET_PROVINCELIST("/account/getProvince", 236, RequestMethod.GET),
    //GET /account/getFirstCityNameByProvinceId
    GET_FIRSTCITYNAME("/account/getFirstCityNameByProvinceId", 238, RequestMethod.GET),

    //GET /scholarship/getScholarshipIntroduce
    GET_SCHOLARSHIPINTRODUCE("/scholarship/getScholarshipIntroduce", 239, RequestMethod.GET),

    //GET /scholarship/getMyCashbackList
    GET_MYSCHOLARLIST("/scholarship/getMyCashbackList", 240, RequestMethod.GET),

    //获取收藏列表  /collect/collectList
    GET_COLLECTLIST("/collect/collectList", 241, RequestMethod.POST),

    //检查卡密 /account/checkStudyCard
    GET_CHECKSTUDYCARD("/account/checkStudyCard", 242, RequestMethod.POST),

    //激活成功显示数据 /register/activeSuccess
    GET_ACTIVESUCCESS("/register/activeSuccess", 243, RequestMethod.POST),

    //检查apk版本 /account/checkVersion
    GET_CCHECKVERSION("/account/checkVersion", 244, RequestMethod.GET),

    //获取选中的订单列表  /account/getOrderList
    GET_ORDERLIST("/account/getOrderList", 245, RequestMethod.POST),

    //取消未付款订单   /account/cancelOrder
    GET_CANCELORDER("/account/cancelOrder", 246, RequestMethod.POST),

    //获取单个订单信息  /account/getOrderInfo
    GET_ORDERINFO("/account/getOrderInfo", 247, RequestMethod.GET),

    //GET 获取立即付款页面课程信息 /course/getPayCourseInfo
    GET_PAYCOURSEINFO("/course/getPayCourseInfo", 248, RequestMethod.GET),

    //对未付款订单进行付款 /pay/payOrderByOtherMethod
    GET_PAYORDERBYOTHERMETHOD("/pay/payOrderByOtherMethod", 249, RequestMethod.POST),

    //余额支付   /pay/payOrderByBalance
    GET_PAYORDERBYBalance("/pay/payOrderByBalance", 250, RequestMethod.POST),

    //GET 获取当前用户开始学习课程列表 /course/getCourseStatus
    GET_COURSESTATUS("/course/getCourseStatus", 251, RequestMethod.GET),

    //获取课程是否设置下载  /index/checkPacketDown
    GET_CHECKPACKETDOWN("/index/checkPacketDown", 257, RequestMethod.GET),

    //三方登录   /thirdparty/login
    GET_THIRPARTYLOGIN("/thirdparty/login", 252, RequestMethod.POST),

    //绑定账号   /thirdparty/bindingAccount
    GET_THIRPARTYBINDINGACCOUNT("/thirdparty/bindingAccount", 253, RequestMethod.POST),

    //绑定新账号   /thirdparty/bindingNewAccount
    GET_THIRPARTYBINDINGNEWACCOUNT("/thirdparty/bindingNewAccount", 254, RequestMethod.POST),

    //添加评论  /courseComment/addComment
    GET_COURSECOMMENT("/courseComment/addComment", 255, RequestMethod.POST),

    //获取老师信息 /teacher/getInfoById
    GET_TEACHERINFO("/teacher/getInfoById", 256, RequestMethod.GET),

    //保存学习进度 /course/saveLearnRate
    GET_SAVELEARNRATE("/course/saveLearnRate", 257, RequestMethod.POST),

    //获取信息详情  /notification/getMsgDetailById
    GET_MSGDETAILBYID("/notification/getMsgDetailById", 259, RequestMethod.GET),

    //增加课程播放数 /course/updatePlayCount
    GET_UPDATEPLAYCOUNT("/course/updatePlayCount", 260, RequestMethod.GET),

    /**
     * The semicolon ends the constant list, so new constants go above this one. Unlike the others,
     * its action begins with /api, so the built URL is the host followed by /api/userTask/getExp.
     */
    RECEIVE_REWARDS("/api/userTask/getExp", 346, RequestMethod.POST);


    /**
     * Starts true, so every HttpRequest method that checks isCacheable applies cacheMode; the two
     * uploadLogo methods never check it.
     */
    private boolean cacheable = true;//是否需要缓存
    /**
     * Applied to requests only while cacheable is true; only the four-argument constructor or
     * setCacheMode replaces this default.
     */
    private CacheMode cacheMode = CacheMode.ONLY_REQUEST_NETWORK;//缓存模式
    /**
     * Path appended to the UrlConfig host, for example /user/login; requestHTTPServer instead
     * treats it as the whole URL.
     */
    private String action;
    /**
     * Request code handed to CallServer with the request and returned in each IHttpListener
     * callback, so listeners can tell which call finished.
     */
    private int what;
    /**
     * HTTP verb passed straight to the StringRequest or EntityRequest constructor; GET and POST
     * are the only ones the constants here use.
     */
    private RequestMethod method;

    HttpConfig() {
    }

    /**
     * Used by every constant; the cache fields keep their initializers.
     */
    HttpConfig(String action, int what, RequestMethod method) {
        this.action = action;
        this.what = what;
        this.method = method;
    }

    /**
     * Lets a constant pick its own cache mode; cacheable is set true explicitly, matching the
     * field default.
     */
    HttpConfig(String action, int what, RequestMethod method, CacheMode cacheMode) {
        this.action = action;
        this.what = what;
        this.method = method;
        this.cacheable = true;
        this.cacheMode = cacheMode;
    }

    HttpConfig(String action, RequestMethod method) {
        this.action = action;
        this.method = method;
    }

    public int getWhat() {
        return what;
    }

    /**
     * Enum constants are singletons, so changing what here changes it for every later request
     * built from this constant, and listeners will then see the new code.
     */
    public void setWhat(int what) {
        this.what = what;
    }

    public RequestMethod getMethod() {
        return method;
    }

    /**
     * Affects only requests built after the call; HttpRequest reads getMethod() when it constructs
     * a request, so requests already queued keep their method.
     */
    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    /**
     * Read before each request is built; a false value leaves the request with whatever cache mode
     * the request class starts with.
     */
    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * Has effect only while cacheable is true, since HttpRequest reads getCacheMode only inside
     * that check.
     */
    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public String getAction() {
        return action;
    }

    /**
     * A new action takes effect on the next request; HttpRequest concatenates it with the host as
     * is, adding no separator.
     */
    public void setAction(String action) {
        this.action = action;
    }
}
