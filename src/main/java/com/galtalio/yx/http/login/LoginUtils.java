/*
 * Runs the app's account flows (SMS codes, registration, login, password reset, third-party
 * account binding) and an in-app update check. Each public method builds a request body, sends it
 * through HttpRequest and handles the reply in a listener that reacts only to its own request
 * code. On failure the listener shows the server's error message; on success it stores the
 * returned fields through DataHelper and opens the next screen. The update path shares static
 * state: getAppVersion sets mActivity, mId and the progress dialog fields, which MyContentObserver
 * and the install receiver read later, so it must run before either of them fires.
 */
package com.galtalio.yx.http.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.User;
import com.galtalio.yx.ui.login.GradeChoiceActivity;
import com.galtalio.yx.ui.login.LoginActivity;
import com.galtalio.yx.ui.login.ResetPassword;
import com.galtalio.yx.ui.main.activity.NavigationActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helpers for the account requests, plus static fields that hold the current update
 * download; only one download is tracked at a time because a second one overwrites these fields.
 */
public class LoginUtils {
    /**
     * 注册验证码
     */
    public static void registerCode(String loginName, int type) {
        // The body holds only the phone number and the code type; type is passed through
        // unchanged, so the caller decides which kind of code the server sends.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", loginName);
        jsonObject.put("type", type);
        // Success needs no handling here, so only a failed result is shown to the user; onFailed
        // and onFinish are empty because this request opens no progress dialog.
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST_VERIFY_NO, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // The listener compares the request code with the one it sent, so a callback that
                // carries a different code is ignored.
                if (what == HttpConfig.USER_REGIST_VERIFY_NO.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Sends the first registration step with the phone number, the encoded password and the SMS
     * code; the caller is expected to have opened a progress dialog, which onFinish closes.
     */
    public static void registerNext(String loginName, String password, String code, int type, BaseActivity activity) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", loginName);
        jsonObject.put("type", type);
        // The password goes through UiUtils.getBase64 before sending, and the other password
        // requests in this class do the same, except thirdpartyBindingAccount.
        jsonObject.put("password", UiUtils.getBase64(password));
        jsonObject.put("testCode", code);
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_REGIST.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage());
                    } else {
                        // Keeps the phone number, the plain password and the SMS code under fixed
                        // keys, so a later screen can read them back for the next registration
                        // step.
                        DataHelper.setStringSF(activity, "phoneNumber", loginName);
                        DataHelper.setStringSF(activity, "password", password);
                        DataHelper.setStringSF(activity, "passwordCode", code);
                        // The grade choice screen comes next, and the current activity is finished
                        // so that Back does not return to the first registration form.
                        UiUtils.startActivity(activity, GradeChoiceActivity.class);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after every reply, whether it succeeded or failed, so the progress
                // dialog is closed in both cases.
                activity.stopProgressDialog();
            }
        });

    }

    /**
     * 获取手机验证码
     */
    public static void registerPhoneNum(String loginName, int type, boolean isClose, Handler handlerButton) {
        // Asks the server to accept this phone number. Only after that succeeds does the method
        // start the 60-second button countdown and request the SMS code through registerCode, so a
        // rejected number gets neither.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", loginName);
        jsonObject.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST_PHONE_NUMBER, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_REGIST_PHONE_NUMBER.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage());
                    } else {
                        // The countdown runs on its own thread because it sleeps one second per
                        // step; it only posts Message objects, and handlerButton is expected to
                        // update the button on the thread it belongs to.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Counts from 60 down to 0 inclusive, which is 61 messages whose
                                // what values are 60, 59, …, 0, about one second apart. The
                                // handler can treat what == 0 as the end of the countdown.
                                for (int i = 60; i >= 0; i--) {

                                    try {
                                        // isClose is a captured parameter, so its value is fixed
                                        // for the whole loop; messages are sent and the thread
                                        // sleeps only when it is true.
                                        if (isClose) {
                                            Message message = new Message();
                                            message.what = i;
                                            handlerButton.sendMessage(message);
                                            Thread.sleep(1000);
                                        }


                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();

                        // The code request is a second, separate call. It is made after the
                        // countdown thread has started, so the button begins counting without
                        // waiting for the SMS request.
                        registerCode(loginName, type);
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Final registration step: sends the phone number, encoded password, SMS code, grade id and
     * school name, then stores the session the server returns and opens the main navigation
     * screen.
     */
    public static void registerOk(String loginName, String password, String code, String schoolName, int grade, int type, BaseActivity activity) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", loginName);
        jsonObject.put("type", type);
        jsonObject.put("password", UiUtils.getBase64(password));
        jsonObject.put("testCode", code);
        jsonObject.put("gradeId", grade);
        jsonObject.put("schoolName", schoolName);
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST_OK, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_REGIST_OK.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage());
                    } else {
                        // The reply is read as a loose JSON object rather than a User bean,
                        // because only userId, accessToken and userAvatar are taken from it.
                        JSONObject jsonObject = JSONObject.parseObject(result.getResult(), JSONObject.class);
                        DataHelper.setIntegerSF(activity, "gradeId", grade);
                        DataHelper.setStringSF(activity, "schoolName", schoolName);
                        DataHelper.setIntegerSF(activity, "userId", jsonObject.getInteger("userId"));
                        DataHelper.setStringSF(activity, "token", jsonObject.getString("accessToken"));
                        DataHelper.setStringSF(activity, "avatarUrl", jsonObject.getString("userAvatar"));
                        // Writing null under "password" removes the plain password that
                        // registerNext stored, now that a token exists for the session.
                        DataHelper.setStringSF(activity, "password", null);
                        UiUtils.startActivity(activity, NavigationActivity.class);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {
                activity.stopProgressDialog();
            }
        });

    }

    /**
     * Logs in with a user name and encoded password, then stores the whole user profile locally.
     * The calling activity is not finished here, unlike the registration and reset steps.
     */
    public static void login(String loginName, String password, BaseActivity activity) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", loginName);
        jsonObject.put("userPassword", UiUtils.getBase64(password));
        HttpRequest.requestPXJYServer(HttpConfig.USER_LOGIN,
                jsonObject,
                new IHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Result<String> result) {
                        if (what == HttpConfig.USER_LOGIN.getWhat()) {
                            if (!result.isSucceed()) {
                                UiUtils.makeText(result.getErrorMessage());
                            } else {
                                // fastjson maps the result string onto User; each field below is
                                // copied under its own key so other screens can read the profile
                                // without another request.
                                User user = JSON.parseObject(result.getResult(), User.class);
                                DataHelper.setStringSF(activity, "phoneNumber", loginName);
                                // The stored password is cleared on every successful login, so
                                // only the token is kept after sign-in.
                                DataHelper.setStringSF(activity, "password", null);
                                DataHelper.setIntegerSF(activity, "userId", user.getUserId());
                                DataHelper.setStringSF(activity, "token", user.getAccessToken());
                                DataHelper.setStringSF(activity, "avatarUrl", user.getHeadPortrait());
                                DataHelper.setStringSF(activity, "nickName", user.getNickName());
                                DataHelper.setStringSF(activity, "userName", user.getUserName());
                                DataHelper.setStringSF(activity, "phoneNumView", user.getPhoneNumView());
                                DataHelper.setLongSF(activity, "birth", user.getBirth());
                                DataHelper.setIntegerSF(activity, "gender", user.getGender());
                                DataHelper.setStringSF(activity, "genderVal", user.getGenderVal());
                                DataHelper.setIntegerSF(activity, "gradeId", user.getGradeId());
                                DataHelper.setStringSF(activity, "gradeVal", user.getGradeVal());
                                DataHelper.setStringSF(activity, "allCityName", user.getAllCityName());
                                DataHelper.setStringSF(activity, "schoolName", user.getSchool());
                                // The city and province come from the nested region object that
                                // getRegionVo returns, and each is stored as an id and a name.
                                DataHelper.setIntegerSF(activity, "cityId", user.getRegionVo().getCityId());
                                DataHelper.setStringSF(activity, "cityName", user.getRegionVo().getCityName());
                                DataHelper.setIntegerSF(activity, "provinceId", user.getRegionVo().getProvinceId());
                                DataHelper.setStringSF(activity, "provinceName", user.getRegionVo().getProvinceName());
                                UiUtils.startActivity(activity, NavigationActivity.class);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what) {

                    }

                    @Override
                    public void onFinish(int what) {
                        activity.stopProgressDialog();
                    }
                });

    }

    /**
     * 忘记密码下一步
     *
     * @param loginName
     * @param code
     * @param type
     * @param activity
     */
    public static void forgotPassword(String loginName, String code, int type, BaseActivity activity) {
        // First step of password reset: the server checks the phone number together with the SMS
        // code, and no new password is sent yet.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", loginName);
        jsonObject.put("testCode", code);
        jsonObject.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.USER_FORGOT_PASSWORD,
                jsonObject,
                new IHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Result<String> result) {
                        if (what == HttpConfig.USER_FORGOT_PASSWORD.getWhat()) {
                            if (!result.isSucceed()) {
                                UiUtils.makeText(result.getErrorMessage());
                            } else {
                                // The phone number and the verified code are stored so that
                                // ResetPassword can send them again with the new password in
                                // forgotPasswordOk.
                                DataHelper.setStringSF(activity, "phoneNumber", loginName);
                                DataHelper.setStringSF(activity, "passwordCode", code);
                                UiUtils.startActivity(activity, ResetPassword.class);
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                    }

                    @Override
                    public void onFinish(int what) {
                        activity.stopProgressDialog();
                    }
                });

    }

    /**
     * 忘记密码确认密码
     *
     * @param loginName
     * @param password
     * @param code
     * @param type
     * @param activity
     */
    public static void forgotPasswordOk(String loginName, String password, String code, int type, BaseActivity activity) {
        // Second step of password reset: sends the new password, encoded like the other password
        // requests, along with the same phone number, code and type as the first step.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", loginName);
        jsonObject.put("password", UiUtils.getBase64(password));
        jsonObject.put("testCode", code);
        jsonObject.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.USER_FORGOT_PASSWORD_OK, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_FORGOT_PASSWORD_OK.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage());
                    } else {
                        // Clears any stored plain password and returns to the login screen. The
                        // user must then sign in with the new password, because this reply stores
                        // no token.
                        DataHelper.setStringSF(activity, "password", null);
                        UiUtils.startActivity(activity, LoginActivity.class);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {
                activity.stopProgressDialog();
            }
        });

    }
    /**
     * Set by getAppVersion so that MyContentObserver, which gets no context of its own, can look
     * up the download service.
     */
    private static Activity mActivity;
    /**
     * Checks the server for a newer build and shows an update dialog when the version names
     * differ. Confirming the dialog starts a DownloadManager download, shows a progress dialog and
     * arms an install step that runs when the download completes.
     */
    public static void getAppVersion(Activity activity) {

        mActivity = activity;
        Map<String,String> maps=new HashMap<>();
        // The request sends the local version name with a "V" in front. The comparison below uses
        // the name without the prefix; for example, a local "1.2.0" is sent as "V1.2.0" and counts
        // as current only if the reply's versionName is "1.2.0".
        maps.put("versionName","V"+UiUtils.getVersionName(activity));
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_CCHECKVERSION,
                maps,
                new IHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Result<String> result) {
                        // Unlike the JSON requests above, this one goes through
                        // requestCDPXJYServer with a string map and the stored token, which is
                        // passed as the last argument.
                        if (what == HttpConfig.GET_CCHECKVERSION.getWhat()) {
                            if (!result.isSucceed()) {
                                UiUtils.makeText(result.getErrorMessage());
                            } else {
                                JSONObject jsonObject = JSONObject.parseObject(result.getResult(), JSONObject.class);

                                 String versionName = jsonObject.getString("versionName");//版本号
                                 boolean updated = jsonObject.getBooleanValue("updated");//是否升级
                                final String url = jsonObject.getString("apkUrl");//升级路径
                                if (UiUtils.getVersionName(activity).equals(versionName)) {
                                    UiUtils.makeText("已是最新版本");
                                } else {
                                    // The dialog can be closed neither by Back nor by touching
                                    // outside it, so one of its two buttons has to decide what
                                    // happens.
                                    final AlertDialog dlg = new AlertDialog.Builder(activity,R.style.Dialog_Transparent).create();
                                    dlg.setCanceledOnTouchOutside(false);
                                    dlg.setCancelable(false);
                                    dlg.show();
                                    final Window window = dlg.getWindow();
                                    // setContentView is called after show(), so the custom layout
                                    // replaces the dialog's content; the buttons and text are then
                                    // found in that window.
                                    window.setContentView(R.layout.alert_app_update);
                                    TextView queren = (TextView) window.findViewById(R.id.alert_yes);
                                    TextView quxiao = (TextView) window.findViewById(R.id.alert_cancle);
                                    TextView content = (TextView) window.findViewById(R.id.content_tv);
                                    content.setText(jsonObject.getString("versionContent"));
                                    // When the server marks the update as required, the cancel
                                    // button is hidden. Together with the non-cancelable dialog,
                                    // this leaves confirm as the only way out.
                                    if (updated) {
                                        quxiao.setVisibility(View.GONE);
                                    }
                                    queren.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The download manager is kept in a static field, and
                                            // the id that enqueue returns is stored in mId, which
                                            // the observer and the receiver both use to find this
                                            // download.
                                            mDownloadManager = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
                                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//通知栏显示
                                            request.setTitle("下载");
                                            request.setDescription("apk正在下载");
                                            // The APK is saved under a fixed file name in the
                                            // app's external Downloads folder.
                                            // registerInstallReceiver builds the same path, so the
                                            // two names must stay equal.
                                            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "dianfuxueyuan.apk");
                                             mId = mDownloadManager.enqueue(request);
                                            // The observer's Handler is created on the thread that
                                            // runs this click, so onChange is posted to that
                                            // thread. It cannot run until this method returns, and
                                            // by then mProgressWindow is set below.
                                            final MyContentObserver observer = new MyContentObserver(new Handler());
                                            // Registering with notifyForDescendants set to true
                                            // means a change to any row under the downloads URI
                                            // triggers onChange; the observer then filters by mId.
                                            activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);

                                            registerInstallReceiver(mId,  activity);

                                            // The update dialog is dismissed before the progress
                                            // dialog is shown, so only one of them is on screen.
                                            dlg.dismiss();
                                            mProgressDialog = new AlertDialog.Builder(activity,R.style.Dialog_Transparent).create();
                                            mProgressDialog.setCanceledOnTouchOutside(false);
                                            mProgressDialog.setCancelable(false);

                                            mProgressDialog.show();
                                             // The progress window is kept in a static field
                                             // because MyContentObserver looks up the bar and the
                                             // percent text in it on every change.
                                             mProgressWindow = mProgressDialog.getWindow();
                                            mProgressWindow.setContentView(R.layout.progress_dialog);



                                        }
                                    });
                                    // Cancel is visible only for optional updates, and it just
                                    // closes the dialog; no download is started.
                                    quxiao.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dlg.cancel();
                                        }
                                    });
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailed(int what) {

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                },DataHelper.getStringSF(activity, "token"));
    }
    /**
     * Download state shared by getAppVersion, MyContentObserver and registerInstallReceiver; mId
     * holds the id of the latest enqueued download.
     */
    private static DownloadManager mDownloadManager;
    private static long mId;
    private static BroadcastReceiver broadcastReceiver;

    /**
     * Refreshes the progress dialog whenever the download provider reports a change.
     */
    static class MyContentObserver extends ContentObserver {

        public MyContentObserver(Handler handler) {
            super(handler);
        }

        // 下载进度变化时刷新进度对话框
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onChange(boolean selfChange) {
            // The query is filtered by the stored mId, so changes to other downloads only lead to
            // a lookup of this one.
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mId);
            DownloadManager downloadManager = (DownloadManager)mActivity.getSystemService(Activity.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            // Nothing is updated when the cursor is null or has no row for this id.
            if (cursor != null && cursor.moveToFirst()) {
                int total_sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int dataIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    mProgressBar = (ProgressBar) mProgressWindow.findViewById(R.id.pb);
                    mPrecent = (TextView) mProgressWindow.findViewById(R.id.tv_precent);
                    int total_size = cursor.getInt(total_sizeIndex);
                    // The percent is downloaded bytes divided by total bytes, times 100, rounded
                    // down. For example, 3,500,000 of 10,000,000 bytes gives 35.0: the text shows
                    // "35.0%" because a float is joined to the string, and the bar is set to 35.
                    float percent = (float) Math.floor(cursor.getInt(dataIndex)
                            / (float)total_size*100);
                    mPrecent.setText(percent+"%");
                    mProgressBar.setProgress((int)percent);
                    // The dialog closes here once the percent reaches exactly 100; the completion
                    // receiver also dismisses it when the download finishes.
                    if(percent == 100){
                        mProgressDialog.dismiss();
                    }
            }
        }

    }
    /**
     * Progress dialog views; getAppVersion creates the dialog and window, and the observer fills
     * in the bar and the text view on each change.
     */
    private static ProgressBar mProgressBar;
    private static TextView mPrecent;
    private static Dialog mProgressDialog;
    private static Window mProgressWindow;
    private TextView mComplete;
    /**
     * Registers a receiver for download-complete broadcasts that opens the package installer for
     * the downloaded APK. The mId parameter shadows the static field, so the receiver keeps the id
     * it was given at registration.
     */
    private static void registerInstallReceiver(final long mId, final Activity activity) {
         broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other downloads carry a different id, and a missing extra gives
                // -1; neither case matches the id enqueued here.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (mId == id) {
                    mProgressDialog.dismiss();
                    // 自动安装apk
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // This path is the same folder and file name that the download request wrote
                    // to.
                    File apkFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dianfuxueyuan.apk");
                    // From Android N on, the APK is shared through FileProvider as a content URI
                    // with read permission; older versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        // setFlags replaces any earlier flags, and addFlags below ORs in NEW_TASK,
                        // so on Android N and above both flags stay set.
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority string must match a FileProvider declared in the manifest;
                        // if it does not, getUriForFile throws.
                        Uri contentUri = FileProvider.getUriForFile(context,"com.df1d1.dianfuxueyuan.fileprovider",apkFile);
                        install.setDataAndType(contentUri,"application/vnd.android.package-archive");

                    }else{
                        install.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
                    }
                    // NEW_TASK lets the installer start even when the activity that registered the
                    // receiver is no longer in front.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(install);

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver is registered on the passed activity, so it only receives broadcasts while
        // that registration exists.
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }

    //第三方登录

    public static void thirdpartyBindingAccount(String openId, String password, String phone, int type, final FragmentActivity activity) {
        // Links a third-party account, identified by openId, to an existing phone account. Here
        // the password is sent exactly as given, without the getBase64 step used by the other
        // requests.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openId", openId);
        jsonObject.put("password", password);
        jsonObject.put("phone", phone);
        jsonObject.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.GET_THIRPARTYBINDINGACCOUNT,
                jsonObject,
                new IHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Result<String> result) {
                        if (what == HttpConfig.GET_THIRPARTYBINDINGACCOUNT.getWhat()) {
                            if (!result.isSucceed()) {
                                UiUtils.makeText(result.getErrorMessage());
                            } else {
                                // On success the same profile fields as in login are stored,
                                // except that the phone number comes from the phone argument
                                // instead of a login name.
                                User user = JSON.parseObject(result.getResult(), User.class);
                                DataHelper.setStringSF(activity, "phoneNumber", phone);
                                DataHelper.setStringSF(activity, "password", null);
                                DataHelper.setIntegerSF(activity, "userId", user.getUserId());
                                DataHelper.setStringSF(activity, "token", user.getAccessToken());
                                DataHelper.setStringSF(activity, "avatarUrl", user.getHeadPortrait());
                                DataHelper.setStringSF(activity, "nickName", user.getNickName());
                                DataHelper.setStringSF(activity, "userName", user.getUserName());
                                DataHelper.setStringSF(activity, "phoneNumView", user.getPhoneNumView());
                                DataHelper.setLongSF(activity, "birth", user.getBirth());
                                DataHelper.setIntegerSF(activity, "gender", user.getGender());
                                DataHelper.setStringSF(activity, "genderVal", user.getGenderVal());
                                DataHelper.setIntegerSF(activity, "gradeId", user.getGradeId());
                                DataHelper.setStringSF(activity, "gradeVal", user.getGradeVal());
                                DataHelper.setStringSF(activity, "allCityName", user.getAllCityName());
                                DataHelper.setStringSF(activity, "schoolName", user.getSchool());
                                DataHelper.setIntegerSF(activity, "cityId", user.getRegionVo().getCityId());
                                DataHelper.setStringSF(activity, "cityName", user.getRegionVo().getCityName());
                                DataHelper.setIntegerSF(activity, "provinceId", user.getRegionVo().getProvinceId());
                                DataHelper.setStringSF(activity, "provinceName", user.getRegionVo().getProvinceName());
                                // No progress dialog is closed here because this method takes a
                                // plain FragmentActivity, and both onFinish and onFailed are
                                // empty.
                                UiUtils.startActivity(activity, NavigationActivity.class);

                            }
                        }
                    }

                    @Override
                    public void onFailed(int what) {

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });

    }

    public static void thirdpartyNewBindingAccount(String openId, String smsCode, String phone, int smsType, int type, final FragmentActivity activity) {
        // Binds a third-party account to a phone number checked by an SMS code instead of a
        // password; smsType and type are passed through as the caller gives them.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("openId", openId);
        jsonObject.put("smsCode", smsCode);
        jsonObject.put("phone", phone);
        jsonObject.put("smsType", smsType);
        jsonObject.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.GET_THIRPARTYBINDINGNEWACCOUNT,
                jsonObject,
                new IHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Result<String> result) {
                        if (what == HttpConfig.GET_THIRPARTYBINDINGNEWACCOUNT.getWhat()) {
                            if (!result.isSucceed()) {
                                UiUtils.makeText(result.getErrorMessage());
                            } else {
                                // The reply is parsed into User and stored field by field, in the
                                // same way as in login and thirdpartyBindingAccount, before the
                                // main navigation screen opens.
                                User user = JSON.parseObject(result.getResult(), User.class);
                                DataHelper.setStringSF(activity, "phoneNumber", phone);
                                DataHelper.setStringSF(activity, "password", null);
                                DataHelper.setIntegerSF(activity, "userId", user.getUserId());
                                DataHelper.setStringSF(activity, "token", user.getAccessToken());
                                DataHelper.setStringSF(activity, "avatarUrl", user.getHeadPortrait());
                                DataHelper.setStringSF(activity, "nickName", user.getNickName());
                                DataHelper.setStringSF(activity, "userName", user.getUserName());
                                DataHelper.setStringSF(activity, "phoneNumView", user.getPhoneNumView());
                                DataHelper.setLongSF(activity, "birth", user.getBirth());
                                DataHelper.setIntegerSF(activity, "gender", user.getGender());
                                DataHelper.setStringSF(activity, "genderVal", user.getGenderVal());
                                DataHelper.setIntegerSF(activity, "gradeId", user.getGradeId());
                                DataHelper.setStringSF(activity, "gradeVal", user.getGradeVal());
                                DataHelper.setStringSF(activity, "allCityName", user.getAllCityName());
                                DataHelper.setStringSF(activity, "schoolName", user.getSchool());
                                DataHelper.setIntegerSF(activity, "cityId", user.getRegionVo().getCityId());
                                DataHelper.setStringSF(activity, "cityName", user.getRegionVo().getCityName());
                                DataHelper.setIntegerSF(activity, "provinceId", user.getRegionVo().getProvinceId());
                                DataHelper.setStringSF(activity, "provinceName", user.getRegionVo().getProvinceName());
                                UiUtils.startActivity(activity, NavigationActivity.class);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what) {

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });

    }

}
