/*
 * Checks the two ways a login ends, against a backend started before each test. The first test
 * logs in, taps the exit row in settings, and expects the screen to finish, the phone number,
 * token and avatar keys to be cleared, and the exit row to be hidden on a fresh settings screen.
 * The second logs the same device in, posts a second login straight to the server's /user/login,
 * then opens the main screen and waits for the app to drop its stored keys by itself and show a
 * toast.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.main.activity.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.galtalio.yx.AppHost.click;
import static com.galtalio.yx.AppHost.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J7: log out from the settings, and the forced logout after a login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @Test
    public void logOutFromTheSettingsClearsTheLogin() throws Exception {
        AppHost.logIn();
        Activity settings = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MySettingsActivity.class));
        // The exit row is visible while logged in; after the logout a new settings screen shows it
        // GONE.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rela_exit).getVisibility());
        click(settings.findViewById(R.id.rela_exit));
        // The screen is already finishing when click returns, with no wait for the server.
        assertTrue(settings.isFinishing());
        assertNull(pref("phoneNumber"));
        assertNull(pref("token"));
        assertNull(pref("avatarUrl"));
        Activity again = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MySettingsActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.rela_exit).getVisibility());
    }

    @Test
    public void aLoginElsewhereLogsThisDeviceOut() throws Exception {
        Intent main = AppHost.logIn();
        assertNotNull(pref("token"));
        // The address comes from the same PXJYHostProduce string resource, and the 200 below shows
        // the request reached the backend this test started.
        String host = RuntimeEnvironment.getApplication().getString(R.string.PXJYHostProduce);
        HttpURLConnection c = (HttpURLConnection) new URL(host + "/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"userName\":\"13000000000\",\"userPassword\":\"UEFTI5iYMwHvHFhJQ0FBQ7jREQL=\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The device's stored token is untouched by this call; only a later request from the app
        // can bring on the logout, hence the screen opened next.
        assertEquals(200, c.getResponseCode());
        c.disconnect();

        // The intent returned by logIn is reused with a position extra of 1, and opening it must
        // give NavigationActivity.
        main.putExtra("position", 1);
        Activity study = AppHost.open(main);
        assertTrue(study instanceof NavigationActivity);
        // The logout follows an asynchronous server reply, so the token's disappearance is polled
        // for up to five seconds before the toast and other keys are checked.
        assertTrue(AppHost.waitFor(() -> pref("token") == null, 5000));
        assertEquals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码", ShadowToast.getTextOfLatestToast());
        assertNull(pref("phoneNumber"));
        assertNull(pref("avatarUrl"));
    }
}
