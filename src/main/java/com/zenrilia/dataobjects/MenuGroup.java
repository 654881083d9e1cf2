package com.zenrilia.dataobjects;

/**
 * One header of the navigation drawer: its title and the icon drawn at its start.
 */
public final class MenuGroup {

    private final String title;
    private final int iconResId;

    public MenuGroup(String title, int iconResId) {
        this.title = title == null ? "" : title;
        this.iconResId = iconResId;
    }

    public final String getTitle() {
        return title;
    }

    public final int getIconResId() {
        return iconResId;
    }
}
