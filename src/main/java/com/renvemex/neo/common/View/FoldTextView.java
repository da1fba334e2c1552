/*
 * Folds and unfolds by resetting maxLines: either a cap of FOLDED_LINES or no cap at all. End
 * ellipsizing is set once, so capped text shows where it was cut. The folded flag only mirrors the
 * last setFolded call.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that starts folded to its first FOLDED_LINES lines, ending in an ellipsis when there is
 * more; setFolded(false) shows it whole. Taps are left to the parent, which opens the full text.
 */
public class FoldTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 3;

    private boolean folded = true;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        // The field starts true, but only this call actually applies the line cap.
        setFolded(true);
    }

    public boolean isFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
        setMaxLines(folded ? FOLDED_LINES : Integer.MAX_VALUE);
    }
}
