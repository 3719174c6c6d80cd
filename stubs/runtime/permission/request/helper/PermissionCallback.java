/*
 * Stand-in for the runtime permission helper library (not served by any registry).
 */
package runtime.permission.request.helper;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
