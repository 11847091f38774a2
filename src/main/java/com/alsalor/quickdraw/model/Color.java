package com.alsalor.quickdraw.model;

/**
 * A palette entry: the ARGB color value and the name shown beside its swatch.
 */
public class Color {
    private int color;
    private String colorName;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
