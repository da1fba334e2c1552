/*
 * TextView that keeps the last plain text set on it and, on every setText, rebuilds it with the
 * first occurrence of each highlight string coloured and styled, and optionally enlarged.
 * Highlight settings come from XML attributes or from the setters, and each setter re-applies the
 * stored text. If any highlight string is absent from the text, no span is added at all.
 */
package com.renvemex.neo.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.R;

import java.util.ArrayList;
import java.util.List;

public class CustomHighlightTextView extends AppCompatTextView {
    private String text;
    private int highlightColor;
    private boolean boldHighlight;
    private boolean sizeHighlight;
    private float highlightSize;

    private List<String> highlightTexts = new ArrayList<>();

    public CustomHighlightTextView(Context context) {
        this(context, null);
    }

    public CustomHighlightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        // The TextView constructor may already have set the XML text before the highlight
        // attributes were read, so it is set again here to apply them.
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHighlightTextView);
        // Attributes are read by index in the styleable. Colour defaults to the current text
        // colour, bold defaults to true, and enlarging is off with a factor of 1.
        String hightlightText = typedArray.getString(1);
        highlightColor = typedArray.getColor(0, getTextColors().getDefaultColor());
        boldHighlight = typedArray.getBoolean(2, true);

        sizeHighlight = typedArray.getBoolean(3, false);
        highlightSize = typedArray.getFloat(4, 1F);
        // An empty or missing highlight attribute leaves the list as it was.
        if (!TextUtils.isEmpty(hightlightText)) {
            highlightTexts.clear();
            highlightTexts.add(hightlightText);
        }
        typedArray.recycle();
    }

    private SpannableStringBuilder buildHighlightedText() {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }
        if (ArrayAndListUtils.isListEmpty(highlightTexts)) {
            return new SpannableStringBuilder(text);
        }
        // All or nothing: a single highlight string missing from the text returns the plain text.
        for (String highlightText : highlightTexts) {
            if (!text.contains(highlightText)) {
                return new SpannableStringBuilder(text);
            }
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (String highlightText : highlightTexts) {
            // Only the first occurrence is styled. For the text "Total 42 items" with the
            // highlight "42", indexOf gives 6 and the spans cover 6 to 8.
            int hightlightTextIndex = text.indexOf(highlightText);
            int hightlightTextLength = highlightText.length();
            int start = hightlightTextIndex < 0 ? 0 : hightlightTextIndex;
            int end = start + hightlightTextLength;

            // 颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
            // 加粗
            StyleSpan styleSpan = boldHighlight ? new StyleSpan(Typeface.BOLD) : new StyleSpan(Typeface.NORMAL);
            // 放大
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(highlightSize);
            ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sizeHighlight) {
                ssb.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    public void setHighlightTextColor(int color) {
        this.highlightColor = color;
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
    }

    public void setHightlightText(String text) {
        // Empty input is ignored here, whereas setHightlightTexts replaces the list with whatever
        // it is given; an empty list makes buildHighlightedText return the plain text.
        if (TextUtils.isEmpty(text)) return;
        highlightTexts.clear();
        highlightTexts.add(text);
        if (!TextUtils.isEmpty(this.text)) {
            setText(this.text);
        }
    }

    public void setHightlightTexts(List<String> texts) {
        highlightTexts.clear();
        highlightTexts.addAll(texts);
        if (!TextUtils.isEmpty(text)) {
            setText(this.text);
        }
    }

    @Override
    public void setText(CharSequence charSequence, BufferType bufferType) {
        // A null argument keeps the previous text, so the stored text is rebuilt and shown again
        // rather than cleared.
        if (charSequence != null) {
            this.text = charSequence.toString();
        }
        super.setText(buildHighlightedText(), bufferType);
    }
}
