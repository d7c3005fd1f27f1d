/*
 * Builds the intent that opens CropImageActivity and reads its answer back. activity() puts the
 * source URI into a fresh ActivityBuilder. The builder's setters add optional extras, and start()
 * aims the intent at CropImageActivity under request code 203. The extra keys are package-private
 * so the activity reads the same names, and getActivityResult() wraps the returned crop URI.
 */
package com.standlib.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen, which answers request 203 with RESULT_OK and the crop's URI, or 204.
 */
public final class CropImage {

    static final String EXTRA_SOURCE = "CROP_IMAGE_SOURCE";
    static final String EXTRA_GUIDELINES = "CROP_IMAGE_GUIDELINES";
    static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_FIX_ASPECT_RATIO";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_RESULT_URI";

    /**
     * Each call makes a new builder, so options set for one launch never carry into another.
     */
    public static ActivityBuilder activity(Uri source) {
        ActivityBuilder builder = new ActivityBuilder();
        builder.intent.putExtra(EXTRA_SOURCE, source);
        return builder;
    }

    /**
     * A null intent gives null rather than a result. An intent without the result extra gives a
     * result whose getUri() is null.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getParcelableExtra(EXTRA_RESULT_URI));
    }

    public static final class ActivityBuilder {

        private final Intent intent = new Intent();

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), 203);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
