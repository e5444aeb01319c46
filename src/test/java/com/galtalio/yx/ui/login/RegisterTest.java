/*
 * Covers registration and password reset under Robolectric, with the backend started before each
 * test and activities closed after it. It checks the agreement checkbox and screen, SMS codes, the
 * password rule, grade choice, and that a reset password replaces the old one. Codes are read back
 * from the backend through Backend.lastCode, and wrong codes are made by changing their sixth
 * digit. register and forgot open their screens from links on a fresh LoginActivity.
 */
package com.galtalio.yx.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.login.fragment.NewPhoneFragment;
import com.galtalio.yx.ui.main.activity.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static com.galtalio.yx.AppHost.assertOpens;
import static com.galtalio.yx.AppHost.click;
import static com.galtalio.yx.AppHost.pref;
import static com.galtalio.yx.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galtalio.yx.AppHost.toast;

/** J5 register and J6 forgot password, and the rules on codes and passwords they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    /** Types the phone, asks for a code and waits until the backend sent one. */
    private static String code(Activity a, int phoneId, String phone) throws Exception {
        // Works like LoginTest.smsCode, but takes the phone field's id, because the register and
        // forgot screens use different ones.
        type(a, phoneId, phone);
        click(a.findViewById(R.id.btn_get_code));
        assertTrue(AppHost.waitFor(() -> Backend.lastCode(phone) != null, 5000));
        return Backend.lastCode(phone);
    }

    private static Activity register() throws Exception {
        LoginActivity login = LoginTest.login();
        click(login.findViewById(R.id.login_tv_register));
        return AppHost.open(shadowOf(login).getNextStartedActivity());
    }

    private static Activity forgot() throws Exception {
        LoginActivity login = LoginTest.login();
        click(login.findViewById(R.id.login_tv_forgetPassword));
        return AppHost.open(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithCodeAgreementAndGradeLogsTheNewAccountIn() throws Exception {
        Activity a = register();
        View root = a.getWindow().getDecorView();
        // Unchecking the agreement disables the next button; the agreement screen's button
        // finishes that screen.
        click(a.findViewById(R.id.register_check_agree));
        assertFalse(a.findViewById(R.id.register_next).isEnabled());
        click(a.findViewById(R.id.register_tv_xieYi));
        Intent agreementIntent = shadowOf(a).getNextStartedActivity();
        Activity agreement = AppHost.open(agreementIntent);
        click(agreement.findViewById(R.id.agreement_btn));
        assertTrue(agreement.isFinishing());
        // The shadow records the start but returns no result, so result code 1 is delivered by
        // hand; it checks the box again and re-enables the next button.
        shadowOf(a).receiveResult(agreementIntent, 1, null);
        assertTrue(((android.widget.CheckBox) a.findViewById(R.id.register_check_agree)).isChecked());
        assertTrue(a.findViewById(R.id.register_next).isEnabled());

        // abc123 has six characters and breaks the 8-30 rule shown in the toast; abc12345 has
        // eight, passes, and moves on to grade choice.
        String code = code(a, R.id.register_edt_username, "13900000001");
        type(root, R.id.register_edt_password, "abc123");
        type(root, R.id.register_edt_code, code);
        click(a.findViewById(R.id.register_next));
        assertEquals("密码为8-30位数字或字母组合", ShadowToast.getTextOfLatestToast());
        type(root, R.id.register_edt_password, "abc12345");
        click(a.findViewById(R.id.register_next));
        Intent next = AppHost.waitForStart(a, 5000);
        assertOpens(GradeChoiceActivity.class, next);

        Activity grade = AppHost.open(next);
        assertFalse(grade.findViewById(R.id.grade_btn).isEnabled());
        // The grade button is disabled before a choice. Choosing child 6 of the flow layout is
        // expected to store gradeId 7, along with the school name.
        click(((ViewGroup) grade.findViewById(R.id.flow_layout)).getChildAt(6));
        type(grade, R.id.register_edt_schoolName, "实验中学");
        click(grade.findViewById(R.id.grade_btn));
        assertOpens(NavigationActivity.class, AppHost.waitForStart(grade, 5000));
        assertEquals(7, com.galtalio.yx.untils.DataHelper.getIntegerSF(grade, "gradeId"));
        assertEquals("实验中学", pref("schoolName"));
        assertNull(pref("password"));

        // The new account's password then logs in from a fresh login screen.
        LoginActivity login = LoginTest.login();
        type(login, R.id.login_edt_username, "13900000001");
        type(login, R.id.login_edt_password, "abc12345");
        click(login.findViewById(R.id.login_btn));
        assertOpens(NavigationActivity.class, AppHost.waitForStart(login, 5000));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsInWhileTheOldOneNoLongerDoes() throws Exception {
        Activity a = forgot();
        // A tap on the phone field leaves its text; the close icon clears it.
        type(a, R.id.forgot_edt_username, "13000000000");
        click(a.findViewById(R.id.forgot_edt_username));
        assertEquals("13000000000", AppHost.text(a, R.id.forgot_edt_username));
        click(a.findViewById(R.id.forgot_img_username_close));
        assertEquals("", AppHost.text(a, R.id.forgot_edt_username));
        String code = code(a, R.id.forgot_edt_username, "13000000000");
        type(a, R.id.forgot_edt_code, code);
        click(a.findViewById(R.id.forgot_btn));
        Intent next = AppHost.waitForStart(a, 5000);
        assertOpens(ResetPassword.class, next);

        Activity reset = AppHost.open(next);
        type(reset, R.id.reset_edt_password1, "newpass88");
        type(reset, R.id.reset_edt_password2, "newpass88");
        click(reset.findViewById(R.id.reset_btn));
        // Saving the new password goes back to login rather than to the main screen, and stores no
        // password.
        assertOpens(LoginActivity.class, AppHost.waitForStart(reset, 5000));
        assertNull(pref("password"));

        LoginActivity login = LoginTest.login();
        // The login button is pressed without typing, using the fields as the screen fills them,
        // and is refused; the new password then logs in.
        click(login.findViewById(R.id.login_btn));
        assertTrue(toast("密码错误"));
        type(login, R.id.login_edt_password, "newpass88");
        click(login.findViewById(R.id.login_btn));
        assertOpens(NavigationActivity.class, AppHost.waitForStart(login, 5000));
    }

    @Test
    public void takenPhoneOnRegisterAndUnregisteredPhoneOnForgotGetNoCode() throws Exception {
        Activity a = register();
        type(a, R.id.register_edt_username, "13000000000");
        // 13000000000 already has an account, so registration refuses to send it a code. Below,
        // 13900000002 has none, so forgot refuses too. In both cases no code is recorded.
        click(a.findViewById(R.id.btn_get_code));
        assertTrue(toast("账号已存在，请直接登陆"));
        assertNull(Backend.lastCode("13000000000"));

        Activity f = forgot();
        type(f, R.id.forgot_edt_username, "13900000002");
        click(f.findViewById(R.id.btn_get_code));
        assertTrue(toast("手机号未注册"));
        assertNull(Backend.lastCode("13900000002"));
    }

    @Test
    public void wrongCodeOrCodeOfAnotherPurposeIsRefused() throws Exception {
        Activity a = register();
        View root = a.getWindow().getDecorView();
        String code = code(a, R.id.register_edt_username, "13900000003");
        type(root, R.id.register_edt_password, "abc12345");
        // The code is right except for its sixth digit, so the register screen refuses it and
        // opens nothing.
        type(root, R.id.register_edt_code, wrong(code));
        click(a.findViewById(R.id.register_next));
        assertTrue(toast("验证码错误"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The register code (purpose 1) does not bind a third-party login to that phone (purpose 11).
        LoginActivity login = LoginTest.login();
        click(login.findViewById(R.id.img_qq));
        Activity binding = AppHost.open(AppHost.waitForStart(login, 5000));
        View page = LoginTest.page(binding, NewPhoneFragment.class);
        type(page, R.id.binding_edt_username, "13900000003");
        type(page, R.id.binding_edt_code, code);
        // Toasts are reset so that the check below cannot pass on the 验证码错误 toast left over from
        // the register screen.
        ShadowToast.reset();
        click(page.findViewById(R.id.binding_btn));
        assertTrue(toast("验证码错误"));
        assertNull(shadowOf(binding).getNextStartedActivity());

        Activity f = forgot();
        // A forgot-password code with its sixth digit changed is refused in the same way.
        type(f, R.id.forgot_edt_code, wrong(code(f, R.id.forgot_edt_username, "13000000000")));
        click(f.findViewById(R.id.forgot_btn));
        assertTrue(toast("验证码错误"));
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    private static String wrong(String code) {
        // Keeps the first five characters and raises the sixth digit by one modulo 10, so 123459
        // becomes 123450. It reads only the first six characters and needs at least six.
        return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
    }

    @Test
    public void mismatchedNewPasswordsAreRefused() throws Exception {
        Activity a = forgot();
        String code = code(a, R.id.forgot_edt_username, "13000000000");
        type(a, R.id.forgot_edt_code, code);
        click(a.findViewById(R.id.forgot_btn));
        Activity reset = AppHost.open(AppHost.waitForStart(a, 5000));
        View root = reset.getWindow().getDecorView();
        type(root, R.id.reset_edt_password1, "newpass88");
        // Two different new passwords are refused with a toast, and no screen is opened.
        type(root, R.id.reset_edt_password2, "newpass89");
        click(reset.findViewById(R.id.reset_btn));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}
