/*
 * Lets the user pick a smiley from eight categories of drawable resource IDs. A row of numbered
 * tabs, one per category, switches the smiley row through showCategory(). That method highlights
 * the chosen tab, rebuilds the row, and wires each image to return its category number and
 * position with RESULT_OK. Categories are numbered from 1 throughout, while array and child
 * indexes start at 0.
 */
package mirirex.newspaper.photo.editor.activity;

import static mirirex.newspaper.photo.editor.utils.EditResources.*;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mirirex.newspaper.photo.editor.R;

public class SmileyActivity extends AppCompatActivity {

    static final Integer[][] categories = {smileyCategory1, smileyCategory2, smileyCategory3, smileyCategory4,
            smileyCategory5, smileyCategory6, smileyCategory7, smileyCategory8};

    LinearLayout categoryLayout;
    LinearLayout smileyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        categoryLayout = (LinearLayout) findViewById(R.id.layout_categories);
        smileyLayout = (LinearLayout) findViewById(R.id.layout_smileys);

        for (int i = 1; i <= categories.length; i++) {
            TextView category = new TextView(this);
            category.setText(String.valueOf(i));
            category.setGravity(Gravity.CENTER);
            category.setPadding(0, 32, 0, 32);
            category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab's index among its siblings gives the category, since tabs are added
                    // in category order and never removed.
                    showCategory(categoryLayout.indexOfChild(v) + 1);
                }
            });
            categoryLayout.addView(category, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Category 1 is shown on opening, so the row is never empty at the start.
        showCategory(1);
    }

    private void showCategory(final int category) {
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            categoryLayout.getChildAt(i).setBackgroundColor(i == category - 1 ? 0xFFFFC107 : Color.TRANSPARENT);
        }
        smileyLayout.removeAllViews();
        Integer[] smileys = categories[category - 1];
        for (int i = 0; i < smileys.length; i++) {
            final int position = i;
            ImageView smiley = new ImageView(this);
            smiley.setImageResource(smileys[i]);
            smiley.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category goes back as its number in text form, and the position indexes
                    // that category's array, so the receiver must use the same table order.
                    setResult(RESULT_OK, new Intent()
                            .putExtra("CATAGORY_NAME", String.valueOf(category))
                            .putExtra("SELECT_SMILEY_POSITION", position));
                    finish();
                }
            });
            smileyLayout.addView(smiley);
        }
    }
}
