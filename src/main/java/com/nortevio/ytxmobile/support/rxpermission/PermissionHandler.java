/*
 * Decides, for a set of permissions, whether to send the user to the app's system settings page.
 * checkPermissions shows a dialog when any permission has shouldShowRequestPermissionRationale
 * false. Confirming the dialog opens settings and cancelling it closes it. After either button,
 * and when no dialog is needed, the activity is finished if the finish flag is set.
 */
package com.nortevio.ytxmobile.support.rxpermission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.nortevio.ytxmobile.R;

public class PermissionHandler {
    private static final int PERMISSION_APP_SETTINGS = 16061;

    private Activity activity;

    public PermissionHandler(Activity activity) {
        this.activity = activity;
    }

    private void showRationaleDialog(String msg, final boolean finish) {
        final PermissionDialog dialog = new PermissionDialog(activity);
        dialog.showCancelButton();
        dialog.setNextText(activity.getString(R.string.permission_go_set));
        dialog.setListener(new PermissionDialog.ResultListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                openAppSettings(finish);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                finishIfNeeded(finish);
            }

        });
        dialog.show();
    }

    private void openAppSettings(boolean finish) {
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The PERMISSION_APP_SETTINGS request code lets the activity's onActivityResult tell this
        // return apart from others; finishIfNeeded runs right after the launch.
        activity.startActivityForResult(settingsIntent, PERMISSION_APP_SETTINGS);
        finishIfNeeded(finish);
    }

    private void finishIfNeeded(boolean finish) {
        if (finish) activity.finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermissions(String[] permissions, boolean finish) {
        if (permissions == null || permissions.length == 0) {
            finishIfNeeded(finish);
            return;
        }

        for (String permission : permissions) {
            // The first permission whose rationale flag is false stops the loop, so each call
            // shows at most one dialog.
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                showRationaleDialog(activity.getString(R.string.permission_never_ask_alert), finish);
                return;
            }
        }
        finishIfNeeded(finish);
    }
}
