/*
 * Binds the header with the adapter's own group binder, so the header looks like a list row.
 * Positions below 0 or past the groups, or reported before groups exist, are skipped and leave the
 * header unchanged.
 */
package com.dalnotra.subjectone.module.license.activity;

import android.view.View;

import com.dalnotra.subjectone.module.license.adapter.ClassificationAdapter;
import com.dalnotra.subjectone.widget.dockingexpandable.DockingExpandableListView;

/**
 * Fills the docked header with the group whose children are at the top of the list.
 */
class DockingHeaderCallback implements DockingExpandableListView.IDockingHeaderUpdateListener {
    private final SpecialTestIndexActivity host;

    DockingHeaderCallback(SpecialTestIndexActivity host) {
        this.host = host;
    }

    @Override
    public void onUpdate(View headerView, int groupPosition, boolean expanded) {
        if (host.groups != null && groupPosition >= 0 && groupPosition < host.groups.size()) {
            ClassificationAdapter.bindGroup(headerView, host.groups.get(groupPosition), expanded);
        }
    }
}
