// Stand-in for an outside photo library that no registry serves: EffectFragment's effect names.
package com.lyrebirdstudio.lyrebirdlibrary;

public class EffectData {

    public static final String[] items = {
            "Grey", "Sepia", "Invert",
            "Red", "Green", "Blue", "Yellow", "Cyan", "Magenta", "Orange", "Violet",
            "Dark 3", "Dark 2", "Dark 1", "Light 1", "Light 2", "Light 3",
            "Soft 2", "Soft 1", "Crisp 1", "Crisp 2", "Crisp 3", "Crisp 4",
            "Faded 2", "Faded 1", "Vivid 1", "Vivid 2", "Vivid 3", "Vivid 4",
            "Poster 2", "Poster 3", "Poster 4", "Poster 6", "Poster 8"};
}
