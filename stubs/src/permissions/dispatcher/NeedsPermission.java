// Stand-in for PermissionsDispatcher's @NeedsPermission: marks the method that needs the permissions.
package permissions.dispatcher;

public @interface NeedsPermission {
    String[] value();
}
