/*
 * Carries out one of three actions on a bitmap for an activity, chosen by a string code. Saving
 * and sharing both go through writeJpeg(), which names files with the stored prefix plus a
 * millisecond timestamp. Saving targets a named folder under the public Pictures directory and
 * registers the file with the media scanner. Sharing writes to the app cache and offers the file
 * through a FileProvider URI. Any other code does nothing, and an IOException from any action ends
 * in a generic toast.
 */
package com.standlib.imagetasklib.helper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * perform saves ("1"), shares ("2") or sets as wallpaper ("3") an image.
 */
public class ImageActionHelper {

    Activity activity;
    String folderName;
    String filePrefix;

    public ImageActionHelper(Activity activity, String folderName, String filePrefix) {
        this.activity = activity;
        this.folderName = folderName;
        this.filePrefix = filePrefix;
    }

    public void perform(Bitmap bitmap, String action) {
        try {
            switch (action) {
                case "1":
                    File file = writeJpeg(bitmap, picturesFolder(folderName));
                    MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
                    Toast.makeText(activity, "Image saved to " + file.getPath(), Toast.LENGTH_LONG).show();
                    break;
                case "2":
                    // The read-permission flag added below lets the chosen app open this content
                    // URI.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                            writeJpeg(bitmap, new File(activity.getCacheDir(), "shared")));
                    activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Share image"));
                    break;
                case "3":
                    WallpaperManager.getInstance(activity).setBitmap(bitmap);
                    Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (IOException e) {
            Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public so other screens can list or describe the same folder that saves go to.
     */
    public static File picturesFolder(String folderName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
    }

    private File writeJpeg(Bitmap bitmap, File folder) throws IOException {
        // Creates the folder on first use and leaves an existing folder as it is.
        folder.mkdirs();
        File file = new File(folder, filePrefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
