/*
 * Lets any prize be shown and valued through its drawable id and price alone.
 */
package com.ko.countclickercase.model.goods;

public interface Winnable {

    int getDrawableId();

    int getPrice();
}
