// Stand-in for AppBarLayout of the FlingAppBarLayout library (io.github.iamyours.flingappbarlayout):
// material's AppBarLayout, whose scrolling, flinging, offsets and expanding the app uses as they are.
// Its offset listener gets this class.
package io.github.iamyours.flingappbarlayout;

import android.content.Context;
import android.util.AttributeSet;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public interface OnOffsetChangedListener extends BaseOnOffsetChangedListener<AppBarLayout> {
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
