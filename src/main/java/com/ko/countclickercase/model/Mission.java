/*
 * Holds one mission's id, name, drawable resource id and done flag. All four are set in the
 * constructor and only read afterwards, so a changed state needs a new Mission.
 */
package com.ko.countclickercase.model;

public final class Mission {

    private int id;
    private String name;
    private int drawable;
    private boolean isDone;

    public Mission(int id, String name, int drawable, boolean isDone) {
        this.id = id;
        this.name = name;
        this.drawable = drawable;
        this.isDone = isDone;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDone() {
        return isDone;
    }
}
