// Stand-in for EmojiconEditText of the Emojicon library (io.github.rockerhieu.emojicon): an edit
// text whose emoji the platform's emoji font draws.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        // Emojicon size attributes in attrs are ignored here.
        super(context, attrs);
    }
}
