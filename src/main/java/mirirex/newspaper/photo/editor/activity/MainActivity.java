/*
 * Home screen that gets a picture from the camera or gallery, sends it through a fixed-aspect
 * crop, and opens EditActivity with the result. Taps on camera and gallery first go through the
 * permission requests of RuntimePermissionsActivity, and onPermissionGranted then opens the
 * matching source. Results come back to onActivityResult, which starts the crop for a capture or a
 * pick and, when the crop succeeds, passes the cropped URI to the editor as the FINAL_URI extra.
 * cameraUri is kept in the saved instance state so a recreated activity can still find the
 * captured photo.
 */
package mirirex.newspaper.photo.editor.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;

import mirirex.newspaper.photo.editor.R;
import mirirex.newspaper.photo.editor.utils.ConnectionChecker;

public class MainActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    //    Views
    ImageView cameraButton;
    ImageView galleryButton;
    ImageView creationButton;
    ImageView settingsButton;

    //    Requests Codes
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_PICK_IMAGE = 2;

    //    External Class Object
    ConnectionChecker connectionChecker;

    //    State
    private Uri cameraUri;
    /**
     * True for two seconds after the first back press; a second press inside that window exits.
     */
    boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the MediaStore entry made for a capture in progress, because the activity
            // can be recreated while the camera app is in front.
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        initViews();

        connectionChecker = new ConnectionChecker(MainActivity.this);
        if (connectionChecker.isConnected()) {
            loadAd();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    private void initViews() {
        cameraButton = (ImageView) findViewById(R.id.img_camera);
        galleryButton = (ImageView) findViewById(R.id.img_gallery);
        creationButton = (ImageView) findViewById(R.id.img_creation);
        settingsButton = (ImageView) findViewById(R.id.img_setting);

        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_camera:
                requestCameraPermission();
                break;
            case R.id.img_setting:
                Intent settingIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.img_gallery:
                requestGalleryPermission();
                break;
            case R.id.img_creation:
                Intent creationIntent = new Intent(getApplicationContext(), CreationActivity.class);
                startActivity(creationIntent);
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            // Code 100 opens the camera and 200 the gallery; any other code is ignored.
            case 100:
                openCamera();
                break;
            case 200:
                openGallery();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPermissionDenied(int requestCode) {


    }

    private void openCamera() {
        try {
            if (hasCamera()) {
                // An empty MediaStore entry is inserted first and its URI passed as EXTRA_OUTPUT,
                // so the camera writes the full-size photo there rather than returning it in the
                // intent.
                cameraUri = createCameraUri();
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            } else {
                Toast.makeText(this, "Sorry! Your device doesn't support Camera,\n Choose image from Gallery.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri createCameraUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Image");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Camera Image");
        return getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private boolean hasCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    private void openGallery() {
        try {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                // cameraUri is used instead of data because the photo was written to the
                // EXTRA_OUTPUT location.
                startCrop(cameraUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE && cameraUri != null) {
            getContentResolver().delete(cameraUri, null, null);
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            try {
                // The pick result carries the chosen image's content URI as its data.
                Uri selectedImageUri = data.getData();
                startCrop(selectedImageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Result of the crop screen
        if (requestCode == 203) {
            CharSequence errorDescription = "Something Went Wrong";
            // The crop result is parsed before the result code is checked; only RESULT_OK leads on
            // to the editor.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    openEditor(resultUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                // Crop screen reported an error
                Toast.makeText(this, errorDescription, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openEditor(Uri imageUri) {
        Intent editIntent = new Intent(getApplicationContext(), EditActivity.class);
        // Passed as a string and parsed back with Uri.parse in EditActivity.onCreate.
        editIntent.putExtra("FINAL_URI", imageUri.toString());
        startActivity(editIntent);
    }

    private void startCrop(Uri imageUri) {
        // Guidelines are shown and the aspect ratio is fixed; CropImage delivers its result to
        // this activity's onActivityResult.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setFixAspectRatio(true)
                .start(this);
    }

    private void loadAd() {
        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.native_adsview);
        if (connectionChecker.isConnected()) {
            // The ad loads only when the isAdVisible resource flag is true; when offline, the view
            // is hidden instead.
            if (getResources().getBoolean(R.bool.isAdVisible)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                nativeExpressAdView.loadAd(adRequest);
                nativeExpressAdView.setVisibility(View.VISIBLE);
            }
        } else {
            nativeExpressAdView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        if (backPressed) {
            super.onBackPressed();
        } else {
            backPressed = true;
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            // Trace: a press at time 0 sets the flag and shows the toast. A second press before
            // 2000 ms exits through super, while a press after the Runnable has reset the flag
            // starts the cycle over.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000L);
        }
    }

}
