/*
 * Stand-in for AnyLayer (per.goweii.anylayer.AnyLayer): the entry points that make a dialog
 * layer over an activity, or a popup layer anchored at a view.
 */
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

public class AnyLayer {

    /** A dialog layer over the activity of the given context. */
    public static DialogLayer a(Context context) {
        return new DialogLayer(context, null);
    }

    /** A popup layer placed next to the target view (see DialogLayer.G). */
    public static DialogLayer b(View target) {
        return new DialogLayer(target.getContext(), target);
    }
}
