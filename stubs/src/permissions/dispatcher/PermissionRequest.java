// Stand-in for PermissionsDispatcher's PermissionRequest: after a rationale, asks again or gives up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
