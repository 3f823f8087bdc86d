/*
 * Acts only on code 10009, and only once the host has built tagItems. It asks DataLoader for the
 * items under 600 and swaps the fresh 602 entry in place of the previous undoneItem. It keeps the
 * new object as undoneItem, so the next event replaces it again, then redraws the tag adapter. If
 * 602 is not among the reloaded items, the list is left as it was.
 */
package com.dalnotra.subjectone.module.license.activity;

import com.dalnotra.subjectone.bean.SpecialItem;
import com.dalnotra.subjectone.data.DataLoader;
import com.dalnotra.subjectone.event.AppEvent;

import java.util.List;

import rx.functions.Action1;

/**
 * After each answer (event 10009) the "undone" tag (602) is read again so its count stays true.
 */
class InitDataCallback implements Action1<AppEvent> {
    private final SpecialTestIndexActivity host;

    InitDataCallback(SpecialTestIndexActivity host) {
        this.host = host;
    }

    @Override
    public void call(AppEvent event) {
        if (event.getCode() != 10009 || host.tagItems == null) {
            return;
        }
        List<SpecialItem> items = DataLoader.getInstance().getSpecialItems(host.car, host.subject, 600);
        for (SpecialItem item : items) {
            if (item.getId() == 602) {
                int index = host.tagItems.indexOf(host.undoneItem);
                // When the old item is not in the list (for instance undoneItem still null on the
                // first event), the fresh one is appended at the end.
                if (index >= 0) {
                    host.tagItems.set(index, item);
                } else {
                    host.tagItems.add(item);
                }
                host.undoneItem = item;
                break;
            }
        }
        if (host.tagAdapter != null) {
            host.tagAdapter.notifyDataSetChanged();
        }
    }
}
