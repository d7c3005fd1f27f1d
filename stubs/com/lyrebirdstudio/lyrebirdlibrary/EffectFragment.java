// Stand-in for an outside photo library that no registry serves: 34 colour effects on pixels.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class EffectFragment {

    // Per effect: rows red, green, blue of r, g, b weights and an offset; posterize levels or 0.
    public static float[][] effects;

    public static void initEffects() {
        List<float[]> table = new ArrayList<>();
        table.add(saturation(0));
        table.add(new float[]{.393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0, 0});
        table.add(scale(-1, 255, 255, 255));
        for (int rgb : new int[]{0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFF00FF, 0xFF8000, 0x8000FF}) {
            table.add(scale(.6f, .4f * (rgb >> 16), .4f * (rgb >> 8 & 255), .4f * (rgb & 255)));
        }
        for (int offset : new int[]{-90, -60, -30, 30, 60, 90}) {
            table.add(scale(1, offset, offset, offset));
        }
        for (float contrast : new float[]{.5f, .75f, 1.25f, 1.5f, 2, 3}) {
            float offset = 128 * (1 - contrast);
            table.add(scale(contrast, offset, offset, offset));
        }
        for (float amount : new float[]{.3f, .6f, 1.4f, 1.8f, 2.5f, 4}) {
            table.add(saturation(amount));
        }
        for (int levels : new int[]{2, 3, 4, 6, 8}) {
            table.add(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, levels});
        }
        effects = table.toArray(new float[0][]);
    }

    private static float[] scale(float factor, float red, float green, float blue) {
        return new float[]{factor, 0, 0, red, 0, factor, 0, green, 0, 0, factor, blue, 0};
    }

    private static float[] saturation(float amount) {
        float[] luminance = {.2126f, .7152f, .0722f};
        float[] matrix = new float[13];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                matrix[row * 4 + col] = (1 - amount) * luminance[col] + (row == col ? amount : 0);
            }
        }
        return matrix;
    }

    public static void applyEffect(int index, Bitmap bitmap) {
        float[] effect = effects[index];
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int out = p & 0xFF000000;
            for (int row = 0; row < 3; row++) {
                float value = effect[row * 4] * (p >> 16 & 255) + effect[row * 4 + 1] * (p >> 8 & 255)
                        + effect[row * 4 + 2] * (p & 255) + effect[row * 4 + 3];
                int channel = Math.max(0, Math.min(255, Math.round(value)));
                if (effect[12] > 0) {
                    float step = 255 / (effect[12] - 1);
                    channel = Math.round(Math.round(channel / step) * step);
                }
                out |= channel << (16 - 8 * row);
            }
            pixels[i] = out;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
