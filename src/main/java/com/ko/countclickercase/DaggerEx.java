/*
 * Declares an empty public class with no fields or methods.
 */
package com.ko.countclickercase;

public class DaggerEx {
}
