/*
 * Collects the settings for a text sticker and returns them to the caller. Four spinners are
 * filled from label arrays: colour names matching the colors table, font file names, and numbered
 * labels sized from the pattern and colour-pair tables. Pressing done returns, with RESULT_OK, the
 * text, the chosen colour value, the font, pattern and pair positions, and both checkbox states as
 * extras.
 */
package mirirex.newspaper.photo.editor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import mirirex.newspaper.photo.editor.R;
import mirirex.newspaper.photo.editor.utils.EditResources;
import mirirex.newspaper.photo.editor.utils.ImageUtils;

public class AddtextActivity extends AppCompatActivity {

    /**
     * The order must match the colour labels in onCreate(), since the spinner position indexes
     * this array.
     */
    static final int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        final EditText text = (EditText) findViewById(R.id.edit_text);
        final Spinner color = spinner(R.id.spinner_color, "Black", "White", "Red", "Blue", "Green", "Yellow");
        final Spinner font = spinner(R.id.spinner_font, ImageUtils.fontFileNames);
        final Spinner pattern = spinner(R.id.spinner_pattern, numbered("Pattern ", EditResources.textPatterns.length));
        final Spinner shader = spinner(R.id.spinner_shader, numbered("Colour pair ", EditResources.colorCombinations.length));
        final CheckBox patternCheck = (CheckBox) findViewById(R.id.check_pattern);
        final CheckBox shaderCheck = (CheckBox) findViewById(R.id.check_shader);

        findViewById(R.id.btn_done_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are sent rather than values, so the receiver must index the same font,
                // pattern and pair tables. Both enable flags travel apart from their positions.
                setResult(RESULT_OK, new Intent()
                        .putExtra("TEXT", text.getText().toString())
                        .putExtra("TEXT_COLOR", colors[color.getSelectedItemPosition()])
                        .putExtra("TEXT_TYPEFACE_POS", font.getSelectedItemPosition())
                        .putExtra("TEXT_PATTERN_POS", pattern.getSelectedItemPosition())
                        .putExtra("TEXT_PATTERN_ENABLED", patternCheck.isChecked())
                        .putExtra("TEXT_SHADER_POS", shader.getSelectedItemPosition())
                        .putExtra("TEXT_SHADER_ENABLED", shaderCheck.isChecked()));
                finish();
            }
        });
    }

    private Spinner spinner(int id, String... labels) {
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
        return spinner;
    }

    /**
     * Labels count from 1 for display: numbered("Pattern ", 3) gives Pattern 1, Pattern 2 and
     * Pattern 3, while position 0 still means the first entry.
     */
    private static String[] numbered(String label, int count) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = label + (i + 1);
        }
        return labels;
    }
}
