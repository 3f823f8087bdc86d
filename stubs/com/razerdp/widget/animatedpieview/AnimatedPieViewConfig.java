// Stand-in for AnimatedPieView (com.razerdp.widget.animatedpieview, not served by Maven Central): a small working replacement.
package com.razerdp.widget.animatedpieview;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings and slices of an AnimatedPieView.
 */
public class AnimatedPieViewConfig {
    private final List<SimplePieInfo> data = new ArrayList<>();
    private final List<Boolean> autoDesc = new ArrayList<>();
    private float startAngle = -90f;
    private boolean drawText;
    private long duration = 3000L;
    private float textSize = 24f;
    private boolean strokeMode = true;

    /** Where the first slice begins, in degrees clockwise from 3 o'clock. */
    public AnimatedPieViewConfig startAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    /** Adds a slice; with autoDesc its description becomes its percentage. */
    public AnimatedPieViewConfig addData(SimplePieInfo info, boolean autoDesc) {
        data.add(info);
        this.autoDesc.add(autoDesc);
        return this;
    }

    /** Whether each slice's description is drawn beside it. */
    public AnimatedPieViewConfig drawText(boolean drawText) {
        this.drawText = drawText;
        return this;
    }

    /** Length of the opening animation, in milliseconds. */
    public AnimatedPieViewConfig duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Size of the descriptions, in pixels. */
    public AnimatedPieViewConfig textSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    /** True draws a ring, false a filled pie. */
    public AnimatedPieViewConfig strokeMode(boolean strokeMode) {
        this.strokeMode = strokeMode;
        return this;
    }

    List<SimplePieInfo> getData() {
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
