/*
 * ImageView tagged with an optional string key that callers can set, read and compare.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewWithKey extends ImageView {
    private String key;

    public ImageViewWithKey(Context context) {
        super(context);
    }

    /**
     * Compares with equals and returns false when either key is null, so two null keys never
     * match.
     */
    public boolean matchesKey(String key) {
        return this.key != null && key != null && this.key.equals(key);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ImageViewWithKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWithKey(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
