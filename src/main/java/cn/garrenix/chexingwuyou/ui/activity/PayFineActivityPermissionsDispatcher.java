/*
 * Runs PayFineActivity.showContacts only once the camera permission is held, asking for it when
 * needed and routing the user's answer back to the activity's callbacks. showContactsWithCheck
 * starts the flow. The activity must forward its onRequestPermissionsResult here so that request
 * code 1 is handled. When the system asks for a rationale first, the activity gets a
 * ShowContactsPermissionRequest and decides whether to proceed or cancel.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PayFineActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWCONTACTS = 1;

    private static final String[] PERMISSION_SHOWCONTACTS = new String[]{"android.permission.CAMERA"};

    private PayFineActivityPermissionsDispatcher() {
    }

    static void showContactsWithCheck(PayFineActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCONTACTS)) {
            target.showContacts();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCONTACTS)) {
                target.noPermission(new PayFineActivityPermissionsDispatcher.ShowContactsPermissionRequest(target));
            } else {
                // The literal 1 equals REQUEST_SHOWCONTACTS, so the answer lands in case 1 below.
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCONTACTS, 1);
            }
        }
    }

    static void onRequestPermissionsResult(PayFineActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // For apps targeting below API 23 the grant results are not consulted. The current
                // permission state alone decides, and not holding the permission counts as a
                // denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCONTACTS)) {
                    target.onDeniedTakeCamera();
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showContacts();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCONTACTS)) {
                    target.onNeverAskTakeCamera();
                } else {
                    target.onDeniedTakeCamera();
                }
            // Any other request code is ignored.
            default:
        }
    }

    private static final class ShowContactsPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending request does not keep a destroyed activity alive; proceed
         * and cancel do nothing once it has been collected.
         */
        private final WeakReference<PayFineActivity> weakTarget;

        private ShowContactsPermissionRequest(PayFineActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PayFineActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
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
