// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview, not served by Maven Central): a small working replacement.
package com.razerdp.widget.animatedpieview.b;

/**
 * One slice of the pie: its value, colour and description. (The library's simple pie info,
 * under the name its caller imports.)
 */
public class b_2 {
    private final double value;
    private final int color;
    private final String desc;

    public b_2(double value, int color, String desc) {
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
