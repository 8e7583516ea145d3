// Stand-in for PermissionsDispatcher's @OnNeverAskAgain: marks the method run when the user refused for good.
package permissions.dispatcher;

public @interface OnNeverAskAgain {
    String[] value();
}
