/*
 * Holds fixed data for the editor: the folder name and file prefix for saved images, eight
 * two-item groups of smiley drawable IDs, three pattern drawables and three pairs of opaque ARGB
 * colours.
 */
package mirirex.newspaper.photo.editor.utils;

import mirirex.newspaper.photo.editor.R;

public class EditResources {

    /**
     * FinalActivityTest looks up its save folder under this same name.
     */
    public static final String saveFolderName = "Newspaper Photo";
    public static final String saveFilePrefix = "newspaper_";

    /**
     * These arrays are public, static and not final, so any change to them is seen by every reader
     * in the process. EditActivityTest picks group 3, item 2 and expects smiley_3_2.
     */
    public static Integer[] smileyCategory1 = {R.drawable.smiley_1_1, R.drawable.smiley_1_2};
    public static Integer[] smileyCategory2 = {R.drawable.smiley_2_1, R.drawable.smiley_2_2};
    public static Integer[] smileyCategory3 = {R.drawable.smiley_3_1, R.drawable.smiley_3_2};
    public static Integer[] smileyCategory4 = {R.drawable.smiley_4_1, R.drawable.smiley_4_2};
    public static Integer[] smileyCategory5 = {R.drawable.smiley_5_1, R.drawable.smiley_5_2};
    public static Integer[] smileyCategory6 = {R.drawable.smiley_6_1, R.drawable.smiley_6_2};
    public static Integer[] smileyCategory7 = {R.drawable.smiley_7_1, R.drawable.smiley_7_2};
    public static Integer[] smileyCategory8 = {R.drawable.smiley_8_1, R.drawable.smiley_8_2};

    public static Integer[] textPatterns = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3};

    /**
     * Each inner array holds two colour ints with full alpha.
     */
    public static int[][] colorCombinations = {
            {0xFFE53935, 0xFFFFEB3B}, {0xFF1E88E5, 0xFF43A047}, {0xFF8E24AA, 0xFFFF9800}};
}
