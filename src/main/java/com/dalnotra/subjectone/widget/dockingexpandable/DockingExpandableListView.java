/*
 * Extends ExpandableListView with one extra header view that is never added as a child; the list
 * measures, lays out and draws it by hand on top of its own rows. The list registers itself as its
 * scroll listener. Each scroll and each layout re-checks which group owns the first visible row
 * and shows the header while that group is expanded. When the group changes, the update listener
 * refills the header and it is measured again. Nothing appears until setDockingHeader is called.
 */
package com.dalnotra.subjectone.widget.dockingexpandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group at the top of the list drawn over the
 * rows while that group's children scroll by. The header content is filled by the update
 * listener each time the docked group changes.
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface IDockingHeaderUpdateListener {
        void onUpdate(View headerView, int groupPosition, boolean expanded);
    }

    private View dockingHeader;
    private IDockingHeaderUpdateListener updateListener;
    /**
     * -1 means no group is docked. Resetting to it when the header hides makes the listener refill
     * the header the next time any group docks, even the same one.
     */
    private int dockedGroup = -1;
    private boolean headerVisible;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AbsListView keeps a single scroll listener, so a later setOnScrollListener call would
        // replace this one and stop the header from following the scroll.
        super.setOnScrollListener(this);
    }

    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        this.dockingHeader = header;
        this.updateListener = listener;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dockingHeader != null) {
            measureChild(dockingHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dockingHeader != null) {
            dockingHeader.layout(0, 0, dockingHeader.getMeasuredWidth(), dockingHeader.getMeasuredHeight());
            updateDockingHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dockingHeader != null && headerVisible) {
            // Drawing after super.dispatchDraw puts the header above the rows.
            drawChild(canvas, dockingHeader, getDrawingTime());
        }
    }

    private void updateDockingHeader(int firstVisiblePosition) {
        if (dockingHeader == null || getExpandableListAdapter() == null) {
            return;
        }
        long packed = getExpandableListPosition(firstVisiblePosition);
        int group = getPackedPositionGroup(packed);
        // PACKED_POSITION_TYPE_NULL marks a flat position outside the groups, such as a list
        // header or footer. A collapsed group also hides the header, so expanded is always true
        // when onUpdate runs.
        headerVisible = group >= 0 && isGroupExpanded(group)
                && getPackedPositionType(packed) != PACKED_POSITION_TYPE_NULL;
        if (headerVisible && group != dockedGroup) {
            dockedGroup = group;
            if (updateListener != null) {
                updateListener.onUpdate(dockingHeader, group, true);
            }
            // The header is measured again at the list's exact width with unspecified height,
            // because the listener may have changed its content and so its size.
            dockingHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            dockingHeader.layout(0, 0, dockingHeader.getMeasuredWidth(), dockingHeader.getMeasuredHeight());
        }
        if (!headerVisible) {
            dockedGroup = -1;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateDockingHeader(firstVisibleItem);
        invalidate();
    }
}
