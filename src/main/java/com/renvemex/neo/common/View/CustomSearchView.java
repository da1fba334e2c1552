/*
 * Provides a search box set up by two styleable attributes: a default hint and a mode flag that
 * defaults to true. With the flag true, the mask is gone and the text field can take focus, so the
 * keyboard's search action reports onSearchSubmit. With the flag false, the mask is visible and
 * the field cannot take focus; taps on the mask report onSearchClick. A clear button shows only
 * while the field holds text. Every listener call checks for null first.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.gcssloop.widget.RCRelativeLayout;

public class CustomSearchView extends RelativeLayout {

    /**
     * onSearchClick fires on taps on this view or on its mask; onSearchSubmit fires on the
     * keyboard's search action.
     */
    public interface SearchViewListener {
        void onSearchClick();
        void onSearchSubmit();
    }

    // ------ view ------
    private RCRelativeLayout searchLayout;
    private EditText searchEditText;
    private ImageButton clearButton;
    private View maskView;

    private SearchViewListener searchViewListener;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before initListeners, because the listeners attach to the views that
        // initView looks up.
        initView(context, attrs);
        initListeners();
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558539, this, true);
        searchLayout = findViewById(R.id.ll_searchHolder);
        searchEditText = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.ib_clearText);
        maskView = findViewById(R.id.v_searchMask);

        // The hint is read from index 1 and the mode flag from index 0, which defaults to true
        // when the attribute is missing; the array is recycled at the end of the method.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchView);
        String defaultHint = attributes.getString(1);
        boolean homePageSearchMode = attributes.getBoolean(0, true);

        // A missing or empty hint attribute leaves the field's existing hint in place.
        if (!TextUtils.isEmpty(defaultHint)) {
            searchEditText.setHint(defaultHint);
        }
        // Flag true means the mask is gone and the field is focusable; flag false means the mask
        // is visible and the field is not focusable.
        int visibility = homePageSearchMode ? View.GONE : View.VISIBLE;
        maskView.setVisibility(visibility);
        searchEditText.setFocusable(homePageSearchMode);

        attributes.recycle();
    }

    private void initListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button turns invisible, not gone, at length 0, so it keeps its space;
                // typing one character shows it, and deleting back to nothing hides it.
                if (charSequence.length() == 0) {
                    clearButton.setVisibility(INVISIBLE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also fires the watcher above, which hides the clear button
                // again.
                searchEditText.setText("");
            }
        });
        this.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (searchViewListener != null) {
                    searchViewListener.onSearchClick();
                }
            }
        });
        maskView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (searchViewListener != null) {
                    searchViewListener.onSearchClick();
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action is consumed and reported; returning false for other
                // actions lets their default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchViewListener != null) {
                        searchViewListener.onSearchSubmit();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Emptying the field also hides the clear button through the text watcher.
     */
    public void clearText() {
        searchEditText.setText("");
    }

    public void adjustLayout() {
        // Sets the search holder's height and corner radius from two dimension resources; the cast
        // requires searchLayout to carry RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) searchLayout.getLayoutParams();
        layoutParams.height = (int) ResUtils.getDimens(2131165979);
        searchLayout.setLayoutParams(layoutParams);
        searchLayout.setRadius((int) ResUtils.getDimens(2131165983));
    }

    public EditText getETSearch() {
        return searchEditText;
    }

    public String getHint() {
        // A hint must have been set, by the attribute or by setHint, because getHint() returns
        // null otherwise and toString would fail.
        return searchEditText.getHint().toString();
    }

    public String getText() {
        return searchEditText.getText().toString();
    }

    public void setCustomSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setHint(String hint) {
        searchEditText.setHint(hint);
    }

    public void setText(String text) {
        searchEditText.setText(text);
    }
}
