/*
 * Static color tables for the drawing code, stored as packed ARGB integers.
 */
package com.alsalor.quickdraw.gun.draw;

import java.util.Arrays;
import java.util.List;

public class GunDrawColorConstant {
    /**
     * A palette of 54 colors written as signed ints.
     */
    static List<Integer> listColor = Arrays.asList(
            -16777216, -8178868, -12508307, -14924409, -15042995,
            -16293319, -5601231, -6002143, -8249071, -12369085,
            -4827275, -10142053, -14132308, -13984664, -16023477,
            -2773431, -3176141, -5493994, -10066330, -2066536,
            -7445554, -12814120, -12728439, -15425952, -865952,
            -1400767, -3392991, -6710887, -546880, -4811544,
            -9593109, -9904215, -12273276, -206205, -17301,
            -1678000, -3355444, -276263, -3097359, -5979404,
            -6231351, -7744590, -202573, -10590, -1073005,
            -1052689, -205080, -1779723, -3548424, -3738658,
            -4594480, -69167, -6457, -604738);

    /**
     * Background colors, index-aligned with listColorName; index 0 is fully transparent, which
     * setErase in the drawing view handles by clearing pixels instead of painting.
     */
    public static List<Integer> listBackground = Arrays.asList(0, 0xFF000000, 0xFFFFFFFF, 0xFF0000FF, 0xFF00FFFF,
            0xFF888888, 0xFF00FF00, 0xFFFF00FF, 0xFFFF0000, 0xFFFFFF00);

    /**
     * Display names for listBackground in the same order, so the two lists must stay the same
     * length and in step.
     */
    public static List<String> listColorName = Arrays.asList("Transparent", "Black", "White", "Blue", "Cyan", "Gray",
            "Green", "Magenta", "Red", "Yellow");
}
