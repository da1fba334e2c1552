/*
 * Stand-in for ActionBarEx (per.goweii.actionbarex.ActionBarEx), the screens' own action bar.
 * A vertical bar: a status-bar spacer on top (the host window is made to draw under a
 * transparent status bar), then the bar's content, i.e. the children the layout puts in it.
 */
package per.goweii.actionbarex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class ActionBarEx extends LinearLayout {

    private final View statusBar;

    public ActionBarEx(Context context) {
        this(context, null);
    }

    public ActionBarEx(Context context, AttributeSet attrs) {
        // No attributes are read from attrs here, unlike the library's ActionBarEx, which sets up
        // its status bar, title bar and bottom line from layout attributes.
        super(context, attrs);
        setOrientation(VERTICAL);
        statusBar = new View(context);
        addView(statusBar, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight()));
    }

    /** Height of the system status bar, from the framework's own dimension. */
    protected int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bar takes the status bar's place, so the window draws under a transparent one.
        Activity activity = activity();
        if (activity != null) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** A view of the bar's content by id. */
    public View a(int id) {
        return findViewById(id);
    }

    /** A view of the bar's content by id. */
    public View b(int id) {
        return findViewById(id);
    }

    /** Whole height of the bar, status bar included; measured now if it is not laid out yet. */
    public int getActionBarHeight() {
        if (getHeight() > 0) return getHeight();
        int width = getResources().getDisplayMetrics().widthPixels;
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }
}
