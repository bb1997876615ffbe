package fonts;

import android.graphics.Typeface;

/** The result of a font request: the typeface, and status 0 on success. */
public final class TypefaceResult {
    public final Typeface typeface;
    public final int status;

    /**
     * On failure typeface may be null, and status then carries the reason.
     */
    public TypefaceResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
