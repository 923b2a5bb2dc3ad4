package com.ko.countclickercase.model.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A row of the Parse class "ImageUpload" (JokesFragment), filled through put() with the
 * column names JokesFragment defines.
 */
@ParseClassName("ImageUpload")
public class ImageUpload extends ParseObject {
}
