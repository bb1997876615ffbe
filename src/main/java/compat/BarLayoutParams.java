package compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** Margin layout parameters that CustomLayoutParams builds on. */
public class BarLayoutParams extends ViewGroup.MarginLayoutParams {
    public BarLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Reads the size and margins from the layout XML attributes.
     */
    public BarLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Copies only width and height; the margins start at zero.
     */
    public BarLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    /** Copies the size and the margins of source. */
    public BarLayoutParams(BarLayoutParams source) {
        super(source);
    }
}
