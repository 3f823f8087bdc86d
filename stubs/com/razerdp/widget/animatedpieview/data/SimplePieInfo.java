// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview, not served by Maven Central): a small working replacement.
package com.razerdp.widget.animatedpieview.data;

/**
 * One slice of the pie: its value, colour and description.
 */
public class SimplePieInfo {
    private final double value;
    private final int color;
    private final String desc;

    public SimplePieInfo(double value, int color, String desc) {
        this.value = value;
        this.color = color;
        this.desc = desc;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }
}
