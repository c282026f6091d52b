/* Stand-in for svg-android (com.larvalabs.svgandroid, no registry serves it): a parsed SVG held as a Picture. */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public class SVG {
    private final Picture picture;

    SVG(Picture picture) {
        this.picture = picture;
    }

    /** A drawable whose intrinsic size is the SVG's width and height. */
    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(picture);
    }
}
