package com.nortevio.ytxmobile.support.rxpermission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Invisible screen that asks the system for the permissions RxPermissions hands it, and gives the answer back.
 */
public class RxPermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request reports no permissions: the ones this screen asked for are then not granted.
        RxPermissions.getInstance(this).onRequestPermissionsResult(permissions.length == 0
                ? getIntent().getStringArrayExtra(EXTRA_PERMISSIONS) : permissions, grantResults);
        finish();
    }
}
