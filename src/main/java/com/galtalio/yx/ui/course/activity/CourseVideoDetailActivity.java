/*
 * Shows one course: a video player at the top, four info tabs below, and controls for buying,
 * commenting, collecting, sharing, the catalog and picture quality. initView reads the course id
 * and name from the launching intent and starts three server requests. The course-detail reply
 * fills shared state (ownership, stream list, saved position, current video id) and only then
 * builds the player, tabs and share content. Most click handlers therefore assume that reply has
 * arrived. The catalog popup, quality popup and next-video button all switch streams through
 * player.play, using subjectUrl and the stored definition preference. For owned courses, progress
 * is posted on completion, portrait back press and onStop, and phone-call states pause or resume
 * the player.
 */
package com.galtalio.yx.ui.course.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.NodeVideoTreeAdapter;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.api.UrlConfig;
import com.galtalio.yx.bean.CourseDetailInfo;
import com.galtalio.yx.bean.CourseSubject;
import com.galtalio.yx.bean.CourseSubjectUtil;
import com.galtalio.yx.bean.FilterText;
import com.galtalio.yx.listener.CallingStateListener;
import com.galtalio.yx.ui.course.fragment.CourseCatalogFragment;
import com.galtalio.yx.ui.course.fragment.CourseDetailFragment;
import com.galtalio.yx.ui.course.fragment.CourseEvaluateFragment;
import com.galtalio.yx.ui.course.fragment.CoursematerialFragment;
import com.galtalio.yx.ui.login.LoginActivity;
import com.galtalio.yx.ui.payment.activity.PaymentActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.MyUtils;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.Dept;
import com.galtalio.yx.widget.MyElideTextView;
import com.galtalio.yx.widget.Node;
import com.galtalio.yx.widget.NodeHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the call-state callback so registerMessageReceiver can pass this activity to
 * CallingStateListener as its listener.
 */
