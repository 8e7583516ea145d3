package cn.garrenix.chexingwuyou.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonTabFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_SHOWCONTACTS = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_SHOWCONTACTS = 4;

  private PersonTabFragmentPermissionsDispatcher() {
  }

  static void showContactsWithCheck(PersonTabFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCONTACTS)) {
      target.showContacts();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCONTACTS)) {
        target.noPermission(new ShowContactsPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
      }
    }
  }

  static void onRequestPermissionsResult(PersonTabFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCONTACTS:
      //读摄像头权限
      if ((PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23) && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCONTACTS)) {
        target.onDeniedTakeCamera();
        return;
      }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showContacts();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCONTACTS)) {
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

  private static final class ShowContactsPermissionRequest implements PermissionRequest {
    private final WeakReference<PersonTabFragment> weakTarget;



    private ShowContactsPermissionRequest(PersonTabFragment target) {
      this.weakTarget = new WeakReference<PersonTabFragment>(target);
    }

    @Override
    public void proceed() {
      PersonTabFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_SHOWCONTACTS, REQUEST_SHOWCONTACTS);
    }

    @Override
    public void cancel() {
      PersonTabFragment target = weakTarget.get();
      if (target == null) return;
      target.onDeniedTakeCamera();
    }
  }
}
