/*
 * Covers the login screen, third-party sign-in, and binding a third-party account either to an
 * existing phone account by password or to a new phone by SMS code. It runs under Robolectric,
 * with the backend started before each test and every activity closed after it. Results are read
 * from toasts, the next started activity and the stored preferences; the tests check that the
 * phone and token are kept but no password. The helpers smsCode, login and page are reused by
 * RegisterTest.
 */
package com.galtalio.yx.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.bean.ThirdLogin;
import com.galtalio.yx.ui.login.fragment.NewPhoneFragment;
import com.galtalio.yx.ui.login.fragment.OldPhoneFragment;
import com.galtalio.yx.ui.main.activity.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galtalio.yx.AppHost.assertOpens;
import static com.galtalio.yx.AppHost.click;
import static com.galtalio.yx.AppHost.pref;
import static com.galtalio.yx.AppHost.type;

/** J1-J4: log in, third-party login and binding to a new or an existing phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    /** Asks for the SMS code from a screen and waits for the backend to send it. */
    static String smsCode(View root, String phone) throws Exception {
        // Asks for a code for the phone and returns what the backend recorded as sent to it,
        // failing if nothing arrives within 5 s. The root must contain both binding_edt_username
        // and btn_get_code.
        type(root, R.id.binding_edt_username, phone);
        click(root.findViewById(R.id.btn_get_code));
        assertTrue(AppHost.waitFor(() -> Backend.lastCode(phone) != null, 5000));
        return Backend.lastCode(phone);
    }

    static LoginActivity login() throws Exception {
        return AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Returns the view of the first fragment of the given class attached to the binding activity,
     * and fails the test if there is none. The tests look up both the old-phone and the new-phone
     * fragment this way.
     */
    static View page(Activity binding, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) binding).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    @Test
    public void logInChecksEmptyFieldsThenStoresTheUserAndOpensTheMainScreen() throws Exception {
        LoginActivity a = login();
        // Both close icons clear whatever the screen prefilled, so the first attempt covers all
        // fields empty; then only the password is given, then only the username, and each case has
        // its own toast.
        click(a.findViewById(R.id.login_img_username_close));
        click(a.findViewById(R.id.login_img_password_close));
        click(a.findViewById(R.id.login_btn));
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_edt_password, "PASSWORD_PLACEHOLDER");
        click(a.findViewById(R.id.login_btn));
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // The phone is typed with spaces around it, while the stored phoneNumber has none, so the
        // input is expected to be trimmed.
        type(a, R.id.login_edt_username, " 13000000000 ");
        click(a.findViewById(R.id.login_img_password_close));
        click(a.findViewById(R.id.login_btn));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_edt_password, "PASSWORD_PLACEHOLDER");
        click(a.findViewById(R.id.login_btn));
        assertOpens(NavigationActivity.class, AppHost.waitForStart(a, 5000));
        assertEquals("13000000000", pref("phoneNumber"));
        assertNull(pref("password"));
        assertNotNull(pref("token"));
        assertNotNull(pref("nickName"));
        assertNotNull(pref("gradeVal"));
        assertNotNull(pref("provinceName"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity a = login();
        // Only the password field is changed; the account field keeps what the screen prefilled,
        // and the server refuses the password.
        type(a, R.id.login_edt_password, "abcd12345");
        click(a.findViewById(R.id.login_btn));
        assertTrue(AppHost.toast("密码错误"));
        assertNull(pref("token"));

        // Binding to an existing account checks the password too.
        click(a.findViewById(R.id.img_weiXin));
        // The third-party icon opens the binding screen; its old-phone page must refuse the same
        // wrong password and store no token.
        Activity binding = AppHost.open(AppHost.waitForStart(a, 5000));
        View old = page(binding, OldPhoneFragment.class);
        type(old, R.id.binding_edt_username, "13000000000");
        type(old, R.id.binding_edt_password, "abcd12345");
        click(old.findViewById(R.id.binding_btn));
        assertTrue(AppHost.toast("密码错误"));
        assertNull(pref("token"));
    }

    @Test
    public void unknownThirdPartyUserBindsAnExistingAccountAndIsThenLoggedInDirectly() throws Exception {
        LoginActivity a = login();
        click(a.findViewById(R.id.img_weiXin));
        Intent intent = AppHost.waitForStart(a, 5000);
        assertOpens(ThreeBindingActivity.class, intent);
        // The ThirdLogin parcel carries an openId that starts with a provider prefix.
        ThirdLogin third = intent.getParcelableExtra("thirdLogin");
        assertTrue(third.getOpenId().startsWith("weixin_"));

        Activity binding = AppHost.open(intent);
        View old = page(binding, OldPhoneFragment.class);
        click(old.findViewById(R.id.binding_btn));
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        type(old, R.id.binding_edt_username, "13000000000");
        type(old, R.id.binding_edt_password, "PASSWORD_PLACEHOLDER");
        // Taps on the fields keep their text; the close icons clear them.
        click(old.findViewById(R.id.binding_edt_username));
        click(old.findViewById(R.id.binding_edt_password));
        assertEquals("13000000000", AppHost.text(old, R.id.binding_edt_username));
        assertEquals("PASSWORD_PLACEHOLDER", AppHost.text(old, R.id.binding_edt_password));
        click(old.findViewById(R.id.binding_img_username_close));
        click(old.findViewById(R.id.binding_img_password_close));
        assertEquals("", AppHost.text(old, R.id.binding_edt_username) + AppHost.text(old, R.id.binding_edt_password));
        type(old, R.id.binding_edt_username, "13000000000");
        type(old, R.id.binding_edt_password, "PASSWORD_PLACEHOLDER");
        // Binding with the right password opens the main screen and stores that account's phone,
        // without any password.
        click(old.findViewById(R.id.binding_btn));
        assertOpens(NavigationActivity.class, AppHost.waitForStart(binding, 5000));
        assertEquals("13000000000", pref("phoneNumber"));
        assertNull(pref("password"));

        // A second third-party login now finds the bound account: the login screen finishes on its
        // own and a token is stored.
        LoginActivity again = login();
        click(again.findViewById(R.id.img_weiXin));
        assertTrue(AppHost.waitFor(again::isFinishing, 5000));
        assertEquals("13000000000", pref("phoneNumber"));
        assertNull(pref("password"));
        assertNotNull(pref("token"));
    }

    @Test
    public void thirdPartyUserBindsANewPhoneWithItsSmsCode() throws Exception {
        LoginActivity a = login();
        click(a.findViewById(R.id.img_qq));
        Activity binding = AppHost.open(AppHost.waitForStart(a, 5000));
        View page = page(binding, NewPhoneFragment.class);
        // The code is the one the backend recorded for 13900000011, typed back in as a user would.
        String code = smsCode(page, "13900000011");
        type(page, R.id.binding_edt_code, code);
        click(page.findViewById(R.id.binding_btn));
        assertOpens(NavigationActivity.class, AppHost.waitForStart(binding, 5000));
        assertEquals("13900000011", pref("phoneNumber"));
        assertNotNull(pref("token"));
    }
}
