// Stand-in for GiraffePlayer's IjkVideoView: a black box that keeps the video's path, position and playing state (nothing is decoded).
package tcking.github.com.giraffeplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    /** Nothing decodes the file, so every video is taken to last this long (ms). */
    public static int videoDurationMs = 10 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
    };
    private String path;
    private int position;
    private long startedAt;
    private boolean playing;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    Runnable onEnd;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = getDuration();
            playing = false;
            if (onEnd != null) onEnd.run();
            if (onCompletionListener != null) onCompletionListener.onCompletion(mediaPlayer);
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public int getCurrentPosition() {
        if (!playing) return position;
        return (int) Math.min(getDuration(), position + SystemClock.uptimeMillis() - startedAt);
    }

    public int getDuration() {
        // The duration is known as soon as a path is set, with no preparing step, while a real
        // player reports -1 until the video is prepared.
        return path == null ? 0 : videoDurationMs;
    }

    public boolean isPlaying() {
        return playing;
    }

    void setVideoPath(String path) {
        pause();
        this.path = path;
        position = 0;
    }

    String getVideoPath() {
        return path;
    }

    boolean isCompleted() {
        return path != null && position >= getDuration();
    }

    void start() {
        if (path == null || playing) return;
        if (isCompleted()) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        // Here the end of a video is a timer for the time left, not the end of a stream, so it
        // fires only while playing and pause cancels it.
        handler.postDelayed(completion, getDuration() - position);
    }

    void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    void seekTo(int ms) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(ms, getDuration()));
        if (wasPlaying) start();
    }

    void stopPlayback() {
        pause();
        handler.removeCallbacksAndMessages(null);
    }
}
