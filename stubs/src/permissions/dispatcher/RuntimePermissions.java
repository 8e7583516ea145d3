// Stand-in for PermissionsDispatcher's @RuntimePermissions: marks the class whose permission methods have a generated dispatcher.
package permissions.dispatcher;

public @interface RuntimePermissions {
}
