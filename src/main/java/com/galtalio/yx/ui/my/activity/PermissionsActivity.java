/*
 * Checks a list of permissions handed over by the static startActivityForResult and asks the
 * system only for those not yet held. initView either finishes at once with RESULT_OK or starts
 * the system request. onRequestPermissionsResult then turns the answers into one result code and
 * finishes. The caller reads the outcome in its own onActivityResult, under the requestCode it
 * gave.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the given permissions and answers RESULT_OK when all of them are granted, or
 * PERMISSIONS_DENIED otherwise.
 */
public class PermissionsActivity extends BaseActivity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Its value is 1, the same as Activity.RESULT_FIRST_USER, and it differs from both RESULT_OK
     * (-1) and RESULT_CANCELED (0).
     */
    static final int PERMISSIONS_DENIED = 1;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // The varargs array is stored as a String[] extra, which initView reads back with
        // getStringArrayExtra.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permissions;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> lacks = new ArrayList<>();
        // A missing permissions extra counts as nothing lacking, so the activity finishes at once
        // with RESULT_OK.
        if (permissions != null) {
            for (String permission : permissions) {
                // Example: asked for camera and storage while only camera is held, lacks holds
                // just storage, and the system asks for that one alone.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    lacks.add(permission);
                }
            }
        }
        if (lacks.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, lacks.toArray(new String[lacks.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers for any other request code are ignored and leave the activity open.
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        // An empty result array, which the system gives when the request is interrupted, counts as
        // denied, not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial among several answers makes the whole result PERMISSIONS_DENIED.
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        setResult(granted ? RESULT_OK : PERMISSIONS_DENIED);
        finish();
    }
}
