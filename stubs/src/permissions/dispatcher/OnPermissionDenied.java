// Stand-in for PermissionsDispatcher's @OnPermissionDenied: marks the method run when the permissions are refused.
package permissions.dispatcher;

public @interface OnPermissionDenied {
    String[] value();
}
