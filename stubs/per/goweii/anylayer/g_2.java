/*
 * Stand-in for AnyLayer's Layer base class (per.goweii.anylayer, shortened name g_2) and its
 * callback types: a click listener on the layer's views and the creator of the content's
 * enter and exit animators.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public abstract class g_2 {

    /** Click on a view of the layer. */
    public interface g_3 {
        void a(g_2 layer, View v);
    }

    /** Enter (a) and exit (b) animators of the layer's content. */
    public interface c_2 {
        Animator a(View target);

        Animator b(View target);
    }

    /** Removes the layer. */
    public abstract void f();
}
