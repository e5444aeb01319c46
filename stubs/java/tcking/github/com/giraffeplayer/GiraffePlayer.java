// Stand-in for GiraffePlayer: drives the activity's IjkVideoView and tells the app's complete, info and error listeners.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GiraffePlayer {
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final Activity activity;
    private final IjkVideoView videoView;
    /** The end-of-video panel that the player's layout holds, hidden again when a video starts. */
    private final View replayPanel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String title;
    private boolean started;
    private boolean stopped;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;

    /** Loads url at lastSavedSeconds; play starts it. */
    public GiraffePlayer(Activity activity, String url, int lastSavedSeconds) {
        this.activity = activity;
        IjkVideoView view = findVideoView(activity.getWindow().getDecorView());
        videoView = view != null ? view : new IjkVideoView(activity);
        replayPanel = activity.findViewById(activity.getResources().getIdentifier("app_video_replay", "id", activity.getPackageName()));
        videoView.onEnd = new Runnable() {
            @Override
            public void run() {
                if (completeListener != null) completeListener.run();
            }
        };
        if (isPlayable(url)) {
            videoView.setVideoPath(url);
            videoView.seekTo(lastSavedSeconds * 1000);
        }
    }

    private static IjkVideoView findVideoView(View view) {
        if (view instanceof IjkVideoView) return (IjkVideoView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                IjkVideoView found = findVideoView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean isPlayable(String url) {
        return url != null && Uri.parse(url).getScheme() != null;
    }

    public GiraffePlayer setTitle(String title) {
        this.title = title;
        return this;
    }

    public GiraffePlayer onComplete(Runnable callback) {
        completeListener = callback;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    /** Plays url from its start; the first play of the url loaded at construction goes on from where it was loaded. */
    public GiraffePlayer play(String url) {
        if (!isPlayable(url)) {
            videoView.pause();
            post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) errorListener.onError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
            return this;
        }
        if (started || !url.equals(videoView.getVideoPath())) videoView.setVideoPath(url);
        started = true;
        stopped = false;
        if (replayPanel != null) replayPanel.setVisibility(View.GONE);
        videoView.start();
        // Nothing buffers in this stub, so the three info codes a real player sends while loading
        // are posted together right after start, each with extra 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (infoListener == null) return;
                infoListener.onInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                infoListener.onInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                infoListener.onInfo(IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
        return this;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The showControlPanel flag is ignored here; the library also shows its control panel when the
     * flag is true.
     */
    public void seekTo(int ms, boolean showControlPanel) {
        videoView.seekTo(ms);
    }

    public void playInFullScreen(boolean fullScreen) {
        activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public String getUrl() {
        return videoView.getVideoPath();
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    /** Stops playing; the position is kept, and only play starts it again. */
    public void stop() {
        videoView.pause();
        stopped = true;
    }

    public void onPause() {
        videoView.pause();
    }

    /** Goes on with a started video unless it was stopped or has ended. */
    public void onResume() {
        if (started && !stopped && !videoView.isCompleted()) videoView.start();
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }

    /**
     * This stub only toggles the fullscreen window flag; the library also resizes its video box
     * for the new orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
