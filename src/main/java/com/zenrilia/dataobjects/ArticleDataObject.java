/*
 * Holds one article's image URL, title, body and link behind plain getters and setters, plus a
 * bookmarked flag that only the constructor sets.
 */
package com.zenrilia.dataobjects;

public final class ArticleDataObject
{

    private String imageUrl;

    private String title;

    private String body;

    private String link;

    private boolean bookmarked;

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getBody() {
        return body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
/**
 * Constructor initializes the values
 */
    public ArticleDataObject()
    {
        // The string fields stay null until their setters run; only the bookmark flag gets an
        // explicit starting value, false.
        bookmarked = false;
    }

}
