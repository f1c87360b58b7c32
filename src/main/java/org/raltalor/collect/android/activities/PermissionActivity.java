/*
 * Runs a runtime permission request as its own activity and passes the outcome back as its
 * activity result. A caller builds the launch intent with newIntent, onCreate asks the system for
 * the listed permissions, and onRequestPermissionsResult turns the grant array into a map from
 * permission name to boolean, sent back with RESULT_OK. The caller's request code travels in the
 * extras and is echoed in the result, while a fixed internal code is used toward the system. A
 * missing intent or an empty permission list finishes the activity at once with RESULT_CANCELED.
 */
package org.raltalor.collect.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;

public class PermissionActivity extends AppCompatActivity {
    private static final String ARG_PERMISSIONS = "permissions";
    public static final String ARG_REQUEST_CODE = "requestCode";
    public static final String ARG_RESULTS = "success";
    /**
     * This code is used only for the system permission dialog; callers are told apart by the
     * echoed requestCode instead.
     */
    private static final int REQUEST_CODE = 1;

    private int requestCode;

    public interface PermissionRequired {
        void onPermissionsResult(int requestCode, HashMap<String, Boolean> permissionResult);
        void cancelWaitingForPermission();
        boolean isWaitingForPermission();
    }

    public static Intent newIntent(Context context, String[] permissions, int requestCode) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(ARG_PERMISSIONS, permissions);
        intent.putExtra(ARG_REQUEST_CODE, requestCode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            cancelRequest();
            return;
        }
        // Defaults to 0 when the extra is absent.
        requestCode = intent.getIntExtra(ARG_REQUEST_CODE, 0);
        String[] permissions = intent.getStringArrayExtra(ARG_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            cancelRequest();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        HashMap<String, Boolean> results = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            // Names and results are paired by index, and a permission that was not granted maps to
            // false.
            results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        sendResult(results);
    }

    private void cancelRequest() {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_REQUEST_CODE, requestCode);
        // No data intent is attached, so on cancel the caller receives neither results nor the
        // request code.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void sendResult(HashMap<String, Boolean> results) {
        Intent intent = new Intent();
        intent.putExtra(ARG_RESULTS, results);
        intent.putExtra(ARG_REQUEST_CODE, requestCode);
        setResult(RESULT_OK, intent);
        finish();
    }
}
