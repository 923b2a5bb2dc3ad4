/*
 * Holds a buyable team member's price, speech text and bought flag. Price and text are fixed at
 * construction, and only the bought flag can change, through setBought.
 */
package com.ko.countclickercase.model;

public final class TeamVirtualMember {

    private boolean isBought;
    private int price;
    private String textSpeech;

    public TeamVirtualMember(boolean isBought, int price, String textSpeech) {
        this.isBought = isBought;
        this.price = price;
        this.textSpeech = textSpeech;
    }

    public int getPrice() {
        return price;
    }

    public String getTextSpeech() {
        return textSpeech;
    }

    public boolean isBought() {
        return isBought;
    }

    public void setBought(boolean bought) {
        isBought = bought;
    }
}
