/*
 * Shows the image named by the launching intent in a CropImageView and hands back the chosen
 * region. onCreate() copies the guideline and aspect-ratio extras onto the view, adds a CROP
 * action to the toolbar and loads the bitmap. Pressing CROP runs crop(), which writes the cropped
 * bitmap as a JPEG into the cache folder and returns its file URI with RESULT_OK. Any load or
 * write failure goes through fail(), which answers with code 204 and no data.
 */
package com.standlib.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mirirex.newspaper.photo.editor.R;
import mirirex.newspaper.photo.editor.utils.BitmapLoader;

/**
 * The crop screen; CROP writes the window as a JPEG to the cache folder.
 */
public class CropImageActivity extends AppCompatActivity {

    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        Intent intent = getIntent();
        // Guidelines arrive as a serialized enum; a missing extra is not equal to ON, so the lines
        // stay off.
        cropImageView.setGuidelines(intent.getSerializableExtra(CropImage.EXTRA_GUIDELINES) == CropImageView.Guidelines.ON);
        cropImageView.setFixedAspectRatio(intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false));
        Toolbar toolbar = (Toolbar) findViewById(R.id.crop_toolbar);
        toolbar.getMenu().add("CROP").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                crop();
                return true;
            }
        });
        try {
            // Any exception while loading, not only an I/O one, ends the screen with code 204.
            cropImageView.setImageBitmap(BitmapLoader.loadBitmap(this, intent.getParcelableExtra(CropImage.EXTRA_SOURCE)));
        } catch (Exception e) {
            fail();
        }
    }

    private void crop() {
        // The millisecond timestamp gives each crop its own file name.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            fail();
        }
    }

    private void fail() {
        setResult(204);
        finish();
    }
}
