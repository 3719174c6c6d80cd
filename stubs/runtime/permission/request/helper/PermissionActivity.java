/*
 * Stand-in for the runtime permission helper library (not served by any registry): an
 * AppCompatActivity whose requestPermission(..).setCallback(cb).ask(code) answers at once when the
 * permissions are held, and otherwise asks the platform and answers from its result.
 */
package runtime.permission.request.helper;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

public class PermissionActivity extends AppCompatActivity {
    private final SparseArray<PermissionCallback> pending = new SparseArray<>();

    public Request requestPermission(String... permissions) {
        return new Request(permissions);
    }

    public class Request {
        private final String[] permissions;
        private PermissionCallback callback;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public Request setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public void ask(int requestCode) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(PermissionActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    pending.put(requestCode, callback);
                    ActivityCompat.requestPermissions(PermissionActivity.this, permissions, requestCode);
                    return;
                }
            }
            callback.onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionDenied();
                return;
            }
        }
        if (grantResults.length > 0) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
