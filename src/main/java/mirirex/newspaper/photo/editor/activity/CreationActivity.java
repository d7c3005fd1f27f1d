/*
 * Lists previously saved images, newest first, and provides a simple list layout that other
 * screens share. onCreate() collects the files in the save folder whose names start with the save
 * prefix and shows a message when there are none. It adds one 600-pixel-tall image row per file,
 * loaded by Glide. setupList() sets the layout, the toolbar title, back navigation and an optional
 * message line, and must run before any findViewById on that layout.
 */
package mirirex.newspaper.photo.editor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.standlib.imagetasklib.helper.ImageActionHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

import mirirex.newspaper.photo.editor.R;
import mirirex.newspaper.photo.editor.utils.EditResources;

public class CreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = ImageActionHelper.picturesFolder(EditResources.saveFolderName).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(EditResources.saveFilePrefix);
            }
        });
        // listFiles() gives null when the folder is missing or unreadable, which also counts as no
        // creations.
        setupList(this, "MY CREATIONS", files == null || files.length == 0 ? "No creations yet" : null);
        if (files != null) {
            // Names end in the save time: newest first.
            Arrays.sort(files, Collections.reverseOrder());
            LinearLayout list = (LinearLayout) findViewById(R.id.layout_list);
            for (File file : files) {
                ImageView image = new ImageView(this);
                list.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
                Glide.with(this).load(file).into(image);
            }
        }
    }

    // Shows activity_list with that title and message, if any; back finishes.
    static void setupList(final AppCompatActivity activity, String title, String message) {
        activity.setContentView(R.layout.activity_list);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.list_toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView text = (TextView) activity.findViewById(R.id.text_message);
        text.setText(message);
        // A null message hides the text view entirely, so it takes no space.
        text.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
