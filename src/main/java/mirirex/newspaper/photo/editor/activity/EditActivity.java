/*
 * Lays a photo under a newspaper frame and lets the user restyle and decorate it before export.
 * onCreate reads the image address from the FINAL_URI extra, and LoadImageTask decodes it off the
 * UI thread, shows it in mainImage and then builds the filter strip through setupEffects. Frame
 * choices swap the drawable in frameImage, while text and smiley stickers come back from
 * AddtextActivity and SmileyActivity through onActivityResult and are added as children of
 * canvasLayout. Export renders canvasLayout into the static ImageUtils.sharedBitmap in openFinal,
 * and FinalActivity reads that field.
 */
package mirirex.newspaper.photo.editor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.lyrebirdstudio.lyrebirdlibrary.FilterAdapter;

import mirirex.newspaper.photo.editor.R;
import mirirex.newspaper.photo.editor.StickUtils.ClipArt;
import mirirex.newspaper.photo.editor.StickUtils.StickerTextView;
import mirirex.newspaper.photo.editor.StickUtils.StickerView;
import mirirex.newspaper.photo.editor.ads.DoneAdHandler;
import mirirex.newspaper.photo.editor.utils.BitmapLoader;
import mirirex.newspaper.photo.editor.utils.EditResources;
import mirirex.newspaper.photo.editor.utils.ImageUtils;
import mirirex.newspaper.photo.editor.utils.NewTouchImageView;

public class EditActivity extends AppCompatActivity implements View.OnClickListener, DoneAdHandler.FinishListener {

    //    Views
    Toolbar toolbar;
    RelativeLayout canvasLayout;
    RecyclerView frameList;
    RecyclerView filterList;
    ImageView frameImage;
    NewTouchImageView mainImage;
    ImageView shapeButton;
    ImageView filterButton;
    ImageView smileyButton;
    ImageView textButton;

    //    Sticker Holders
    ClipArt clipArt;
    /**
     * Holds only the last text sticker made by addText; earlier ones are reached by walking
     * canvasLayout's children, as deselectClipArts and hideStickerControls do.
     */
    StickerTextView textSticker;
    /**
     * Set true once a sticker of that kind is added and never reset here; refreshControls only
     * acts when one of the two is true.
     */
    boolean hasClipArt = false;
    boolean hasText = false;
    /**
     * Post-incremented view ids for new stickers: the first text sticker gets 0 and the next 1,
     * and the clip art counter also starts at 0 and counts separately.
     */
    int clipArtId = 0;
    int textId = 0;

    //    Bitmaps
    Bitmap originalBitmap;
    /**
     * LoadImageTask assigns sourceBitmap the same object as originalBitmap, so it is not a copy.
     * effectBitmap is a mutable ARGB_8888 copy that filters draw on, which leaves the source
     * pixels untouched.
     */
    Bitmap sourceBitmap;
    Bitmap effectBitmap;

    //    Effect Elements
    FilterAdapter effectProcessor;
    /**
     * Updated from the position listener set on effectProcessor in setupEffects.
     */
    int effectPosition;

    //    External Classes Object
    AdRequest adRequest;
    DoneAdHandler doneHandler;


    /**
     * Parsed from the FINAL_URI extra, which MainActivity.openEditor fills with the cropped
     * image's URI string.
     */
    Uri imageUri;


//    Callbacks

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        initViews();
        // Sizing canvasLayout before the image loads fixes the area that openFinal later renders
        // to a bitmap.
        setupCanvas();

        adRequest = new AdRequest.Builder().build();
        // The activity hands itself to DoneAdHandler; openFinal is the FinishListener method this
        // class provides for it.
        doneHandler = new DoneAdHandler(this, adRequest);

        // When the frame array is not empty, its first entry is shown by default, which matches
        // the first item in the frame strip built below.
        if (ImageUtils.newspaperDrawables.length != 0) {
            frameImage.setImageResource(ImageUtils.newspaperDrawables[0]);
        }