public class CourseVideoDetailActivity extends BaseActivity implements CallingStateListener.OnCallStateChangedListener {
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.rela_tv)
    LinearLayout rela_tv;
    @Bind(R.id.discount_price1)
    TextView discount_price1;
    @Bind(R.id.original_price1)
    MyElideTextView original_price1;
    @Bind(R.id.tv_buy)
    TextView tv_buy;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.rela_bottom)
    RelativeLayout rela_bottom;
    @Bind(R.id.tv_video_count)
    TextView tv_video_count;
    @Bind(R.id.app_tv_definition)
    TextView app_tv_definition;
    @Bind(R.id.video_view)
    IjkVideoView video_view;
    @Bind(R.id.img_catalog)
    ImageView img_catalog;
    @Bind(R.id.app_video_free)//免费预览
            RelativeLayout app_video_free;
    @Bind(R.id.app_video_status)
    LinearLayout app_video_status;//错误状态和播放完状态
    @Bind(R.id.tv_retry)
    TextView tv_retry;//重播按钮
    @Bind(R.id.app_video_replay_next)
    TextView app_video_replay_next;//播放下一首视频
    @Bind(R.id.play_course_name)
    TextView play_course_name;
    @Bind(R.id.img_collect)
    ImageView img_collect;
    @Bind(R.id.linear_collect)
    LinearLayout linear_collect;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.tv_catalog)
    TextView tv_catalog;
    @Bind(R.id.play_last_time)
    TextView play_last_time;
    @Bind(R.id.play_reset_time)
    TextView play_reset_time;
    @Bind(R.id.play_time_close)
    ImageView play_time_close;
    @Bind(R.id.app_video_play)
    ImageView app_video_play;
    @Bind(R.id.app_video_replay)
    LinearLayout app_video_replay;
    @Bind(R.id.app_video_play_time)
    LinearLayout app_video_play_time;

    /**
     * Created in initVideo, which runs only after a successful course-detail reply. It stays null
     * before that, which is why the lifecycle hooks check it.
     */
    GiraffePlayer player;
    private List<CourseSubject> newList;//课程列表
    private List<String> listTitle;
    private int courseId;
    private int subjectId;
    private String courseName;
    private BaseFragmentAdapter baseFragmentAdapter;
    private CourseDetailInfo courseDetailInfo;
    /**
     * Stream URLs for the current video, indexed by definition. The course-detail reply,
     * getVideoSubjectUrl and setSubjectUrl all replace it.
     */
    private List<FilterText> subjectUrl;
    private boolean isCollect;
    private double learnRatio;
    private PopupWindow popupWindow;
    private RelativeLayout layout;
    private SHARE_MEDIA share_media;
    private UMWeb web;
    private List<Fragment> fragmentList = new ArrayList<>();
    private Boolean isMyCourse = false;

    /**
     * The catalog rows currently visible, in display order. NodeVideoTreeAdapter and
     * expandOrCollapse both work on this same list, so row index and list index always match.
     */
    private LinkedList<Node> mLinkedList = new LinkedList<>();
    private ListView listview;
    private NodeVideoTreeAdapter mAdapter;
    private  List<Node> data ;

    /**
     * video and type are sent unchanged as the videoId and type parameters of both course-detail
     * requests.
     */
    private int video = 0;
    private int type = -1024;
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();
    public int totalTabNum = 4;
    public int openTabNum = 0;
    /**
     * Saved playback position in seconds, taken from the course details. initPlayVideo multiplies
     * it by 1000 for seekTo, and showLastTime shows it in the resume banner.
     */
    private int lastSaved;
    private boolean iswifi;
    private String definitionName;
    private CallingStateListener mCallingStateListener;
    private boolean isComment;
    private boolean isClose = true;//界面未销毁时为true
    /**
     * Counts the start of playback so that showLastTime and playCount run once per activity,
     * whichever start path fires first.
     */
    private int playedCount = 0;

    /**
     * Handles the countdown ticks that showLastTime posts on the main thread. Only what == 0 hides
     * the resume banner; what 5 to 1 do nothing. The isClose check keeps it from touching views
     * after onDestroy.
     */
    Handler handlerButton = new Handler() {

        @Override
        public void handleMessage(Message message) {
            if (isClose) {
                if (message.what == 0) {
                    app_video_play_time.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Storage permissions requested by setPermissions before the share dialog opens. Only the
     * first entry is checked; both are requested together.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    //权限请求码
    private static final int REQUECT_CODE_SDCARD = 1;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Stores courseString as the title used by later player.setTitle calls and returns it.
     */
    public String setCourseName(String courseString) {
        courseName = courseString;
        return courseName;
    }

    public boolean isMyCourse() {
        return isMyCourse;
    }

    public boolean isMyComment() {
        return isComment;
    }

    public int getVideoId() {
        return subjectId;
    }

    public List<CourseSubject> getSubjectList() {
        return newList;
    }

    public CourseDetailInfo getCourseDetailInfo() {
        return courseDetailInfo;
    }


    @Override
    public int getLayoutId() {
        return R.layout.course_video_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A missing courseId extra becomes 0. Appending "" makes courseName a non-null String even
        // when the extra is absent.
        courseId = getIntent().getIntExtra("courseId", 0);
        courseName = getIntent().getStringExtra("courseName") + "";

        // The course-detail request's onFailed or onFinish closes this dialog.
        startProgressDialog();
        // Runs before any request so that a definition preference is stored before the first play
        // reads it.
        setDefinition();
        initMeun();
        initDeatilInfo();
        registerMessageReceiver();
    }

    @Override
    public void initStatusBarColor() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.common_navigation_bar_color)
                .keyboardEnable(true)
                .init();
    }

    public double getLearnRatio() {
        return learnRatio;
    }

    /**
     * Builds the player for the current video. It depends on subjectUrl, lastSaved and courseName,
     * which the course-detail reply has already set.
     */
    public void initVideo() {
        //初始化视频
        getDefinition();
        // The stream is subjectUrl at the index UiUtils.definitionIntValue gives for the stored
        // definition, so that index must fall inside the list. lastSaved is passed to the
        // constructor as well.
        player = new GiraffePlayer(this, subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText(), lastSaved);
        player
                .setTitle(courseName)
                .onComplete(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // On the first buffering-start or first-frame event, this shows the resume
                        // banner and posts one play count; playedCount then blocks repeats.
                        // initPlayVideo raises playedCount itself, so a start through the
                        // free-preview overlay is not counted a second time here.
                        if (playedCount == 0) {
                            showLastTime();
                            playCount();
                            playedCount++;
                        }
                        Log.e("11111111111111111", "=============");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Log.e("2222222222222222222222", "=============");
                        break;
                    case 703:
                        Log.e("33333333333333333333", "=============");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (playedCount == 0) {
                            showLastTime();
                            playCount();
                            playedCount++;
                        }
                        Log.e("44444444444444", "=============");
                        break;
                }
            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Toast.makeText(getApplicationContext(), "视频播放错误", Toast.LENGTH_SHORT).show();
            }
        });
        // The completion listener sits on the video view, not the player. It shows the replay
        // panel and saves progress, and savaLearnRate sends nothing for courses the user does not
        // own.
        video_view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {//播放完成后显示重播并保存进度
                app_video_replay.setVisibility(View.VISIBLE);
                savaLearnRate();
            }
        });
    }

    //初始化viewpager
    private void initTabs() {

        //添加页面Fragment
        fragmentList.add(new CourseDetailFragment());
        // The fragment order must match the title order below and the casts in onPageSelected:
        // CourseDetailFragment, CourseCatalogFragment, CoursematerialFragment,
        // CourseEvaluateFragment at indexes 0 to 3.
        fragmentList.add(new CourseCatalogFragment());
        fragmentList.add(new CoursematerialFragment());
        fragmentList.add(new CourseEvaluateFragment());

        //页面标题
        listTitle = new ArrayList<>();
        listTitle.add("详情");
        listTitle.add("目录");
        listTitle.add("教材");
        listTitle.add("评价");

        //ViewPager的适配器
        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(baseFragmentAdapter);
        viewPager.setCurrentItem(0);
        // With an offscreen limit of 1, only the neighbours of the visible page are kept alive.
        // Each page gets its sendMessage call when it becomes selected.
        viewPager.setOffscreenPageLimit(1);

        //TabLayout加载viewpager
        tabs.setupWithViewPager(viewPager);

        //设置TabLayout模式
        MyUtils.dynamicSetTabLayoutMode(tabs);
        ((CourseDetailFragment) baseFragmentAdapter.getItem(0)).sendMessage();
        // onPageSelected does not fire for the page shown at start, so page 0 received its
        // sendMessage call just above. This listener covers later selections, calling sendMessage
        // on whichever of the four fragments was chosen.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ((CourseDetailFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                }
                if (position == 1) {
                    ((CourseCatalogFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                }
                if (position == 2) {
                    ((CoursematerialFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                }
                if (position == 3) {
                    ((CourseEvaluateFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * wifi的提示框
     */
    private void isAlertWifi() {
        // On Wi-Fi nothing happens here, and the free-preview overlay stays until tapped
        // (freeVideo). Off Wi-Fi, the stored "iswifi" flag decides. If it is false, the current
        // stream starts at once. If it is true, a dialog appears: cancel closes the activity and
        // confirm starts the stream.
        if (!NetWorkUtils.isWifiConnected(this)) {//wifi下的播放不用提示框
            iswifi = DataHelper.getBooleanSF(this, "iswifi");
            if (!iswifi) {
                getDefinition();
                app_video_free.setVisibility(View.GONE);
                    player.setTitle(courseName);
                    player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
                    player.setTitle(courseName);
            } else {
                AlertDialog dlg = new AlertDialog.Builder(mContext, R.style.Dialog_Transparent).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.alert_wifi_choose);
                TextView alertCancle = (TextView) window.findViewById(R.id.alert_cancle);
                alertCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        dlg.cancel();
                    }
                });

                TextView alertOK = (TextView) window.findViewById(R.id.alert_yes);
                alertOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDefinition();
                        app_video_free.setVisibility(View.GONE);
                        player.setTitle(courseName);
                        player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
                        player.setTitle(courseName);
                        dlg.cancel();
                    }
                });
            }
        }
    }

    @OnClick(R.id.linear_collect)
    public void changeCollect() {
        // isCollect picks which request to send. addCollect and cancelCollect change the flag only
        // when the server reports success, so the icon always follows the confirmed state.
        if (isCollect) {
            cancelCollect();
        } else {
            addCollect();
        }
    }

    @OnClick(R.id.play_time_close)
    public void playClose() {
        // Hides the resume banner at once. Otherwise the countdown in showLastTime hides it after
        // about five seconds.
        app_video_play_time.setVisibility(View.GONE);
    }

    @OnClick(R.id.play_reset_time)
    public void playRestTime() {
        // Plays the current video again with the stored definition. Unlike initPlayVideo, it does
        // not seek to lastSaved.
        getDefinition();
        player.setTitle(courseName);
        player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
        app_video_free.setVisibility(View.GONE);
    }

    @OnClick(R.id.app_video_replay_next)
    public void getSubjectUrlNext() {
        // Only owned courses can advance. subjectId is raised by one and passed to
        // getVideoSubjectUrl, which sets it to the same id again when the new streams arrive.
        // Example: subjectId 41 becomes 42, and the request asks for videoId 42.
        if (isMyCourse) {
            player.getDuration();
            subjectId += 1;
            getVideoSubjectUrl(subjectId);
        } else {
            UiUtils.makeText("该视频播放需要付费");
        }
    }

    private void getDefinition() {
        // Rereads the stored definition label before each play, so a choice made in the quality
        // popup applies to every later play.
        definitionName = DataHelper.getStringSF(mContext, "definition");
    }

    private void setDefinition() {
        definitionName = DataHelper.getStringSF(mContext, "definition");
        // On first use no preference is stored yet, so the label's current text from the layout
        // becomes the default.
        if (definitionName == null) {
            DataHelper.setStringSF(mContext, "definition", app_tv_definition.getText().toString());
        }
    }

    public void setSubjectUrl(final List<FilterText> subjectUrl, int videoId) {
        // Lets a caller switch to another video's stream list and start it. player must already
        // exist, so this only works after the course-detail reply has run initVideo.
        this.subjectUrl = subjectUrl;
        this.subjectId = videoId;
        getDefinition();
        app_video_free.setVisibility(View.GONE);
        player.setTitle(courseName);
        player.play(this.subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
    }

    @OnClick(R.id.app_video_free)
    public void freeVideo() {
        initPlayVideo();
    }

    private void showLastTime() {
        // Runs only when there is a saved position. The banner shows it formatted by
        // DateChange.generateTime. A worker thread then posts what = 5, 4, 3, 2, 1, 0 one second
        // apart, so handlerButton hides the banner when 0 arrives, about five seconds later.
        if (lastSaved > 0) {
            app_video_play_time.setVisibility(View.VISIBLE);
            play_last_time.setText(DateChange.generateTime(lastSaved));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If the activity is destroyed during the countdown, isClose becomes false.
                    // Each remaining pass then skips both the send and the sleep, so the thread
                    // finishes almost at once.
                    for (int i = 5; i >= 0; i--) {
                        try {
                            if (isClose) {
                                Message message = new Message();
                                message.what = i;
                                handlerButton.sendMessage(message);
                                //休眠1000ms
                                Thread.sleep(1000);
                            }
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    private void initPlayVideo() {
        // Needs a non-empty stream list; otherwise the tap does nothing. lastSaved is in seconds,
        // so it is multiplied by 1000 for seekTo: 90 saved seconds become a seek to 90000 ms.
        // playedCount is raised first so the player's info callback does not call playCount again.
        if (subjectUrl != null && subjectUrl.size() > 0) {
            playedCount++;
            showLastTime();
            getDefinition();
            player.setTitle(courseName);
            player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
            player.seekTo(lastSaved * 1000, true);
            app_video_free.setVisibility(View.GONE);
            playCount();
        }
    }


    @OnClick(R.id.tv_retry)
    public void VideoRepty() {
        getDefinition();
        // Replays after an error or completion. If the chosen stream's URL is null, only the title
        // and the status panel change.
        if (subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText() != null) {
            player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
        }
        player.setTitle(courseName);
        app_video_status.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_share)
    public void shareVideo() {
        // intoUMWeb read the teacher's avatar and intro into web, so sharing is offered only when
        // the details have arrived with teacher info.
        if (courseDetailInfo != null && courseDetailInfo.getTeacherInfo() != null) {
            // The storage permission request is sent before the dialog opens. The dialog does not
            // wait for the answer.
            setPermissions();
            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.MyDialogStyle).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            View view = View.inflate(this, R.layout.activity_share, null);
            dialog.setView(view, 0, 0, 0, 0);

            RelativeLayout qqLayout = (RelativeLayout) view.findViewById(R.id.qqRelayout);
            RelativeLayout weixinLayout = (RelativeLayout) view.findViewById(R.id.weixinRelayout);
            RelativeLayout weiboLayout = (RelativeLayout) view.findViewById(R.id.weiboRelayout);
            TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
            TextView shardTitle = (TextView) view.findViewById(R.id.share_title);
            shardTitle.setText("将课程分享到");
            qqLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // intoUMWeb fills platforms in the order QQ, WEIXIN, SINA. The QQ, weibo and
                    // weixin rows therefore use indexes 0, 2 and 1.
                    share_media = platforms.get(0).mPlatform;
                    shareMedia(share_media);
                    dialog.dismiss();
                }
            });

            weiboLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_media = platforms.get(2).mPlatform;
                    shareMedia(share_media);
                    dialog.dismiss();
                }
            });

            weixinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_media = platforms.get(1).mPlatform;
                    shareMedia(share_media);
                    dialog.dismiss();
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_popup_dir);
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            // Once the dialog is shown, its window is anchored at the bottom and stretched to the
            // full display width.
            params.width = getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(params);
        }
    }

    @OnClick(R.id.tv_catalog)
    public void openCatalog() {
        mLinkedList.clear();
        // mLinkedList is cleared first because showCatalog appends a new sorted tree. Without the
        // clear, rows would repeat. This entry also switches the player to full screen before the
        // popup opens.
        player.playInFullScreen(true);
        showCatalog();
    }

    @OnClick(R.id.img_catalog)
    public void openCatalog2() {
        // Same catalog popup as openCatalog, but the player keeps its current size.
        mLinkedList.clear();
        showCatalog();
    }

    @OnClick(R.id.app_tv_definition)
    public void changeDefinition() {
        player.playInFullScreen(true);
        showDefinition();
    }


    @OnClick(R.id.tv_buy)
    public void startPaymentActivity() {
        // A stored phone number counts as being logged in. The session-conflict branch of the
        // course-detail request clears it, so the next tap here opens LoginActivity.
        String phoneNumber = DataHelper.getStringSF(mContext, "phoneNumber");
        if (phoneNumber != null) {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            intent.putExtra("id", courseId);
            intent.putExtra("type", 1);
            intent.putExtra("orderId", 0);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_comment)
    public void startCommentActivity() {
        Intent intent = new Intent(mContext, CourseCommentActivity.class);
        intent.putExtra("courseId", courseId);
        // Uses request code 1. onActivityResult hides the comment button when the comment screen
        // returns result code 1.
        startActivityForResult(intent, 1);
    }

    private void intoUMWeb() {
        // Rebuilds the platform list in the fixed order that shareVideo's rows index into. It also
        // builds the shared link from the configured host and the course id, for example host +
        // "/course/12/detail" for course 12, with the thumbnail and description taken from teacher
        // info when present.
        platforms.clear();
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());

        String url = UrlConfig.getInstance().getPHostUrl() + "/course/" + courseId + "/detail";
        web = new UMWeb(url);
        web.setTitle(courseName);
        if (courseDetailInfo.getTeacherInfo() != null) {
            web.setThumb(new UMImage(this, courseDetailInfo.getTeacherInfo().getTeacherAvatar()));
            web.setDescription(courseDetailInfo.getTeacherInfo().getTeacherIntro());
        }
    }

    /**
     * android6.0动态加载权限问题
     */
    private void setPermissions() {
        int sdRead = ContextCompat.checkSelfPermission(this, PERMISSIONS[0]);
        if (sdRead != PackageManager.PERMISSION_GRANTED) {
            //进行权限请求
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUECT_CODE_SDCARD);
        }
    }

    /**
     * 选择清晰度
     */
    private void showDefinition() {

        // The position is captured when the popup opens. Each choice restarts the new stream at
        // that point, even if playback moved on while the popup was open.
        final int currentPosition = video_view.getCurrentPosition();
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.video_defition, null);
        final TextView tv_liu = (TextView) layout.findViewById(R.id.tv_liu);
        final TextView tv_gao = (TextView) layout.findViewById(R.id.tv_gao);
        TextView tv_chao = (TextView) layout.findViewById(R.id.tv_chao);
        // Highlights the row that matches the label's current text, so the popup opens showing the
        // active quality.
        if (app_tv_definition.getText().equals("流畅")) {
            tv_liu.setTextColor(getResources().getColor(R.color.main_color));
        } else if (app_tv_definition.getText().equals("高清")) {
            tv_gao.setTextColor(getResources().getColor(R.color.main_color));
        } else if (app_tv_definition.getText().equals("超清")) {
            tv_chao.setTextColor(getResources().getColor(R.color.main_color));
        }


        popupWindow = new PopupWindow(mContext);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.anim_popup_defition);

        popupWindow.setTouchable(true);
        //点击外部popupwindow消失
        popupWindow.setOutsideTouchable(true);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);


        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(app_tv_definition, Gravity.RIGHT, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The three rows play subjectUrl entries 0, 1 and 2 directly, not through
        // definitionIntValue. Each one also stores its label as the new preference for later plays
        // and hides the free-preview overlay.
        tv_liu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_tv_definition.setText("流畅");
                DataHelper.setStringSF(mContext, "definition", app_tv_definition.getText().toString());
                tv_liu.setTextColor(getResources().getColor(R.color.main_color));
                tv_gao.setTextColor(getResources().getColor(R.color.white));
                tv_chao.setTextColor(getResources().getColor(R.color.white));
                app_video_free.setVisibility(View.GONE);
                player.play(subjectUrl.get(0).getText());
                player.seekTo(currentPosition, true);
                popupWindow.dismiss();
            }
        });
        tv_gao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_tv_definition.setText("高清");
                tv_gao.setTextColor(getResources().getColor(R.color.main_color));
                tv_liu.setTextColor(getResources().getColor(R.color.white));
                tv_chao.setTextColor(getResources().getColor(R.color.white));
                DataHelper.setStringSF(mContext, "definition", app_tv_definition.getText().toString());
                player.play(subjectUrl.get(1).getText());
                player.seekTo(currentPosition, true);
                app_video_free.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        tv_chao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_tv_definition.setText("超清");
                DataHelper.setStringSF(mContext, "definition", app_tv_definition.getText().toString());
                tv_chao.setTextColor(getResources().getColor(R.color.main_color));
                tv_gao.setTextColor(getResources().getColor(R.color.white));
                tv_liu.setTextColor(getResources().getColor(R.color.white));
                app_video_free.setVisibility(View.GONE);
                player.play(subjectUrl.get(2).getText());
                player.seekTo(currentPosition, true);
                popupWindow.dismiss();
            }
        });
    }

    private void initMeun() {
        // Fetches the course's subject tree for the catalog popup. Until this succeeds, newList
        // stays null and showCatalog shows nothing. Failures are ignored.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseId", courseId + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COURSESUBJECTLIST, paramsMap, new IHttpListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // isDestroyed exists only from API 17, hence the version guard. The reply
                        // is dropped if the activity is finishing or already gone.
                        if (CourseVideoDetailActivity.this == null ||
                                CourseVideoDetailActivity.this.isFinishing() ||
                                CourseVideoDetailActivity.this.isDestroyed()) {
                            return;
                        }
                    }
                    newList = JSON.parseArray(result.getResult(), CourseSubject.class);
                    newList = CourseSubjectUtil.getCourseSubjectList(newList, -1);
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));

    }

    /**
     * 展示课程目录弹窗
     */
    private void showCatalog() {

        // Each subject becomes a Dept node carrying its ids, name, status, video, free flag,
        // duration, PDF link and this activity's ownership flag. NodeHelper.sortNodes orders them,
        // and the result is appended to mLinkedList, which the adapter shows as rows.
        if (newList != null && newList.size() > 0) {
            layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_catalog_popu, null);
            listview = (ListView) layout.findViewById(R.id.id_tree);
            data = new ArrayList<>();
            for (int i = 0; i < newList.size(); i++) {
                data.add(new Dept(newList.get(i).getId(), newList.get(i).getParentId(), newList.get(i).getName(), newList.get(i).getStatus(), newList.get(i).getVideo(), newList.get(i).getIsFreeToWatch(), newList.get(i).getDuration(), isMyCourse(), newList.get(i).getPdfLink(), newList.get(i).getVideoId()));
            }

            mLinkedList.addAll(NodeHelper.sortNodes(data));
            mAdapter = new NodeVideoTreeAdapter(mContext, listview, mLinkedList);
            listview.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            popupWindow = new PopupWindow(mContext);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.anim_popup_defition);

            popupWindow.setTouchable(true);
            //点击外部popupwindow消失
            popupWindow.setOutsideTouchable(true);
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);


            popupWindow.setContentView(layout);
            popupWindow.showAtLocation(video_view, Gravity.RIGHT, 0, 0);
            // A row's click position equals its index in mLinkedList, which is what
            // expandOrCollapse expects.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    expandOrCollapse(position);
                }

            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });


        }
    }

    private void expandOrCollapse(int position) {
        Node n = mLinkedList.get(position);

        //非叶子节点展开或折叠，叶子节点播放视频
        if (n != null && !n.isLeaf()) {
            // Collapsing removes each child row at position + 1, letting the next row slide up
            // into that slot. Example: rows n(2), A(3), A1(4), B(5) with A expanded. collapse(A,
            // 3) removes A1, the loop removes A, and then it removes B, leaving n at 2.
            boolean isExpand = n.isExpand();
            if (isExpand) {
                List<Node> list = n.get_childrenList();
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    Node node = list.get(i);
                    if (node.isExpand()) {
                        collapse(node, position + 1);
                    }
                    mLinkedList.remove(position + 1);
                }
            } else {
                // Expanding inserts only the direct children right after the row. Deeper rows
                // appear when their own parent row is expanded.
                mLinkedList.addAll(position + 1, n.get_childrenList());
            }
            n.setIsExpand(!isExpand);//改变模板中的节点展开或合并状态
            mAdapter.notifyDataSetChanged();
        } else {
            // A leaf plays when the course is owned or the item is free. The popup closes, the
            // item's id is requested as a video, and its label becomes the player title. Otherwise
            // a paid-video toast is shown.
            if (n.isMyCourse() || n.getIsFreeToWatch()) {
                popupWindow.dismiss();
                getVideoSubjectUrl((Integer) n.get_id());
                setCourseName(n.get_label());
            } else {
                popupWindow.dismiss();
                UiUtils.makeText("该视频播放需要付费");
            }
        }
    }

    /**
     * Clears n's flag and removes its visible children, which sit right after position. An
     * expanded child is collapsed first, so its rows are gone before the child's own row is
     * removed at position + 1.
     */
    private void collapse(Node n, int position) {
        n.setIsExpand(false);
        List<Node> list = n.get_childrenList();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            Node node = list.get(i);
            if (node.isExpand()) {
                collapse(node, position + 1);
            }
            mLinkedList.remove(position + 1);
        }
    }

    /**
     * 获取课程详情里的视频url
     */
    private void getVideoSubjectUrl(final int videoId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Asks for one video's streams with type 0. The reply's "text" array replaces subjectUrl.
        // subjectId changes only after that, so a failed request leaves the previous video as the
        // one savaLearnRate reports.
        paramsMap.put("courseId", courseId + "");
        paramsMap.put("videoId", videoId + "");
        paramsMap.put("type", 0 + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEOSUBJECTURL, paramsMap, new IHttpListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (CourseVideoDetailActivity.this == null ||
                                CourseVideoDetailActivity.this.isFinishing() ||
                                CourseVideoDetailActivity.this.isDestroyed()) {
                            return;
                        }

                    }
                    JSONObject obj = JSON.parseObject(result.getResult());
                    subjectUrl = JSON.parseArray(obj.getJSONArray("text").toJSONString(), FilterText.class);
                    getDefinition();
                    app_video_free.setVisibility(View.GONE);
                    player.setTitle(courseName);
                    player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
                    subjectId = videoId;
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * 获取课程详情
     */
    private void initDeatilInfo() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseId", courseId + "");
        paramsMap.put("videoId", video + "");
        paramsMap.put("type", type + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COURSEINFO, paramsMap, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // isDestroyed needs API 17, so the finishing or destroyed check runs only on
                    // those versions. A late reply then cannot touch views of a closed activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (CourseVideoDetailActivity.this == null ||
                                CourseVideoDetailActivity.this.isFinishing() ||
                                CourseVideoDetailActivity.this.isDestroyed()) {
                            return;
                        }
                    }
                    courseDetailInfo = JSON.parseObject(result.getResult(), CourseDetailInfo.class);
                    // A parsed body whose error message is "417" takes the else branch, which
                    // disables controls and shows the frozen-course toast.
                    if (courseDetailInfo != null && !result.getErrorMessage().equals("417")) {
                        tv_video_count.setText(courseDetailInfo.getPlayCount() + "");
                        isCollect = JSON.parseObject(result.getResult()).getBooleanValue("isCollected");
                        isComment = JSON.parseObject(result.getResult()).getBooleanValue("isMyComment");
                        discount_price1.setText("￥" + courseDetailInfo.getDiscountPrice());
                        // A negative original price shows an empty text. Otherwise the price is
                        // prefixed with the currency sign, for example "￥199.0".
                        original_price1.setText(courseDetailInfo.getOriginalPrice().doubleValue() < 0 ? "" : "￥" + courseDetailInfo.getOriginalPrice());
                        if (isCollect) {
                            img_collect.setBackgroundResource(R.mipmap.icon_collected);
                        } else {
                            img_collect.setBackgroundResource(R.mipmap.icon_collect);
                        }
                        // These fields drive playback. subjectUrl chooses the streams, lastSaved
                        // the resume point, and subjectId the video that savaLearnRate reports.
                        isMyCourse = JSON.parseObject(result.getResult()).getBoolean("isMyCourse");
                        subjectUrl = courseDetailInfo.getSubjectUrl();
                        learnRatio = courseDetailInfo.getLearnRatio();
                        lastSaved = courseDetailInfo.getLastSaved();
                        subjectId = courseDetailInfo.getVideoId();

                        if (courseName.equals(" ")) {
                            courseName = courseDetailInfo.getCourseName();
                        }
                        play_course_name.setText(courseName);
                        //判断是否购买过课程

                        if (isMyCourse) {
                            // Owned courses hide the buy bar and show the comment button only if
                            // the user has not commented yet. Other courses show the buy bar and
                            // never the comment button. getScreenStates applies the same rule
                            // again after rotation.
                            rela_bottom.setVisibility(View.GONE);
                            if (isComment) {
                                tv_comment.setVisibility(View.GONE);
                            } else {
                                tv_comment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rela_bottom.setVisibility(View.VISIBLE);
                            tv_comment.setVisibility(View.GONE);
                        }

                        // Order matters here. initVideo needs subjectUrl, lastSaved and the
                        // definition preference. initTabs and isAlertWifi need the player to
                        // exist. intoUMWeb reads courseDetailInfo.
                        initVideo();
                        initTabs();
                        isMyCourse();
                        isMyComment();
                        getCourseName();
                        isAlertWifi();
                        intoUMWeb();
                    } else {
                        // For a frozen course, the catalog, share, preview, collect, comment and
                        // definition controls lose their click listeners before the toast appears.
                        tv_catalog.setOnClickListener(null);
                        img_catalog.setOnClickListener(null);
                        tv_share.setOnClickListener(null);
                        app_video_free.setOnClickListener(null);
                        linear_collect.setOnClickListener(null);
                        tv_comment.setOnClickListener(null);
                        app_tv_definition.setOnClickListener(null);
                        UiUtils.makeText("该课程已被冻结");
                    }
                } else {
                    // This exact session-conflict message also clears the stored phone number,
                    // token and avatar URL, so startPaymentActivity treats the user as logged out.
                    if (result.getErrorMessage().equals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码")) {
                        UiUtils.makeText(result.getErrorMessage());
                        DataHelper.setStringSF(mContext, "phoneNumber", null);
                        DataHelper.setStringSF(mContext, "token", null);
                        DataHelper.setStringSF(mContext, "avatarUrl", null);
                    } else {
                        UiUtils.makeText(result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // Both onFailed and onFinish close the progress dialog opened in initView.
                stopProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * 获取课程详情
     */
    private void initDeatilInfo2() {
        // Called from onRestart. It refreshes the same fields and views as initDeatilInfo but does
        // not rebuild the player, tabs or share data. The new subjectUrl and lastSaved take effect
        // only at the next play.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseId", courseId + "");
        paramsMap.put("videoId", video + "");
        paramsMap.put("type", type + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COURSEINFO, paramsMap, new IHttpListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    if (CourseVideoDetailActivity.this == null ||
                            CourseVideoDetailActivity.this.isFinishing() ||
                            CourseVideoDetailActivity.this.isDestroyed()) {
                        return;
                    }
                    courseDetailInfo = JSON.parseObject(result.getResult(), CourseDetailInfo.class);
                    if (courseDetailInfo != null && !result.getErrorMessage().equals("417")) {
                        tv_video_count.setText(courseDetailInfo.getPlayCount() + "");
                        isCollect = JSON.parseObject(result.getResult()).getBooleanValue("isCollected");
                        isComment = JSON.parseObject(result.getResult()).getBooleanValue("isMyComment");
                        discount_price1.setText("￥" + courseDetailInfo.getDiscountPrice());
                        original_price1.setText(courseDetailInfo.getOriginalPrice().doubleValue() < 0 ? "" : "￥" + courseDetailInfo.getOriginalPrice());
                        if (isCollect) {
                            img_collect.setBackgroundResource(R.mipmap.icon_collected);
                        } else {
                            img_collect.setBackgroundResource(R.mipmap.icon_collect);
                        }
                        isMyCourse = JSON.parseObject(result.getResult()).getBoolean("isMyCourse");
                        subjectUrl = courseDetailInfo.getSubjectUrl();
                        learnRatio = courseDetailInfo.getLearnRatio();
                        lastSaved = courseDetailInfo.getLastSaved();
                        subjectId = courseDetailInfo.getVideoId();

                        if (courseName.equals(" ")) {
                            courseName = courseDetailInfo.getCourseName();
                        }
                        play_course_name.setText(courseName);
                        //判断是否购买过课程

                        if (isMyCourse) {
                            rela_bottom.setVisibility(View.GONE);
                            if (isComment) {
                                tv_comment.setVisibility(View.GONE);
                            } else {
                                tv_comment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rela_bottom.setVisibility(View.VISIBLE);
                            tv_comment.setVisibility(View.GONE);
                        }
                        isMyCourse();
                        isMyComment();
                    } else {
                        tv_catalog.setOnClickListener(null);
                        img_catalog.setOnClickListener(null);
                        tv_share.setOnClickListener(null);
                        app_video_free.setOnClickListener(null);
                        linear_collect.setOnClickListener(null);
                        tv_comment.setOnClickListener(null);
                        app_tv_definition.setOnClickListener(null);
                        UiUtils.makeText("该课程已被冻结");
                    }
                } else {
                    if (result.getErrorMessage().equals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码")) {
                        UiUtils.makeText(result.getErrorMessage());
                        DataHelper.setStringSF(mContext, "phoneNumber", null);
                        DataHelper.setStringSF(mContext, "token", null);
                        DataHelper.setStringSF(mContext, "avatarUrl", null);
                    } else {
                        UiUtils.makeText(result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                stopProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Posts the course id as JSON. On success the flag and icon switch to not collected;
        // otherwise the server's message is shown.
        JSONObject json = new JSONObject();
        json.put("courseId", courseId);
        HttpRequest.requestPXJYServer(HttpConfig.GET_CANCELCOLLECT, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    UiUtils.makeText("已取消收藏");
                    isCollect = false;
                    img_collect.setBackgroundResource(R.mipmap.icon_collect);
                } else {
                    UiUtils.makeText(result.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * 收藏课程
     */
    private void addCollect() {
        // The counterpart of cancelCollect. The flag becomes true and the filled icon appears only
        // after the server confirms.
        JSONObject json = new JSONObject();
        json.put("courseId", courseId);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ADDCOLLECT, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    UiUtils.makeText("已收藏");
                    isCollect = true;
                    img_collect.setBackgroundResource(R.mipmap.icon_collected);
                } else {
                    UiUtils.makeText(result.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // player is null until the course-detail reply arrives, hence the null checks in every
        // lifecycle hook.
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Progress is saved before player.stop, which releases the video and its position.
            savaLearnRate();
            player.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            // Forwards the rotation to the player, then applies the bottom-bar rule for the new
            // orientation.
            player.onConfigurationChanged(newConfig);
        }
        getScreenStates();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait and closes any open popup. Back in portrait saves
        // progress and finishes. Both paths consume the key, so super never handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                savaLearnRate();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every share outcome closes the progress dialog and shows a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            stopProgressDialog();
            Toast.makeText(CourseVideoDetailActivity.this.mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            stopProgressDialog();
            Toast.makeText(CourseVideoDetailActivity.this.mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            stopProgressDialog();
            Toast.makeText(CourseVideoDetailActivity.this.mContext, "分享已取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * web is built by intoUMWeb after the course details arrive. shareVideo only reaches this call
     * once those details exist.
     */
    private void shareMedia(SHARE_MEDIA platform) {
        new ShareAction(this).withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI, so share flows that return through an activity
        // result still reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the comment screen hides the comment button, with no detail reload.
        if (resultCode == 1) {
            tv_comment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting isClose to false stops handlerButton and the countdown thread from touching
        // views after destruction.
        isClose = false;
        // The listener created in registerMessageReceiver during initView is stopped and dropped
        // here.
        mCallingStateListener.stopListener();
        mCallingStateListener = null;
        UMShareAPI.get(this).release();
        if (player != null) {
            // Progress was saved in onStop, before the player was stopped.
            player.onDestroy();
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 注册电话监听
     */
    private void registerMessageReceiver() {
        // Starts listening for call-state changes. onCallStateChanged receives them until
        // onDestroy stops the listener.
        mCallingStateListener = new CallingStateListener(this);
        mCallingStateListener.setOnCallStateChangedListener(this);
        mCallingStateListener.startListener();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // State 0 resumes the player; states 1, 2 and 3 pause it. Any other value is ignored.
        switch (state) {
            case 0://挂断
                if (player != null) {
                    player.onResume();
                }
                Log.i("STATE_IDLE=======", "当前状态为挂断");
                break;
            case 1://接听
                Log.i("STATE_IN======", "当前状态为接听");
                if (player != null) {
                    player.pause();
                }
                break;
            case 2://拨打
                if (player != null) {
                    player.pause();
                }
                Log.i("STATE_OUT========", "当前状态为拨打，拨打号码：" + incomingNumber);
                break;
            case 3://响铃
                Log.i("STATE_IN======", "当前状态为响铃");
                if (player != null) {
                    player.pause();
                }
                break;
            default:
                break;
        }
    }

    private void getScreenStates() {
        // Landscape hides the comment button, buy bar and info area. Portrait shows the info area
        // again, and applies the ownership rule only once courseDetailInfo exists; before that the
        // bars stay as they were.
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv_comment.setVisibility(View.GONE);
            rela_bottom.setVisibility(View.GONE);
            rela_tv.setVisibility(View.GONE);
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            rela_tv.setVisibility(View.VISIBLE);
            if (courseDetailInfo != null) {
                if (isMyCourse) {
                    rela_bottom.setVisibility(View.GONE);
                    if (isComment) {
                        tv_comment.setVisibility(View.GONE);
                    } else {
                        tv_comment.setVisibility(View.VISIBLE);
                    }
                } else {
                    rela_bottom.setVisibility(View.VISIBLE);
                    tv_comment.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 保存学习进度
     */
    private void savaLearnRate() {
        // Only owned courses report progress, and the reply is ignored. The position is sent in
        // whole seconds: 125400 ms becomes 125.
        if (isMyCourse) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseId", courseId);
            jsonObject.put("currentTime", player.getCurrentPosition() / 1000);
            jsonObject.put("subjectId", subjectId);
            HttpRequest.requestPXJYServer(HttpConfig.GET_SAVELEARNRATE, jsonObject, new IHttpListener<String>() {
                @Override
                public void onSucceed(int what, Result<String> result) {
                }

                @Override
                public void onFailed(int what) {
                }

                @Override
                public void onFinish(int what) {
                }

            }, DataHelper.getStringSF(mContext, "token"));
        }
    }

    private void playCount() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseId", courseId + "");
        // The server replies with the updated play count, which replaces the number shown in
        // tv_video_count.
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_UPDATEPLAYCOUNT, paramsMap, new IHttpListener<String>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    if (CourseVideoDetailActivity.this == null ||
                            CourseVideoDetailActivity.this.isFinishing() ||
                            CourseVideoDetailActivity.this.isDestroyed()) {
                        return;
                    }
                    // The reply is written to the count label as returned, replacing the value
                    // shown from the course details.
                    tv_video_count.setText(result.getResult().toString());
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    @Override
    protected void onRestart() {
        // Reloads course details whenever the activity returns from the background, such as after
        // PaymentActivity or LoginActivity. Ownership, collect state and the bottom bars then
        // reflect any change made there.
        initDeatilInfo2();
        super.onRestart();
    }
}
