/*
 * Layout parameters that extend BarLayoutParams with a public gravity field; every constructor
 * only forwards its arguments to the matching superclass constructor.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import compat.BarLayoutParams;

public final class CustomLayoutParams extends BarLayoutParams {
    /**
     * No constructor copies or sets this, so it starts at 0, including when built from another
     * BarLayoutParams.
     */
    public int gravity;

    public CustomLayoutParams(int width, int height) {
        super(width, height);
    }

    public CustomLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public CustomLayoutParams(BarLayoutParams source) {
        super(source);
    }
}
