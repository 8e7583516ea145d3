/*
 * Routes a camera permission request to BecomeAnswererActivity callbacks. openAvatarPhotoDialogWithCheck
 * runs openAvatarPhotoDialog at once, hands the activity a PermissionRequest through noPermission when a
 * rationale should be shown, or asks the system directly. The activity must forward its permission
 * result to onRequestPermissionsResult, which maps the outcome onto openAvatarPhotoDialog,
 * onDeniedTakeCamera or onNeverAskTakeCamera.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BecomeAnswererActivityPermissionsDispatcher {
    /**
     * Request code used by both the direct request and proceed(); onRequestPermissionsResult acts
     * only on this value.
     */
    private static final int REQUEST_OPENAVATARPHOTODIALOG = 0;

    private static final String[] PERMISSION_OPENAVATARPHOTODIALOG = new String[]{"android.permission.CAMERA"};

    private BecomeAnswererActivityPermissionsDispatcher() {
    }

    static void openAvatarPhotoDialogWithCheck(BecomeAnswererActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENAVATARPHOTODIALOG)) {
            target.openAvatarPhotoDialog();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENAVATARPHOTODIALOG)) {
            target.noPermission(new OpenAvatarPhotoDialogPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENAVATARPHOTODIALOG, REQUEST_OPENAVATARPHOTODIALOG);
        }
    }

    static void onRequestPermissionsResult(BecomeAnswererActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENAVATARPHOTODIALOG:
                // When the app targets below API 23 the grant array cannot be relied on, so the
                // real permission state is checked and a missing permission counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENAVATARPHOTODIALOG)) {
                    target.onDeniedTakeCamera();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openAvatarPhotoDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENAVATARPHOTODIALOG)) {
                    target.onNeverAskTakeCamera();
                } else {
                    target.onDeniedTakeCamera();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the activity's rationale UI continue or abort the request; the weak reference keeps a
     * pending request from holding a finished activity, and both calls do nothing once it is gone.
     */
    private static final class OpenAvatarPhotoDialogPermissionRequest implements PermissionRequest {
        private final WeakReference<BecomeAnswererActivity> weakTarget;

        private OpenAvatarPhotoDialogPermissionRequest(BecomeAnswererActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BecomeAnswererActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, BecomeAnswererActivityPermissionsDispatcher.PERMISSION_OPENAVATARPHOTODIALOG, 0);
            }
        }

        @Override
        public void cancel() {
            BecomeAnswererActivity target = this.weakTarget.get();
            if (target != null) {
                target.onDeniedTakeCamera();
            }
        }
    }
}
