/*
 * Gates UserMessagesActivity.openAvatarPhotoDialog behind the CAMERA runtime permission.
 * openAvatarPhotoDialogWithCheck calls openAvatarPhotoDialog at once when the permission is held. When a rationale
 * should be shown, it hands noPermission a request object that can retry or cancel. Otherwise it
 * asks the system, and the answer comes back through onRequestPermissionsResult, which the
 * activity must forward with request code 3.
 */
package cn.garrenix.chexingwuyou.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserMessagesActivityPermissionsDispatcher {
    /**
     * The request code is 3, but the calls below pass the literal 3, so changing this constant
     * alone would not change them.
     */
    private static final int REQUEST_OPENAVATARPHOTODIALOG = 3;
    private static final String[] PERMISSION_OPENAVATARPHOTODIALOG = new String[]{"android.permission.CAMERA"};

    private UserMessagesActivityPermissionsDispatcher() {
    }

    static void openAvatarPhotoDialogWithCheck(UserMessagesActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENAVATARPHOTODIALOG)) {
            target.openAvatarPhotoDialog();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENAVATARPHOTODIALOG)) {
            target.noPermission(new UserMessagesActivityPermissionsDispatcher.OpenAvatarPhotoDialogPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENAVATARPHOTODIALOG, 3);
        }

    }

    /**
     * Below target SDK 23 grantResults is not relied on and the actual permission is checked.
     * Otherwise a grant runs openAvatarPhotoDialog. A denial with no rationale to show means the user chose
     * never to ask again, which goes to onNeverAskTakeCamera. Any other denial goes to
     * onDeniedTakeCamera. Other request codes are ignored.
     */
    static void onRequestPermissionsResult(UserMessagesActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 3:
                if(PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENAVATARPHOTODIALOG)) {
                    target.onDeniedTakeCamera();
                } else if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.openAvatarPhotoDialog();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENAVATARPHOTODIALOG)) {
                    target.onNeverAskTakeCamera();
                } else {
                    target.onDeniedTakeCamera();
                }
            // Case 3 falls through into this empty default, so the fall-through has no effect.
            default:
        }
    }

    /**
     * Holds the activity weakly so that a pending rationale prompt does not keep it alive. proceed
     * asks the system again with the same code, and cancel reports a denial. Both do nothing once
     * the activity has been collected.
     */
    private static final class OpenAvatarPhotoDialogPermissionRequest implements PermissionRequest {
        private final WeakReference<UserMessagesActivity> weakTarget;

        private OpenAvatarPhotoDialogPermissionRequest(UserMessagesActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            UserMessagesActivity target = (UserMessagesActivity)this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, UserMessagesActivityPermissionsDispatcher.PERMISSION_OPENAVATARPHOTODIALOG, 3);
            }

        }

        public void cancel() {
            UserMessagesActivity target = (UserMessagesActivity)this.weakTarget.get();
            if(target != null) {
                target.onDeniedTakeCamera();
            }

        }
    }
}
