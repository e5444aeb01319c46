/*
 * Exercises the settings screen, reached from tab index 2 of the main screen, against the test
 * backend. One test toggles the wifi reminder and checks the stored preference, then follows the
 * rate, about and clear-cache rows. It then logs out and reopens settings from the same main
 * screen to see the changed state. The other test checks for updates twice, first on the current
 * version and then after the backend's version is raised. It follows the download through
 * DownloadManager, a provider change and the completion broadcast up to the installer intent.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.main.fragment.StudyTabTest;
import com.galtalio.yx.untils.DataHelper;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static com.galtalio.yx.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: settings, from the My tab: wifi reminder, rate, about, update check, clear cache, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Both tests need the backend: the first for the switch and logout, the second for the
        // version check and the APK file.
        AppHost.startBackend();
    }

    /**
     * Clicks the settings row in the third tab and opens whatever activity that click queued. It
     * can be called again on the same main screen, as the first test does after logging out.
     */
    private static Activity settings(Activity main) throws Exception {
        AppHost.click(StudyTabTest.tab(main, 2).findViewById(R.id.rela_she));
        return AppHost.open(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void wifiReminderRateAboutClearCacheAndLogOut() throws Exception {
        Activity main = StudyTabTest.main(true);
        Activity settings = settings(main);
        final SwitchButton wifi = settings.findViewById(R.id.settings_wifi_open);
        assertTrue(wifi.isChecked());
        assertTrue(DataHelper.getBooleanSF(settings, "iswifi"));
        // The switch starts checked and stored as true under iswifi. The preference is polled
        // after toggling because the write may land after the toggle returns.
        wifi.toggle();
        assertTrue(AppHost.waitFor(() -> !DataHelper.getBooleanSF(wifi.getContext(), "iswifi"), 3000));

        click(settings, R.id.rela_pi);
        // Rating leaves the app through an ACTION_VIEW market intent for the package id given,
        // rather than opening a screen of its own.
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.academy", rate.getDataString());
        click(settings, R.id.rela_about);
        Activity about = AppHost.open(shadowOf(settings).getNextStartedActivity());
        // The about screen joins the app name with V2.5.0, the same version shown as v2.5.0 on
        // settings in the other test.
        assertEquals(settings.getString(R.string.app_name) + "V2.5.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.rela_clear);
        assertEquals("缓存清理成功!", ShadowToast.getTextOfLatestToast());

        assertTrue(settings.findViewById(R.id.rela_exit).isShown());
        // Logging out finishes settings and removes phoneNumber and token from shared preferences.
        // Reopening settings then hides the exit row and shows the wifi switch off.
        click(settings, R.id.rela_exit);
        assertTrue(settings.isFinishing());
        assertNull(DataHelper.getStringSF(settings, "phoneNumber"));
        assertNull(DataHelper.getStringSF(settings, "token"));
        Activity again = settings(main);
        assertFalse(again.findViewById(R.id.rela_exit).isShown());
        assertFalse(((SwitchButton) again.findViewById(R.id.settings_wifi_open)).isChecked());
    }

    @Test
    public void updateCheckOnTheLatestThenOnAnOlderVersionDownloadsTheApk() throws Exception {
        Activity settings = settings(StudyTabTest.main(false));
        assertEquals("v2.5.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.rela_update);
        assertTrue(AppHost.toast("已是最新版本"));

        // Raising the backend's stored versionName from the app's 2.5.0 to 2.6.0 makes the next
        // check offer an update.
        Backend.running().store.version.put("versionName", "2.6.0");
        click(settings, R.id.rela_update);
        // The check answers asynchronously, so the wait needs both a dialog and its inflated yes
        // button before the content is read.
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.alert_yes) != null, 5000));
        android.app.Dialog update = ShadowAlertDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.content_tv)).getText().toString().startsWith("1.优化视频播放体验"));
        assertTrue(update.findViewById(R.id.alert_cancle).isShown());
        // Accepting closes the dialog and queues exactly one download. Its URI sits under
        // /media/apk/ on the PXJYHostCDProduce host, and fetching it must return an APK content
        // type.
        AppHost.click(update.findViewById(R.id.alert_yes));
        assertFalse(update.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        String apk = String.valueOf(shadowOf(downloads.getRequest(0)).getUri());
        assertTrue(apk, apk.startsWith(settings.getString(R.string.PXJYHostCDProduce) + "/media/apk/"));
        java.net.HttpURLConnection file = (java.net.HttpURLConnection) new java.net.URL(apk).openConnection();
        assertEquals(200, file.getResponseCode());
        assertEquals("application/vnd.android.package-archive", file.getContentType());
        // The provider reports progress on its own thread; the dialog takes it on the main one.
        android.app.Dialog progress = ShadowAlertDialog.getLatestDialog();
        // The provider thread's uncaught exception is stored here. Without the handler, a crash on
        // that thread would not fail the test.
        Throwable[] crash = new Throwable[1];
        // notifyChange on the downloads URI stands for a progress report from DownloadManager's
        // provider.
        Thread provider = new Thread(() -> settings.getContentResolver().notifyChange(android.net.Uri.parse("content://downloads/my_downloads"), null));
        provider.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        provider.start();
        provider.join();
        // idle lets work handed to the main thread run before the asserts. The progress dialog
        // must survive the change without a crash on either thread.
        AppHost.idle();
        assertNull(crash[0]);
        assertTrue(progress.isShowing());
        // Once downloaded, the APK is handed to the installer through its FileProvider, and the progress dialog closes.
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        AppHost.idle();
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertFalse(progress.isShowing());
    }
}
