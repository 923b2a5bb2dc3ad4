package com.ko.countclickercase.model;

/**
 * A meme card: an image URL whose last path segment, with '_' read as a space, is its caption.
 */
public final class JokeEntity {

    private int id;
    private String imageUrl;

    public JokeEntity(int id, String imageUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageName() {
        return imageUrl.substring(imageUrl.lastIndexOf('/') + 1).replace('_', ' ');
    }
}
