/*
 * Shows the composed image that EditActivity left in ImageUtils.sharedBitmap and offers save,
 * share and set-as-wallpaper. Save and wallpaper go through their ad handlers, and the
 * SaveListener and WallpaperListener callbacks, onSaveImage and onWallpaperSet, call saveImage;
 * share calls the helper directly. Each action is one call to ImageActionHelper.perform with the
 * bitmap and an action string: "1" from onSaveImage, "2" for share and "3" from onWallpaperSet.
 */
package mirirex.newspaper.photo.editor.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.standlib.imagetasklib.bitmaputils.MessageUtils;
import com.standlib.imagetasklib.helper.ImageActionHelper;

import mirirex.newspaper.photo.editor.R;
import mirirex.newspaper.photo.editor.ads.SaveAdHandler;
import mirirex.newspaper.photo.editor.ads.WallpaperAdHandler;
import mirirex.newspaper.photo.editor.utils.ConnectionChecker;
import mirirex.newspaper.photo.editor.utils.EditResources;
import mirirex.newspaper.photo.editor.utils.ImageUtils;

public class FinalActivity extends AppCompatActivity implements View.OnClickListener, SaveAdHandler.SaveListener, WallpaperAdHandler.WallpaperListener {

    //    Views
    Toolbar toolbar;
    ImageView finalImage;
    ImageView saveButton;
    ImageView shareButton;
    ImageView wallpaperButton;

    //    External Classes
    ImageActionHelper shareHelper;
    ConnectionChecker connectionChecker;
    SaveAdHandler saveHandler;
    WallpaperAdHandler wallpaperHandler;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final);

        initViews();

        adRequest = new AdRequest.Builder().build();

        // The helper takes the save folder name and file prefix from EditResources.
        shareHelper = new ImageActionHelper(FinalActivity.this, EditResources.saveFolderName, EditResources.saveFilePrefix);
        saveHandler = new SaveAdHandler(this, adRequest);
        wallpaperHandler = new WallpaperAdHandler(this, adRequest);

        connectionChecker = new ConnectionChecker(FinalActivity.this);
        // The native ad is requested only while the device is online.
        if (connectionChecker.isConnected()) {
            loadNativeAd();
        }

        // The bitmap comes from the static field set by EditActivity.openFinal; when it is null an
        // error message is shown, and both share and saveImage skip the helper call.
        if (ImageUtils.sharedBitmap != null) {
            finalImage.setImageBitmap(ImageUtils.sharedBitmap);
        } else {
            MessageUtils.showMessage(getApplicationContext(), R.string.error_img_not_found);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(
                    getApplicationContext(), R.drawable.ic_arrow_back_white_24dp));
            // The built-in action bar title is turned off, and the text is set on the toolbar
            // itself.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setTitle("SAVE IMAGE");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }


    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.final_toolbar);
        finalImage = (ImageView) findViewById(R.id.imageview_final);
        saveButton = (ImageView) findViewById(R.id.btn_save);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        wallpaperButton = (ImageView) findViewById(R.id.btn_setwallpaper);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())

        {
            case R.id.btn_save:
                saveHandler.showAd();
                break;
            case R.id.btn_share:
                if (ImageUtils.sharedBitmap != null) {
                    shareHelper.perform(ImageUtils.sharedBitmap,"2");
                }
                break;
            case R.id.btn_setwallpaper: {
                wallpaperHandler.showAd();
                break;
            }
        }
    }

    private void loadNativeAd() {
        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.native_adsview);
        // Connectivity is checked again here. The ad view is shown and loaded only when the
        // isAdVisible resource is true, and it is hidden when offline.
        if (connectionChecker.isConnected()) {
            if (getResources().getBoolean(R.bool.isAdVisible)) {
                nativeExpressAdView.setVisibility(View.VISIBLE);
                nativeExpressAdView.loadAd(adRequest);

            }
        } else {
            nativeExpressAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveImage() {
        saveImage("1");

    }

    @Override
    public void onWallpaperSet() {
        saveImage("3");
    }

    /**
     * Wraps the helper call so that a failure while saving is printed instead of crashing the
     * screen.
     */
    private void saveImage(String action) {
        try {
            if (ImageUtils.sharedBitmap != null)
                shareHelper.perform(ImageUtils.sharedBitmap, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
