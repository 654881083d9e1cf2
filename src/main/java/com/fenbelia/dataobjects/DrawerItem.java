/*
 * Holds one menu or notification entry as fifteen values set once in the constructor, with no
 * setters. Two sets of getters read the same fields under different names. The second set names
 * each field after the notification value that arrives at the same constructor position, so a
 * caller uses whichever set matches the meaning of the arguments it passed.
 */
package com.fenbelia.dataobjects;

/**
 * Holds the id and text attributes of an item
 */
@SuppressWarnings("unused")
public final class DrawerItem {

    int id;
    String name;
    String subtitle;
    String iconUrl;
    String tag;
    String link;
    String description;
    String action;
    String image;
    String info;
    String value;
    String label;
    String color;
    String hint;
    String badge;

    /**
     * The argument-to-field mapping is easy to misread: the third argument, imageUrl, goes into
     * iconUrl and the fourth into subtitle. hint, badge and the int id are stored but have no
     * getter here.
     */
    public DrawerItem(int id, String name, String imageUrl, String subtitle, String tag, String link, String description, String action, String image, String info, String value, String label, String color, String hint, String badge) {

        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
        this.iconUrl = imageUrl;
        this.tag = tag;
        this.hint = hint;
        this.badge = badge;
        this.image = image;
        this.link = link;
        this.action = action;
        this.color = color;
        this.value = value;
        this.label = label;
        this.description = description;
        this.info = info;

    }

    public final String getLink() {
        return link;
    }

    public final String getDescription() {
        return description;
    }

    public final String getAction() {
        return action;
    }

    public final String getImage() {
        return image;
    }

    public final String getInfo() {
        return info;
    }

    public final String getValue() {
        return value;
    }

    public final String getLabel() {
        return label;
    }

    public final String getColor() {
        return color;
    }

    public final String getName() {
        return name;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Named for the in-app notification that AppDatabase stores in this item, by the order in which
     * it fills the constructor.
     */
    public final String getMessage() {
        return name;
    }

    public final String getTitle() {
        return iconUrl;
    }

    public final String getLongDescription() {
        return subtitle;
    }

    public final String getType() {
        return tag;
    }

    public final String getLandingPage() {
        return link;
    }

    public final String getTime() {
        return description;
    }

    /**
     * Returns the String field action, the eighth constructor argument; the int id field is
     * separate.
     */
    public final String getId() {
        return action;
    }

    /**
     * Returns image, the ninth constructor argument, not the argument named imageUrl, which
     * getIconUrl and getTitle return.
     */
    public final String getImageUrl() {
        return image;
    }

    public final String getUrl() {
        return info;
    }

    public final String getPackageName() {
        return value;
    }

    public final String getSoundType() {
        return label;
    }

    public final String getOfferId() {
        return color;
    }
}
