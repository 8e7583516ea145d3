/*
 * Gates PersonTabFragment's openAvatarPhotoDialog on the CAMERA permission.
 * openAvatarPhotoDialogWithCheck opens the dialog at once if the permission is held, hands a
 * proceed/cancel request to noPermission when a rationale should be shown, and otherwise asks the
 * system with request code 4. The fragment must forward its permission results to
 * onRequestPermissionsResult, which routes them to openAvatarPhotoDialog, onDeniedTakeCamera or
 * onNeverAskTakeCamera.
 */
package cn.garrenix.chexingwuyou.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonTabFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_OPENAVATARPHOTODIALOG = new String[] {"android.permission.CAMERA"};

  /**
   * Used for both the request and the result, and any other code is ignored by
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_OPENAVATARPHOTODIALOG = 4;

  private PersonTabFragmentPermissionsDispatcher() {
  }

  static void openAvatarPhotoDialogWithCheck(PersonTabFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENAVATARPHOTODIALOG)) {
      target.openAvatarPhotoDialog();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_OPENAVATARPHOTODIALOG)) {
        target.noPermission(new OpenAvatarPhotoDialogPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_OPENAVATARPHOTODIALOG, REQUEST_OPENAVATARPHOTODIALOG);
      }
    }
  }

  static void onRequestPermissionsResult(PersonTabFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      // For apps targeting below API 23, the held permission is checked directly instead of
      // grantResults, and its absence is reported as a denial.
      case REQUEST_OPENAVATARPHOTODIALOG:
      //读摄像头权限
      if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23) && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENAVATARPHOTODIALOG)) {
        target.onDeniedTakeCamera();
        return;
      }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openAvatarPhotoDialog();
        } else {
          // When the user refuses and no rationale should be shown, the refusal is treated as
          // "never ask again", so onNeverAskTakeCamera is called instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_OPENAVATARPHOTODIALOG)) {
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

  private static final class OpenAvatarPhotoDialogPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale prompt does not keep the fragment alive. proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<PersonTabFragment> weakTarget;



    private OpenAvatarPhotoDialogPermissionRequest(PersonTabFragment target) {
      this.weakTarget = new WeakReference<PersonTabFragment>(target);
    }

    @Override
    public void proceed() {
      PersonTabFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_OPENAVATARPHOTODIALOG, REQUEST_OPENAVATARPHOTODIALOG);
    }

    @Override
    public void cancel() {
      PersonTabFragment target = weakTarget.get();
      if (target == null) return;
      target.onDeniedTakeCamera();
    }
  }
}
