/*
 * Asks for runtime permissions for a caller. startActivityForResult passes the list as an extra,
 * onCreate requests only the ones not yet granted, and the result code sent back is 0 when all are
 * granted and 1 otherwise.
 */
package com.welnetro.zhibo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** 权限申请页 */
public class PermissionsActivity extends BaseActivity {
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        activity.startActivityForResult(new Intent(activity, PermissionsActivity.class)
                .putExtra("permissions", permissions), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String p : getIntent().getStringArrayExtra("permissions")) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        // When nothing is missing the screen closes at once with result 0 and shows no prompt.
        if (missing.isEmpty()) {
            setResult(0);
            finish();
        } else {
            requestPermissions(missing.toArray(new String[0]), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the prompt is interrupted, counts as refusal. For
        // example, the grants {granted, denied} give result 1.
        int result = grantResults.length == 0 ? 1 : 0;
        for (int g : grantResults) if (g != PackageManager.PERMISSION_GRANTED) result = 1;
        setResult(result);
        finish();
    }
}
