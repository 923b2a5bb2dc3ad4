/*
 * Holds one grenade's data: a large and a small drawable resource id, a description, and the list
 * of throw strings. All fields are set once in the constructor. getGrenadeThrows returns the
 * stored list itself, so a caller that changes the list changes this entity.
 */
package com.ko.countclickercase.model;

import java.util.ArrayList;
import java.util.List;

public final class GrenadeEntity {

    private int drawable;
    private String description;
    private ArrayList<String> grenadeThrows;
    private int drawableSmall;


    public GrenadeEntity(int drawable, String description, ArrayList<String> grenadeThrows,
                         int drawableSmall) {
        this.drawable = drawable;
        this.description = description;
        this.grenadeThrows = grenadeThrows;
        this.drawableSmall = drawableSmall;
    }

    public String getDescription() {
        return description;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getDrawableSmall() {
        return drawableSmall;
    }

    public List<String> getGrenadeThrows() {
        return grenadeThrows;
    }

}
