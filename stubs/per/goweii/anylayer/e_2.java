/*
 * Stand-in for AnyLayer's AnimatorHelper (per.goweii.anylayer, shortened name e_2): ready-made
 * enter/exit animators for a layer's content.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class e_2 {

    /** Slides in from below its own bottom edge. */
    public static Animator c(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, bottomDistance(target), 0f);
    }

    /** Slides out below its own bottom edge. */
    public static Animator d(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), bottomDistance(target));
    }

    /** Grows from 80 % while fading in. */
    public static Animator m(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.8f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.8f, 1f));
        return set;
    }

    /** Shrinks to 80 % while fading out. */
    public static Animator n(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, target.getScaleX(), 0.8f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, target.getScaleY(), 0.8f));
        return set;
    }

    private static float bottomDistance(View target) {
        int h = target.getHeight();
        if (h == 0) h = target.getResources().getDisplayMetrics().heightPixels;
        return h;
    }
}
