/*
 * Runs PayFineActivity.openPenaltyPhotoDialog only once the camera permission is held, asking for it when
 * needed and routing the user's answer back to the activity's callbacks. openPenaltyPhotoDialogWithCheck
 * starts the flow. The activity must forward its onRequestPermissionsResult here so that request
 * code 1 is handled. When the system asks for a rationale first, the activity gets a
 * OpenPenaltyPhotoDialogPermissionRequest and decides whether to proceed or cancel.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PayFineActivityPermissionsDispatcher {
    private static final int REQUEST_OPENPENALTYPHOTODIALOG = 1;

    private static final String[] PERMISSION_OPENPENALTYPHOTODIALOG = new String[]{"android.permission.CAMERA"};

    private PayFineActivityPermissionsDispatcher() {
    }

    static void openPenaltyPhotoDialogWithCheck(PayFineActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPENALTYPHOTODIALOG)) {
            target.openPenaltyPhotoDialog();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENPENALTYPHOTODIALOG)) {
                target.noPermission(new PayFineActivityPermissionsDispatcher.OpenPenaltyPhotoDialogPermissionRequest(target));
            } else {
                // The literal 1 equals REQUEST_OPENPENALTYPHOTODIALOG, so the answer lands in case 1 below.
                ActivityCompat.requestPermissions(target, PERMISSION_OPENPENALTYPHOTODIALOG, 1);
            }
        }
    }

    static void onRequestPermissionsResult(PayFineActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // For apps targeting below API 23 the grant results are not consulted. The current
                // permission state alone decides, and not holding the permission counts as a
                // denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPENALTYPHOTODIALOG)) {
                    target.onDeniedTakeCamera();
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openPenaltyPhotoDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENPENALTYPHOTODIALOG)) {
                    target.onNeverAskTakeCamera();
                } else {
                    target.onDeniedTakeCamera();
                }
            // Any other request code is ignored.
            default:
        }
    }

    private static final class OpenPenaltyPhotoDialogPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending request does not keep a destroyed activity alive; proceed
         * and cancel do nothing once it has been collected.
         */
        private final WeakReference<PayFineActivity> weakTarget;

        private OpenPenaltyPhotoDialogPermissionRequest(PayFineActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PayFineActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENPENALTYPHOTODIALOG, REQUEST_OPENPENALTYPHOTODIALOG);
            }
        }

        @Override
        public void cancel() {
            PayFineActivity target = this.weakTarget.get();
            if (target != null) {
                target.onDeniedTakeCamera();
            }
        }
    }
}
