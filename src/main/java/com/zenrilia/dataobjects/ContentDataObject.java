/*
 * Carries one content entry: title, thumbnail URL, description, category and link, plus a settable
 * tag and note. Every string field starts as an empty string rather than null, so the no-argument
 * constructor gives an all-empty entry. The five-argument constructor overwrites only the first
 * five strings and leaves tag and note empty.
 */
package com.zenrilia.dataobjects;

public final class ContentDataObject {
    int sortOrder = 0;
    String title = "";
    String thumbnailUrl = "";
    String description = "";
    String category = "";
    String link = "";
    String tag = "";
    String note = "";

    public ContentDataObject() {

    }

    /**
     * Arguments are stored as given, so a null passed here makes the matching getter return null
     * despite the empty defaults.
     */
    public ContentDataObject(String title, String thumbnailUrl,
                             String description, String category, String link) {
        super();
        this.sortOrder = 0;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.description = description;
        this.category = category;
        this.link = link;
    }


    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getLink() {
        return link;
    }

    public final String getCategory() {
        return category;
    }

    public final String getDescription() {
        return description;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getTitle() {
        return title;
    }
}
