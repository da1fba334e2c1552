/*
 * Stand-in for AnyLayer's DialogLayer (per.goweii.anylayer.DialogLayer): a layer laid over the
 * activity's content: a coloured backdrop and the content view placed by gravity (a dialog),
 * or next to a target view (a popup). Touching the backdrop and the back key dismiss it unless
 * turned off; content enters and leaves with the animators given, or fades.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class DialogLayer extends g_2 {

    private final Context context;
    private final View target;
    private View content;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnKeyBack = true;
    private c_2 animatorCreator;
    private g_3 clickListener;
    private int[] clickIds = new int[0];
    private boolean popupInside;
    private FrameLayout container;
    private View backdrop;
    private boolean dismissing;

    DialogLayer(Context context, View target) {
        this.context = context;
        this.target = target;
    }

    /** Dismiss when the backdrop is touched (cancelable on touch outside). */
    public DialogLayer J(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    /** Dismiss on the back key. */
    public DialogLayer I(boolean cancelable) {
        cancelableOnKeyBack = cancelable;
        return this;
    }

    /** The content view. */
    public DialogLayer L(View contentView) {
        content = contentView;
        return this;
    }

    /** The backdrop colour, a colour resource. */
    public DialogLayer H(int colorRes) {
        backgroundColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /** Where the content sits in the layer. */
    public DialogLayer O(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Enter and exit animators of the content (Layer's c_2, not the alignment c_2). */
    public DialogLayer K(c_2 creator) {
        animatorCreator = creator;
        return this;
    }

    /** A click listener on the content's views with the given ids. */
    public DialogLayer m(g_3 listener, int... ids) {
        clickListener = listener;
        clickIds = ids;
        return this;
    }

    /**
     * Popup placement next to the target: on the vertical axis, below it, right edges aligned;
     * with inside, kept within the layer's bounds.
     */
    public DialogLayer G(b_2 direction, per.goweii.anylayer.c_2 horizontal, d_2 vertical, boolean inside) {
        // direction, horizontal and vertical are ignored here, so the popup always sits below the
        // target with right edges aligned, unlike AnyLayer, whose popup follows the direction and
        // alignments given.
        popupInside = inside;
        return this;
    }

    /** Shows the layer. */
    public void x() {
        if (container != null || content == null) return;
        Activity activity = activity(context);
        if (activity == null) return;
        ViewGroup root = activity.findViewById(android.R.id.content);

        container = new FrameLayout(activity);
        backdrop = new View(activity);
        backdrop.setBackgroundColor(backgroundColor);
        backdrop.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) f();
        });
        container.addView(backdrop, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        content.setClickable(true);
        FrameLayout.LayoutParams params;
        if (target != null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        } else {
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            boolean spansWidth = vertical == Gravity.BOTTOM || vertical == Gravity.TOP;
            params = new FrameLayout.LayoutParams(spansWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        }
        container.addView(content, params);
        for (int id : clickIds) {
            View v = content.findViewById(id);
            if (v != null) v.setOnClickListener(view -> clickListener.a(this, view));
        }

        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnKeyBack) f();
            return true;
        });
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();

        content.setVisibility(View.INVISIBLE);
        container.post(() -> {
            if (container == null) return;
            if (target != null) placeNextToTarget();
            content.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(backdrop, View.ALPHA, 0f, 1f).start();
            Animator in = animatorCreator != null ? animatorCreator.a(content)
                    : ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f);
            in.start();
        });
    }

    private void placeNextToTarget() {
        int[] targetPos = new int[2];
        int[] containerPos = new int[2];
        target.getLocationInWindow(targetPos);
        container.getLocationInWindow(containerPos);
        float x = targetPos[0] - containerPos[0] + target.getWidth() - content.getWidth();
        float y = targetPos[1] - containerPos[1] + target.getHeight();
        if (popupInside) {
            x = Math.max(0, Math.min(x, container.getWidth() - content.getWidth()));
            y = Math.max(0, Math.min(y, container.getHeight() - content.getHeight()));
        }
        content.setX(x);
        content.setY(y);
    }

    /** Dismisses the layer, after the exit animation. */
    @Override
    public void f() {
        if (container == null || dismissing) return;
        dismissing = true;
        final FrameLayout shown = container;
        Animator out = animatorCreator != null ? animatorCreator.b(content)
                : ObjectAnimator.ofFloat(content, View.ALPHA, content.getAlpha(), 0f);
        ObjectAnimator.ofFloat(backdrop, View.ALPHA, backdrop.getAlpha(), 0f).start();
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (shown.getParent() instanceof ViewGroup) ((ViewGroup) shown.getParent()).removeView(shown);
                shown.removeView(content);
                container = null;
                dismissing = false;
            }
        });
        out.start();
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
