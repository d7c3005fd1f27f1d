/*
 * Base for screens that need a permission before acting. Subclasses call a request method and
 * receive onPermissionGranted() or onPermissionDenied() with the same request code.
 * requestPermission() grants at once when every needed permission is already held, and otherwise
 * asks for the whole set. onRequestPermissionsResult() grants only if every result is granted.
 */
package mirirex.newspaper.photo.editor.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for the camera (100) or reading images (200), with writing below Android 10 for saving.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public abstract void onPermissionGranted(int requestCode);

    public abstract void onPermissionDenied(int requestCode);

    public void requestCameraPermission() {
        requestPermission(100, Manifest.permission.CAMERA);
    }

    public void requestGalleryPermission() {
        // API 33 and later ask for READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE.
        requestPermission(200, Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestPermission(int requestCode, String permission) {
        // Below API 29 write access is requested together with the main permission, so denying
        // either one denies the request.
        String[] permissions = Build.VERSION.SDK_INT < 29
                ? new String[]{permission, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{permission};
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                // Asks for the whole set, even permissions already held, so the result covers all
                // of them.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        onPermissionGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled.
        for (int result : grantResults.length == 0 ? new int[]{PackageManager.PERMISSION_DENIED} : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onPermissionDenied(requestCode);
                return;
            }
        }
        onPermissionGranted(requestCode);
    }
}
