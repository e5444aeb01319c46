package com.galtalio.yx;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the backend replacement and opens the app from its launcher, following
 * each activity it starts as Android would. `mvn -q test -Dtest=AppHost` runs {@link #run()},
 * which prints the screen reached and its texts; the tests use the same helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static Backend backend;
    private static final List<org.robolectric.android.controller.ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Starts the backend replacement afresh from its seed data, so that each test starts alike, on
     * the port of the app's own address setting. It also reopens ButterKnife's tap guard: its click
     * handlers drop a tap until a task they post runs, and the tasks still pending when a test ends
     * are dropped, which would leave taps closed for the tests after it.
     */
    public static synchronized void startBackend() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (backend != null) {
            backend.stop();
        }
        try {
            backend = Backend.start(android.net.Uri.parse(
                    RuntimeEnvironment.getApplication().getString(R.string.PXJYHostProduce)).getPort());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the backend replacement: the app's requests fail as they do with no network. */
    public static synchronized void stopBackend() {
        backend.stop();
        backend = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the activity starts another one, or the wait is over. */
    public static Intent waitForStart(Activity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        return null;
    }

    /** Waits until a condition on the main thread holds, running posted work and responses. */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** A tap, then the posted work: the bound click handlers take one tap per main-loop turn. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** A tap on the view id of a screen, then the posted work. */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Types text into the edit box id below root (a screen's window, or a page of it). */
    public static void type(View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** The text of the view id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Fails unless the intent opens the screen. */
    public static void assertOpens(Class<?> screen, Intent intent) {
        org.junit.Assert.assertNotNull(intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** A stored key, as the app reads it. */
    public static String pref(String key) {
        return com.galtalio.yx.untils.DataHelper.getStringSF(RuntimeEnvironment.getApplication(), key);
    }

    /** Waits until the latest toast says the text. */
    public static boolean toast(String text) throws Exception {
        return waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Closes the screens opened since the last call. A test that asks for an SMS code calls it
     * after itself: the code button's countdown thread goes on writing to its screen until the
     * screen is closed, and would reach into the next test.
     */
    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Opens the launcher and follows the screens it starts by itself; answers the last one. */
    public static Activity launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Activity activity = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent next;
        while ((next = waitForStart(activity, 5000)) != null) {
            activity = open(next);
        }
        return activity;
    }

    /** Logs in from the login screen with the account it pre-fills; answers the main screen's intent. */
    public static Intent logIn() throws Exception {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), com.galtalio.yx.ui.login.LoginActivity.class));
        login.findViewById(R.id.login_btn).performClick();
        Intent main = waitForStart(login, 5000);
        if (main == null) {
            throw new AssertionError("login did not open the main screen");
        }
        return main;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void run() throws Exception {
        startBackend();
        Activity activity = launch();
        if (!activity.getClass().getSimpleName().equals("NavigationActivity")) {
            // The guide shows on the first run; a later run goes straight to the main screen.
            activity = launch();
        }
        waitFor(() -> false, 2000);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
