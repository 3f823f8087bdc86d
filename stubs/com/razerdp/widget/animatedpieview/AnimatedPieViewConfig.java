// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview, not served by Maven Central): a small working replacement.
package com.razerdp.widget.animatedpieview;

import com.razerdp.widget.animatedpieview.b.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings and slices of an AnimatedPieView. The setters keep the short names their caller
 * uses; each notes the library option it stands for.
 */
public class AnimatedPieViewConfig {
    private final List<b_2> data = new ArrayList<>();
    private final List<Boolean> autoDesc = new ArrayList<>();
    private float startAngle = -90f;
    private boolean drawText;
    private long duration = 3000L;
    private float textSize = 24f;
    private boolean strokeMode = true;

    /** startAngle: where the first slice begins, in degrees clockwise from 3 o'clock. */
    public AnimatedPieViewConfig a(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    /** addData: adds a slice; with autoDesc its description becomes its percentage. */
    public AnimatedPieViewConfig a(b_2 info, boolean autoDesc) {
        data.add(info);
        this.autoDesc.add(autoDesc);
        return this;
    }

    /** drawText: whether each slice's description is drawn beside it. */
    public AnimatedPieViewConfig b(boolean drawText) {
        this.drawText = drawText;
        return this;
    }

    /** duration: length of the opening animation, in milliseconds. */
    public AnimatedPieViewConfig a(long duration) {
        this.duration = duration;
        return this;
    }

    /** textSize: size of the descriptions, in pixels. */
    public AnimatedPieViewConfig f(float textSize) {
        this.textSize = textSize;
        return this;
    }

    /** strokeMode: true draws a ring, false a filled pie. */
    public AnimatedPieViewConfig e(boolean strokeMode) {
        this.strokeMode = strokeMode;
        return this;
    }

    List<b_2> getData() {
        return data;
    }

    boolean isAutoDesc(int index) {
        return autoDesc.get(index);
    }

    float getStartAngle() {
        return startAngle;
    }

    boolean isDrawText() {
        return drawText;
    }

    long getDuration() {
        return duration;
    }

    float getTextSize() {
        return textSize;
    }

    boolean isStrokeMode() {
        return strokeMode;
    }
}
