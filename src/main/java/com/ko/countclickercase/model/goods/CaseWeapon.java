/*
 * Describes one case item: an id, a name, a drawable, a price, a type and a bought flag, which is
 * the only field with a setter. It acts as a Winnable and is Serializable so that CaseEntity can
 * put it into a Parcel list.
 */
package com.ko.countclickercase.model.goods;

import java.io.Serializable;

public final class CaseWeapon implements Winnable, Serializable {

    private int id;
    private String name;
    private int drawableId;
    private boolean isBought;
    private int price;
    private int type;

    public CaseWeapon(int id, String name, int drawableId, boolean isBought, int price, int type) {
        this.drawableId = drawableId;
        this.isBought = isBought;
        this.price = price;
        this.type = type;
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getDrawableId() {
        return drawableId;
    }

    public boolean isBought() {
        return isBought;
    }

    @Override
    public int getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    /**
     * Overwrites the flag given to the constructor; the value passed as sold is stored as
     * isBought.
     */
    public void setBought(boolean sold) {
        isBought = sold;
    }
}