        Intent getImage = getIntent();
        if (getImage != null) {
            // Loading is asynchronous: mainImage stays empty until LoadImageTask finishes, and its
            // non-cancelable progress dialog blocks input meanwhile.
            imageUri = Uri.parse(getImage.getExtras().getString("FINAL_URI"));
            new LoadImageTask(imageUri).execute();
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("NEWSPAPER PHOTO");
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(),
                    R.drawable.ic_arrow_back_white_24dp));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        //Recycer View Configuration
        frameList.setHasFixedSize(true);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(frameLayoutManager);

        filterList.setHasFixedSize(true);
        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(filterLayoutManager);


        if (ImageUtils.newspaperDrawables.length != 0) {
            // FRAME is stored as the adapter's category name; tapping a row swaps frameImage to
            // that drawable.
            FrameAdapter frameAdapter = new FrameAdapter(getApplicationContext(), ImageUtils.newspaperDrawables, "FRAME");
            frameList.setAdapter(frameAdapter);
        }
    }

    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.edit_toolbar);
        canvasLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        frameList = (RecyclerView) findViewById(R.id.recycler_view_frame);
        filterList = (RecyclerView) findViewById(R.id.recycler_view_filter);
        frameImage = (ImageView) findViewById(R.id.img_frame);
        mainImage = (NewTouchImageView) findViewById(R.id.img_main);
        shapeButton = (ImageView) findViewById(R.id.imageview_shape);
        filterButton = (ImageView) findViewById(R.id.imageview_filter);
        smileyButton = (ImageView) findViewById(R.id.imageview_smiley);
        textButton = (ImageView) findViewById(R.id.imageview_text);

        shapeButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        smileyButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
    }

    private void setupCanvas() {

        // Canvas takes the screen width and the screen height divided by 1.7
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = width;
            // For a 1080 x 1920 screen the canvas becomes 1080 wide and (int)(1920 / 1.7) = 1129
            // tall, centered in the parent.
            params.height = (int) (height / 1.7);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            canvasLayout.setLayoutParams(params);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageview_shape:
                // Shape and filter buttons each toggle their own strip and close the other one, so
                // at most one strip is visible; a second tap on the same button hides it.
                if (frameList.getVisibility() == View.GONE) {
                    frameList.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.GONE);
                } else {
                    frameList.setVisibility(View.GONE);
                }
                break;

            case R.id.imageview_filter:

                if (filterList.getVisibility() == View.GONE) {
                    filterList.setVisibility(View.VISIBLE);
                    frameList.setVisibility(View.GONE);
                } else {
                    filterList.setVisibility(View.GONE);
                }
                break;

            case R.id.imageview_smiley: {
                // Request code 3 must match the case in onActivityResult that reads the chosen
                // smiley.
                Intent smileyIntent = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(smileyIntent, 3);
                break;
            }

            case R.id.imageview_text: {
                // Current stickers lose their selection and control handles before the text editor
                // opens.
                deselectClipArts();
                hideStickerControls();
                // Request code 2 routes the returned text and style extras to addText.
                Intent addTextIntent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(addTextIntent, 2);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void refreshControls() {
        // The child walks are skipped until at least one sticker exists. This runs after each add
        // and each sticker tap, so every such event clears selection and handles on all stickers.
        if (hasText || hasClipArt) {
            deselectClipArts();
            hideStickerControls();
        }
    }

    public void deselectClipArts() {
        // All children are walked because the clipArt field only points at the newest clip art.
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            if (canvasLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) canvasLayout.getChildAt(i)).deselect();
            }
        }
    }

    public void hideStickerControls() {
        try {
            // Each child that is a StickerView has its controls hidden; because the loop sits
            // inside the try, an exception ends the walk and the remaining children are skipped.
            for (int i = 0; i < canvasLayout.getChildCount(); i++)
                if (canvasLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) canvasLayout.getChildAt(i)).setControlItemsHidden();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.btn_hide_main:
                frameList.setVisibility(View.GONE);
                filterList.setVisibility(View.GONE);
                // With no children there is nothing to deselect, so the walks are skipped.
                if (canvasLayout.getChildCount() != 0) {
                    deselectClipArts();
                    hideStickerControls();
                }
                return true;

            case R.id.btn_done_main:
                // Export is not started here; it happens in openFinal, the FinishListener method
                // given to doneHandler.
                doneHandler.showAd();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // Extras missing from the result fall back to the defaults given here: color
                    // 0, positions 0, flags false. A missing text stays null.
                    String text = data.getStringExtra("TEXT");
                    int color = data.getIntExtra("TEXT_COLOR", 0);
                    int typeFacePos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                    int patternPos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                    boolean patternEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                    int shaderPos = data.getIntExtra("TEXT_SHADER_POS", 0);
                    boolean shaderEnabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                    addText(text, color, typeFacePos, patternPos, patternEnabled, shaderPos, shaderEnabled);
                }
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    // A missing category name arrives as null, and equalsIgnoreCase on it throws
                    // into the catch in addSmiley, so nothing is added.
                    String categoryName = data.getStringExtra("CATAGORY_NAME");
                    int smileyPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                    addSmiley(categoryName, smileyPosition);
                }
        }
    }

    private void addText(String text, int textColor, int typefacePos, int pattern, boolean isPattern, int combination, boolean colorcombination) {

        try {
            textSticker = new StickerTextView(this);
            textSticker.settext(text);
            textSticker.settextcolor(textColor);
            // The typeface position selects a name in ImageUtils.fontFileNames, which is loaded
            // from the style folder in assets. An index outside the array throws before addView,
            // so the catch below drops the whole sticker.
            textSticker.settypeface(Typeface.createFromAsset
                    (getAssets(), "style/" + ImageUtils.fontFileNames[typefacePos]));
            textSticker.setshader(pattern, isPattern);
            textSticker.setColorCombinationShaderAddText(combination, colorcombination);
            // Each text sticker starts as a 400 x 250 pixel box centered in the canvas.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            canvasLayout.addView(textSticker, params);
            // The id is set after the view is added, and textId advances by one per sticker.
            textSticker.setId(textId++);
            hasText = true;
            // Clears selection and handles on every sticker in canvasLayout, including the one
            // just added.
            refreshControls();

            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshControls();
                }
            });


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void addSmiley(String categoryName, int smileyPosition) {
        try {
            Integer[] smileySrc = null;
            // Category names "1" to "8" pick a smiley array. Any other name leaves smileySrc null,
            // so the lookup below throws and no smiley is added. A position outside the array ends
            // the same way.
            if (categoryName.equalsIgnoreCase("1")) {
                smileySrc = EditResources.smileyCategory1;
            } else if (categoryName.equalsIgnoreCase("2")) {
                smileySrc = EditResources.smileyCategory2;
            } else if (categoryName.equalsIgnoreCase("3")) {
                smileySrc = EditResources.smileyCategory3;
            } else if (categoryName.equalsIgnoreCase("4")) {
                smileySrc = EditResources.smileyCategory4;
            } else if (categoryName.equalsIgnoreCase("5")) {
                smileySrc = EditResources.smileyCategory5;
            } else if (categoryName.equalsIgnoreCase("6")) {
                smileySrc = EditResources.smileyCategory6;
            } else if (categoryName.equalsIgnoreCase("7")) {
                smileySrc = EditResources.smileyCategory7;
            } else if (categoryName.equalsIgnoreCase("8")) {
                smileySrc = EditResources.smileyCategory8;
            }
            // The chosen Integer is used as a drawable resource id, resolved with the application
            // context, and then wrapped in a ClipArt.
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), smileySrc[smileyPosition]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addClipArt(Drawable d) {
        try {
            clipArt = new ClipArt(this, d);
            // Added without layout params, so the layout's default params apply, whereas text
            // stickers get an explicit centered box.
            canvasLayout.addView(clipArt);
            hasClipArt = true;
            clipArt.setId(clipArtId++);
            refreshControls();


            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshControls();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openFinal() {

        try {

            // Handles and selection are hidden first, so they are not drawn into the rendered
            // bitmap.
            if (canvasLayout.getChildCount() != 0) {
                hideStickerControls();
                deselectClipArts();
            }
            // The result is passed through a static field rather than the intent, and
            // FinalActivity reads it in onCreate.
            ImageUtils.sharedBitmap = ImageUtils.viewToBitmap(canvasLayout);
            Intent finalIntent = new Intent(getApplicationContext(), FinalActivity.class);
            startActivity(finalIntent);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds the filter strip adapter from the loaded source bitmap. Both return paths give true,
     * including the one after an OutOfMemoryError while copying, so showBitmap sets
     * effectProcessor as the adapter whenever this returns. When sourceBitmap is null the adapter
     * is never built, and the strip gets whatever effectProcessor holds.
     */
    public boolean setupEffects() {
        try {
            if (sourceBitmap != null) {

                if (effectBitmap == null) {
                    // The first copy is made here, so the null check in onFilterSelected passes
                    // and a fresh copy is taken on every pick.
                    effectBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                // Effect definitions live in static state in EffectFragment and are set up only on
                // first use.
                if (EffectFragment.effects == null) {
                    EffectFragment.initEffects();
                }

                effectProcessor = new FilterAdapter(
                        com.lyrebirdstudio.lyrebirdlibrary.EffectData.items,
                        new FilterAdapter.OnFilterSelectedListener() {
                            @Override
                            public void onFilterSelected(int index) {

                                // Each effect starts again from a fresh copy of the source
                                if (effectBitmap != null) {
                                    effectBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                }
                                // Indexes above 33 skip applyEffect, so picking index 40, for
                                // example, shows an unfiltered fresh copy of the source.
                                if (index <= 33) {
                                    EffectFragment.applyEffect(index, effectBitmap);
                                }


                                mainImage.setImageBitmap(null);
                                mainImage.setImageBitmap(effectBitmap);
                                mainImage.invalidate();

                            }

                        }, R.color.colorWhite, R.color.colorWhite, 100, false
                );

                effectProcessor.setOnPositionChangedListener(new FilterAdapter.OnPositionChangedListener() {
                    @Override
                    public void onPositionChanged(int position) {
                        effectPosition = position;
                    }
                });


            }
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return true;
        }
    }

//    Adapters
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        Context context;
        Integer[] frames;
        String categoryName = "";

        public FrameAdapter(Context context, Integer[] frames, String name) {
            this.context = context;
            this.frames = frames;
            categoryName = name;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.row_item, parent, false);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            // Glide loads the drawable resource id as the row thumbnail, scaled with fitCenter.
            Glide.with(context).load(frames[position])
                    .fitCenter().into(holder.image);

            // The listener captures the position from bind time; resource 0 clears the old frame
            // drawable before the tapped one is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frameImage.setImageResource(0);
                    frameImage.setImageResource(frames[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The frame array is non-empty here, since onCreate only builds this adapter when
            // newspaperDrawables has entries.
            return frames.length;
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public FrameViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.display_image);
            }
        }
    }

//    AsynTask
    private class LoadImageTask extends AsyncTask<String, String, Bitmap> {

        ProgressDialog progressDialog;
        /**
         * A separate copy of the URI given at construction, which shadows the activity field of
         * the same name.
         */
        Uri imageUri;

        public LoadImageTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected void onPreExecute() {
            // Built with the activity rather than the application context, since a dialog needs an
            // activity window to show.
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Loading image...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {

            try {
                // Runs on a background thread, writes the activity fields and also returns the
                // bitmap for onPostExecute. If loading throws, the fields keep their earlier
                // values (null on a first load), and that value is what gets passed on.
                originalBitmap = BitmapLoader.loadBitmap(getApplicationContext(), imageUri);
                sourceBitmap = originalBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return originalBitmap;
        }


        @Override
        protected void onPostExecute(Bitmap b) {
            // Runs on the UI thread, so it can touch mainImage and filterList.
            showBitmap(b);
        }

        protected void showBitmap(Bitmap b) {


            mainImage.setImageBitmap(b);
            if (setupEffects()) {
                filterList.setAdapter(effectProcessor);
            }

            // The dialog is dismissed last, after the image and the filter strip are in place.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
