/*
 * Stand-in for ActionBarSuper (per.goweii.actionbarex.common.ActionBarSuper): an ActionBarEx
 * whose title bar is built in code: a back action on the left (finishes the activity unless a
 * click listener is set), a centred title and a bottom line.
 */
package per.goweii.actionbarex.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.ActionBarEx;

public class ActionBarSuper extends ActionBarEx {

    private final TextView titleTextView;
    private final View bottomLine;
    private final List<ActionIconView> leftActions = new ArrayList<>();

    public ActionBarSuper(Context context) {
        this(context, null);
    }

    public ActionBarSuper(Context context, AttributeSet attrs) {
        // Title, icons and colours are fixed in code and attrs is not read, unlike the library's
        // ActionBarSuper, which builds its title and actions from layout attributes.
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        FrameLayout titleBar = new FrameLayout(context);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        ActionIconView back = new ActionIconView(context);
        back.getIconView().setImageDrawable(new BackArrow(Color.parseColor("#333333")));
        back.setOnClickListener(v -> {
            Activity activity = activity(getContext());
            if (activity != null) activity.finish();
        });
        // This stub only ever has this one left action, so l(index) with any index other than 0
        // throws IndexOutOfBoundsException.
        leftActions.add(back);
        titleBar.addView(back, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        titleParams.leftMargin = titleParams.rightMargin = dp(56);
        titleBar.addView(titleTextView, titleParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(bottomLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /** The left action at the given index. */
    public ActionIconView l(int index) {
        return leftActions.get(index);
    }

    /** One icon action of the bar. */
    public static class ActionIconView extends FrameLayout {
        private final ImageView iconView;

        public ActionIconView(Context context) {
            super(context);
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            iconView.setPadding(pad, pad, pad, pad);
            addView(iconView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public ImageView getIconView() {
            return iconView;
        }

        public void setIcon(int resId) {
            iconView.setImageResource(resId);
        }
    }

    /** A back chevron drawn in code, the bar's default left icon. */
    private static class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BackArrow(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width(), h = getBounds().height();
            paint.setStrokeWidth(Math.max(2f, w / 12f));
            Path path = new Path();
            path.moveTo(getBounds().left + w * 0.65f, getBounds().top + h * 0.2f);
            path.lineTo(getBounds().left + w * 0.35f, getBounds().top + h * 0.5f);
            path.lineTo(getBounds().left + w * 0.65f, getBounds().top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
