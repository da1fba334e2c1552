// Stand-in for MultiStateView (com.kennyc.view): a FrameLayout that shows one of four views, its content child
// or a loading, error or empty view, by view state. Written from the app's callers. The state views default to
// views built in code; a layout may name others with the attributes msv_loadingView, msv_errorView and
// msv_emptyView (layout references) and the first state with msv_viewState (0 content, 1 error, 2 empty,
// 3 loading), when the app declares those attributes.
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, ERROR, EMPTY
    }

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        int loadingRes = attrValue(attrs, "msv_loadingView", 0, true);
        int errorRes = attrValue(attrs, "msv_errorView", 0, true);
        int emptyRes = attrValue(attrs, "msv_emptyView", 0, true);
        int state = attrValue(attrs, "msv_viewState", 0, false);

        // A state with no layout attribute gets a view built in code here. In the library, that
        // state's view stays unset instead.
        loadingView = loadingRes != 0 ? inflater.inflate(loadingRes, this, false) : defaultLoadingView(context);
        errorView = errorRes != 0 ? inflater.inflate(errorRes, this, false) : defaultTextView(context, "加载失败，点击重试");
        emptyView = emptyRes != 0 ? inflater.inflate(emptyRes, this, false) : defaultTextView(context, "暂无数据");
        addView(loadingView);
        addView(errorView);
        addView(emptyView);
        viewState = state == 1 ? ViewState.ERROR : state == 2 ? ViewState.EMPTY : state == 3 ? ViewState.LOADING : ViewState.CONTENT;
        showCurrentState();
    }

    /** Reads one of this view's attributes, looked up by name among the app's declared attributes. */
    private int attrValue(AttributeSet attrs, String name, int defValue, boolean reference) {
        if (attrs == null) return defValue;
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (id == 0) return defValue;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return reference ? a.getResourceId(0, defValue) : a.getInt(0, defValue);
        } finally {
            a.recycle();
        }
    }

    private static View defaultLoadingView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(new ProgressBar(context), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    private static View defaultTextView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** A child that is none of the state views is the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != loadingView && child != errorView && child != emptyView) contentView = child;
        super.addView(child, index, params);
        if (child == contentView) showCurrentState();
    }

    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return loadingView;
            case ERROR:
                return errorView;
            case EMPTY:
                return emptyView;
            default:
                return contentView;
        }
    }

    public void setViewState(ViewState state) {
        if (state == viewState) return;
        viewState = state;
        showCurrentState();
    }

    /** Replaces the view of a state with the given layout, inflated here, and shows that state if asked to. */
    public void setViewForState(int layoutRes, ViewState state, boolean switchToState) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        View old = getView(state);
        if (old != null) removeView(old);
        switch (state) {
            case LOADING:
                loadingView = view;
                break;
            case ERROR:
                errorView = view;
                break;
            case EMPTY:
                emptyView = view;
                break;
            default:
                contentView = view;
        }
        addView(view);
        if (switchToState) viewState = state;
        showCurrentState();
    }

    private void showCurrentState() {
        View current = getView(viewState);
        for (View view : new View[]{contentView, loadingView, errorView, emptyView}) {
            if (view != null) view.setVisibility(view == current ? View.VISIBLE : View.GONE);
        }
    }
}
