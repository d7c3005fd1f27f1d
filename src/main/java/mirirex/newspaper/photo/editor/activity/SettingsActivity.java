/*
 * Shows a settings screen in the shared list layout, with the app's version name and the folder
 * where images are saved as its message. If the package manager cannot find this package, the
 * version reads unknown.
 */
package mirirex.newspaper.photo.editor.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.standlib.imagetasklib.helper.ImageActionHelper;

import mirirex.newspaper.photo.editor.utils.EditResources;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "unknown";
        }
        CreationActivity.setupList(this, "SETTINGS", "Version " + version + "\n\nImages are saved in "
                + ImageActionHelper.picturesFolder(EditResources.saveFolderName));
    }
}
