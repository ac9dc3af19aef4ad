package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stand-in for Glide 4, whose Maven Central build needs androidx.fragment, which cannot be had
 * here. It serves the one form the app uses, with().asBitmap().load(Bitmap).into(ImageView), by
 * putting the bitmap into the ImageView.
 */
public class Glide {
    private Bitmap bitmap;

    /**
     * Ignores the context; real Glide ties requests to its lifecycle.
     */
    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide asBitmap() {
        return this;
    }

    public Glide load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * Sets the bitmap at once, without Glide's caching or resizing.
     */
    public void into(ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }
}
