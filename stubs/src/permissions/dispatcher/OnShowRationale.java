// Stand-in for PermissionsDispatcher's @OnShowRationale: marks the method that explains why the permissions are asked.
package permissions.dispatcher;

public @interface OnShowRationale {
    String[] value();
}
