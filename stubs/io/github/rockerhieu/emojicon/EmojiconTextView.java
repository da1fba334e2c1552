// Stand-in for EmojiconTextView of the Emojicon library (io.github.rockerhieu.emojicon): a text view
// whose emoji the platform's emoji font draws.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        // Emojicon size attributes in attrs are ignored here.
        super(context, attrs);
    }
}
