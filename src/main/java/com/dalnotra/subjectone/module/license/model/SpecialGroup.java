/*
 * Immutable value for one classification group; ClassificationAdapter.bindGroup reads its title
 * and icon.
 */
package com.dalnotra.subjectone.module.license.model;

/**
 * One section of the classification list: its title, the type id its children load with and the
 * dot icon shown beside it.
 */
public class SpecialGroup {
    private final String title;
    private final int typeId;
    /**
     * A drawable resource id, passed straight to setImageResource.
     */
    private final int iconRes;

    public SpecialGroup(String title, int typeId, int iconRes) {
        this.title = title;
        this.typeId = typeId;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getIconRes() {
        return iconRes;
    }
}
