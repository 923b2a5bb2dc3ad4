package com.ko.countclickercase.model.clicker;

import java.text.DecimalFormat;

/**
 * An amount of money (credit, income, price) as the clicker shows it.
 */
public final class CookieFloat {

    private final double value;

    public CookieFloat(double value) {
        this.value = value;
    }

    /**
     * Whole dollars, e.g. 1234.9 gives "1234".
     */
    public String getFormattedRounded() {
        return String.valueOf((long) Math.floor(value));
    }

    /**
     * With one decimal when it has one, e.g. 0.1 gives "0.1" and 2.0 gives "2".
     */
    public String getFormatted() {
        return new DecimalFormat("0.#").format(value);
    }
}
