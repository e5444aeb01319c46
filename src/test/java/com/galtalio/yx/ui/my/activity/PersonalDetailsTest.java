/*
 * Tests PersonalDetailsActivity and the edit screens it opens, with a backend started and the main
 * screen opened through StudyTabTest.main(true) before each test. details taps the avatar on the
 * My tab and builds the started intent through an ActivityController kept in a field, so one test
 * can later pause and resume that same screen. Helpers act for outside apps and dialogs: answer
 * returns a result to the next activity started for result, cropped writes a 4x4 JPEG where the
 * pending crop asks, and uploadedWidth reads an uploaded picture back. Tests cover the avatar from
 * album, camera and a downloads document, each field edit, and the refused edits.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtalio.yx.AppHost;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.main.fragment.StudyTabTest;
import com.galtalio.yx.untils.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import static com.galtalio.yx.AppHost.click;
import static com.galtalio.yx.AppHost.text;
import static com.galtalio.yx.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: personal details and each of its edits; the edits that are refused. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest {

    /**
     * The main screen opened in setUp; details starts from its My tab each time it is called.
     */
    private Activity main;
    /**
     * Set by details, and driven through pause, stop, restart, start and resume in the edit test.
     */
    private ActivityController<PersonalDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        main = StudyTabTest.main(true);
    }

    /** The details screen, opened from the My tab's avatar. */
    private Activity details() throws Exception {
        AppHost.click(StudyTabTest.tab(main, 2).findViewById(R.id.img_my_head));
        // setup() carries the screen through create, start and resume, and the idle after it lets
        // its first loads finish.
        controller = Robolectric.buildActivity(PersonalDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppHost.idle();
        return controller.get();
    }

    /** Taps a row of the details screen and opens the screen it starts. */
    private static Activity sub(Activity details, int row) throws Exception {
        // The row must start its screen during the click, because the next started intent is read
        // right after it.
        AppHost.click(details.findViewById(row));
        return AppHost.open(shadowOf(details).getNextStartedActivity());
    }

    /** Taps a button of the bottom sheet that shows. */
    private static void sheet(int button) {
        // The bottom sheet has to be an AlertDialog, or this cast fails.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppHost.click(dialog.findViewById(button));
    }

    /** Picks a row of the list dialog that shows. */
    private static void pick(int position) {
        ListView list = ShadowAlertDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // The adapter's own view for the position is passed, with the position also as the id, so
        // the list's item listener sees what a real tap would give it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle();
    }

    /**
     * An 8x8 picture, twice the 4x4 crop size, so an uploaded width of 4 proves the crop rather
     * than the original was sent.
     */
    private static void jpeg(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Answers a started activity for result as the other app would. */
    private static Intent answer(Activity from, Intent data) {
        // getNextStartedActivityForResult consumes the pending request; receiveResult needs that
        // same intent to route the result, and it is returned for checks on its action or data.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, data);
        AppHost.idle();
        return started;
    }

    /** Writes a 4x4 picture where the pending crop puts its result, as the crop app does. */
    private static void cropped(Activity from) throws Exception {
        // peek leaves the crop request pending, so answer can still consume it afterwards; cropped
        // must therefore run before answer.
        Uri out = shadowOf(from).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** The width of the picture that the server keeps at url. */
    private static int uploadedWidth(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream turns the bytes the server returns into a bitmap whose width is read.
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    @Test
    public void avatarFromTheAlbumAndFromTheCameraIsCroppedAndUploaded() throws Exception {
        Activity details = details();
        assertEquals("小明", text(details, R.id.person_tv_ni));
        assertEquals("合肥市第一中学", text(details, R.id.person_tv_xue));
        click(details, R.id.rela_head);
        sheet(R.id.df_myself_personalInfo_openPhtots);

        // Asked for the permissions first; granting them opens the album.
        Intent ask = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        Activity permissions = AppHost.open(ask);
        String[] wanted = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every permission is
        // reported as granted.
        permissions.onRequestPermissionsResult(0, wanted, new int[wanted.length]);
        assertTrue(permissions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permissions).getResultCode());
        // The permission result is handed back to the details screen by hand, which then starts
        // the album pick.
        shadowOf(details).receiveResult(ask, Activity.RESULT_OK, null);
        AppHost.idle();

        File picture = new File(details.getCacheDir(), "picked.jpg");
        jpeg(picture);
        // The album answers with the 8x8 file, and the request it answers must have been an
        // ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, answer(details, new Intent().setData(Uri.fromFile(picture))).getAction());
        cropped(details);
        // The crop is answered with no data; its output was already written by cropped.
        Intent crop = answer(details, null);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertTrue(AppHost.toast("上传成功"));
        String url = DataHelper.getStringSF(details, "avatarUrl");
        assertTrue(url, url.contains("/media/upload/"));
        // A width of 4 shows the uploaded picture is the cropped one.
        assertEquals(4, uploadedWidth(url));

        // The camera writes into the file that the app's FileProvider hands out; it is cropped and uploaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(details, R.id.rela_head);
        sheet(R.id.df_myself_personalInfo_openCamera);
        Intent camera = shadowOf(details).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.galtalio.yx.fileprovider", photo.getAuthority());
        // The file is built from the Pictures external files directory, an icon folder and the
        // Uri's last segment, which must match where the provider maps its Uri.
        jpeg(new File(new File(details.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "icon"), photo.getLastPathSegment()));
        // Clearing the toasts keeps the first upload's success toast from satisfying the check for
        // the second.
        ShadowToast.reset();
        // The camera is answered with no data; the photo is already in the file.
        answer(details, null);
        cropped(details);
        // The crop's input must be the very Uri handed to the camera.
        assertEquals(photo, answer(details, null).getData());
        assertTrue(AppHost.toast("上传成功"));
        String shot = DataHelper.getStringSF(details, "avatarUrl");
        // The second upload must give a new URL, different from the album one.
        assertTrue(shot, shot.contains("/media/upload/") && !shot.equals(url));
        assertEquals(4, uploadedWidth(shot));

        // A download whose id is a path, not a number, goes to the crop as well.
        ProviderInfo downloads = new ProviderInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "com.android.providers.downloads.DownloadStorageProvider";
        downloads.authority = "com.android.downloads.documents";
        ShadowPackageManager packages = shadowOf(details.getPackageManager());
        packages.addOrUpdateProvider(downloads);
        packages.addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        click(details, R.id.rela_head);
        sheet(R.id.df_myself_personalInfo_openPhtots);
        Uri download = DocumentsContract.buildDocumentUri("com.android.downloads.documents", "raw:" + picture.getPath());
        answer(details, new Intent().setData(download));
        // The download Uri goes on to the crop as it is.
        assertEquals(download, shadowOf(details).getNextStartedActivityForResult().intent.getData());

        AppHost.logIn();
        // A fresh login reads the avatar back from the server, and it must be the camera upload.
        assertEquals(shot, DataHelper.getStringSF(details, "avatarUrl"));
    }

    @Test
    public void eachEditReachesTheServerTheScreenAndTheStoredKeys() throws Exception {
        Activity details = details();
        Activity nick = sub(details, R.id.rela_ni);
        type(nick, R.id.update_edt_nickName, "小红");
        click(nick, R.id.update_btn);
        assertTrue(AppHost.waitFor(nick::isFinishing, 5000));
        Activity school = sub(details, R.id.rela_xue);
        type(school, R.id.update_edt_school, "合肥一六八中学");
        click(school, R.id.update_btn);
        assertTrue(AppHost.waitFor(school::isFinishing, 5000));
        Activity grade = sub(details, R.id.rela_nian);
        ViewGroup tags = grade.findViewById(R.id.flow_layout);
        // Index 9 picks the tenth grade tag, which later shows as 高一 and is stored as gradeId 10.
        tags.getChildAt(9).performClick();
        click(grade, R.id.grade_btn);
        assertTrue(AppHost.waitFor(grade::isFinishing, 5000));

        Activity area = sub(details, R.id.rela_address);
        assertTrue(AppHost.waitFor(() -> ((TextView) area.findViewById(R.id.tv_area_city)).length() > 0, 5000));
        // A fixed 300-millisecond pause after the first city arrives, before the province is
        // changed.
        AppHost.waitFor(() -> false, 300);
        final String firstCity = text(area, R.id.tv_area_city);
        click(area, R.id.rela_provice);
        pick(1);
        final String province = text(area, R.id.tv_area_provice);
        // Picking the second province changes the city shown once that province's cities load.
        assertTrue(AppHost.waitFor(() -> !firstCity.equals(text(area, R.id.tv_area_city)), 5000));
        click(area, R.id.rela_city);
        pick(1);
        String city = text(area, R.id.tv_area_city);
        click(area, R.id.btn_confirm);
        assertTrue(AppHost.waitFor(area::isFinishing, 5000));
        // Opened again, the saved city stays when the province's cities arrive.
        Activity again = sub(details, R.id.rela_address);
        // The city dialog is tapped until it shows, which happens only once the saved province's
        // cities have arrived.
        assertTrue(AppHost.waitFor(() -> {
            click(again, R.id.rela_city);
            return ShadowAlertDialog.getLatestDialog().isShowing();
        }, 5000));
        assertEquals(city, text(again, R.id.tv_area_city));
        ShadowAlertDialog.getLatestDialog().dismiss();

        click(details, R.id.rela_birthday);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        ((DatePicker) content.getChildAt(1)).updateDate(2008, 3, 9);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(AppHost.waitFor(() -> "2008-4-9".equals(text(details, R.id.person_tv_birthday)), 5000));
        click(details, R.id.rela_sex);
        sheet(R.id.df_myself_personalInfo_nv);
        assertTrue(AppHost.waitFor(() -> "女".equals(DataHelper.getStringSF(details, "genderVal")), 5000));
        assertEquals("女", text(details, R.id.person_tv_sex));

        // Back on the details screen, then from the server on the next login.
        controller.pause().stop().restart().start().resume();
        Activity shown = details;
        // Pass 0 checks the restarted screen and pass 1 a fresh one after a login, so the values
        // must come back from the server; the screen opened at the end of pass 1 is the one
        // checked below.
        for (int pass = 0; pass < 2; pass++) {
            assertEquals("小红", text(shown, R.id.person_tv_ni));
            assertEquals("合肥一六八中学", text(shown, R.id.person_tv_xue));
            assertEquals("高一", text(shown, R.id.person_tv_nian));
            assertEquals(province + "," + city, text(shown, R.id.person_tv_address));
            AppHost.logIn();
            shown = details();
        }
        assertEquals("2008-04-09", text(shown, R.id.person_tv_birthday));
        assertEquals("女", text(shown, R.id.person_tv_sex));
        // The tenth tag picked above is stored as gradeId 10.
        assertEquals(10, DataHelper.getIntegerSF(shown, "gradeId"));
    }

    @Test
    public void emptyNicknameAndSchoolAreRefused() throws Exception {
        Activity details = details();
        Activity nick = sub(details, R.id.rela_ni);
        click(nick, R.id.update_btn);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.update_edt_nickName, "x");
        // Clearing the field with its close image and saving is refused just like an empty field.
        click(nick, R.id.update_nickName_img_close);
        click(nick, R.id.update_btn);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        Activity school = sub(details, R.id.rela_xue);
        click(school, R.id.update_btn);
        assertEquals("请输入学校名字", ShadowToast.getTextOfLatestToast());
        assertFalse(school.isFinishing());
        // Neither refused edit changed the stored nickname.
        assertEquals("小明", DataHelper.getStringSF(details, "nickName"));
    }

    @Test
    public void passwordNeedsAllFieldsEqualNewOnesTheRuleAndTheRightOldOne() throws Exception {
        Activity details = details();
        Activity pw = sub(details, R.id.rela_password);
        type(pw, R.id.update_edt_oldPassword, "PASSWORD_PLACEHOLDER");
        type(pw, R.id.update_edt_password1, "abcd12345");
        click(pw, R.id.update_btn);
        // The checks run in order: a missing field first, then unequal new passwords, then the
        // 8-30 rule, which three characters fail.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        type(pw, R.id.update_edt_password2, "abcd123456");
        click(pw, R.id.update_btn);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(pw, R.id.update_edt_password1, "abc");
        type(pw, R.id.update_edt_password2, "abc");
        click(pw, R.id.update_btn);
        assertEquals("密码为8-30位数字或字母组合", ShadowToast.getTextOfLatestToast());

        type(pw, R.id.update_edt_oldPassword, "wrong1234");
        type(pw, R.id.update_edt_password1, "abcd12345");
        type(pw, R.id.update_edt_password2, "abcd12345");
        click(pw, R.id.update_btn);
        // A fixed 1.5-second pause gives the server time to refuse the wrong old password; the
        // screen stays open and no password key is stored.
        AppHost.waitFor(() -> false, 1500);
        assertFalse(pw.isFinishing());
        assertNull(DataHelper.getStringSF(pw, "password"));

        type(pw, R.id.update_edt_oldPassword, "PASSWORD_PLACEHOLDER");
        click(pw, R.id.update_btn);
        assertTrue(AppHost.waitFor(pw::isFinishing, 5000));
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
        // Even a successful change leaves nothing stored under "password".
        assertNull(DataHelper.getStringSF(pw, "password"));
    }
}
