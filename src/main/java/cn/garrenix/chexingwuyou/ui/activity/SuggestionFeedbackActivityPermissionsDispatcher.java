/*
 * Runs SuggestionFeedbackActivity's camera-permission flow. openTakePictureDialogWithCheck either opens the
 * picture dialog right away or starts a system request under code 2. When a rationale is due, it
 * hands the activity a request object instead. The activity forwards onRequestPermissionsResult
 * here, and the grant array decides between openTakePictureDialog and one of the two denial callbacks.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SuggestionFeedbackActivityPermissionsDispatcher {
    private static final String[] PERMISSION_OPENTAKEPICTUREDIALOG = new String[]{"android.permission.CAMERA"};
    /**
     * Used both for the direct request and for the one made from proceed, so every prompt result
     * is matched by this single case.
     */
    private static final int REQUEST_OPENTAKEPICTUREDIALOG = 2;

    private SuggestionFeedbackActivityPermissionsDispatcher() {
    }

    static void openTakePictureDialogWithCheck(SuggestionFeedbackActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENTAKEPICTUREDIALOG)) {
            target.openTakePictureDialog();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENTAKEPICTUREDIALOG)) {
                target.noPermission(new SuggestionFeedbackActivityPermissionsDispatcher.OpenTakePictureDialogPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENTAKEPICTUREDIALOG, REQUEST_OPENTAKEPICTUREDIALOG);
            }
        }
    }

    static void onRequestPermissionsResult(SuggestionFeedbackActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENTAKEPICTUREDIALOG:
                // For a target SDK below 23 the grant array is not used; the permission is checked
                // directly, and a missing one counts as denied.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENTAKEPICTUREDIALOG))) {
                    target.onDeniedTakeCamera();
                    return;
                }
                // verifyPermissions requires every entry to be granted; with the single CAMERA
                // entry, one denial takes the else branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openTakePictureDialog();
                } else {
                    // After a denial, a false rationale result means the system will not ask
                    // again, which is why it routes to onNeverAskTakeCamera instead of
                    // onDeniedTakeCamera.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENTAKEPICTUREDIALOG)) {
                        target.onNeverAskTakeCamera();
                    } else {
                        target.onDeniedTakeCamera();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class OpenTakePictureDialogPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while this request is still held;
         * proceed and cancel then do nothing.
         */
        private final WeakReference<SuggestionFeedbackActivity> weakTarget;

        private OpenTakePictureDialogPermissionRequest(SuggestionFeedbackActivity target) {
            weakTarget = new WeakReference(target);
        }

        public void proceed() {
            SuggestionFeedbackActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENTAKEPICTUREDIALOG, REQUEST_OPENTAKEPICTUREDIALOG);
            }
        }

        public void cancel() {
            SuggestionFeedbackActivity target = weakTarget.get();
            if (target != null) {
                target.onDeniedTakeCamera();
            }
        }
    }
}
