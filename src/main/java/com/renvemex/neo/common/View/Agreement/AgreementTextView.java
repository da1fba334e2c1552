/*
 * Shows a text in which chosen substrings become tappable spans, and each span fires its paired
 * SimpleListener. Every setText call stores the raw text and rebuilds the spans from the saved
 * link lists. setLinks re-runs setText on the stored text, so links and text can be set in either
 * order. Both constructors install LinkClickMovement so taps reach the spans.
 */
package com.renvemex.neo.common.View.Agreement;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 将文本中指定的片段变为可点击链接，点击时回调对应的监听器
 */
public class AgreementTextView extends AppCompatTextView {

    /**
     * Raw text from the last setText, kept so that setLinks can rebuild the spans without the
     * caller passing the text again.
     */
    private String fullText;
    private List<String> linkTexts = new ArrayList<>();
    private List<SimpleListener> linkListeners = new ArrayList<>();

    /**
     * Like the attrs constructor, this one installs LinkClickMovement, so taps reach the spans.
     */
    public AgreementTextView(Context context) {
        super(context);
        initMovement(null);
    }

    public AgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMovement(attrs);
    }

    private void initMovement(AttributeSet attrs) {
        setMovementMethod(new LinkClickMovement());
    }

    /**
     * Returns plain text when the text is empty, when no links are set, or when any one link text
     * is absent. For example, with two links and only the first present in the text, neither
     * becomes clickable. Only the first occurrence of each link text is marked.
     */
    private SpannableStringBuilder buildSpannedText() {
        if (TextUtils.isEmpty(fullText)) {
            return new SpannableStringBuilder("");
        }
        if (ArrayAndListUtils.isListEmpty(linkTexts)) {
            return new SpannableStringBuilder(fullText);
        } else {
            for (String linkText : linkTexts) {
                if (!fullText.contains(linkText)) {
                    return new SpannableStringBuilder(fullText);
                }
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        for (int i = 0; i < linkTexts.size(); i++) {
            final String linkText = linkTexts.get(i);
            // setLinks only accepts lists of equal size, so index i is valid in both lists.
            final SimpleListener listener = linkListeners.get(i);

            int linkStart = fullText.indexOf(linkText);
            int linkEnd = linkStart + linkText.length();

            if (linkStart < 0) {
                linkStart = 0;
            }

            // Text typed at either edge does not extend the link.
            builder.setSpan(new ListenerClickSpan(listener), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Empty or mismatched lists are ignored and the earlier links stay in place. For example, two
     * texts with one listener leave the view unchanged. Accepted lists are copied into this view's
     * own lists.
     */
    public void setLinks(List<String> linkTexts, List<SimpleListener> linkListeners) {
        if (ArrayAndListUtils.isListEmpty(linkTexts) || ArrayAndListUtils.isListEmpty(linkListeners)) {
            return;
        } else if (linkTexts.size() != linkListeners.size()) {
            return;
        }
        this.linkTexts.clear();
        this.linkTexts.addAll(linkTexts);
        this.linkListeners.clear();
        this.linkListeners.addAll(linkListeners);

        // Rebuilds the spans for the current text with the new links. A null fullText becomes
        // empty text in the override below.
        setText(fullText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is stored as empty, which buildSpannedText turns into an empty builder.
        this.fullText = text == null ? "" : text.toString();
        super.setText(buildSpannedText(), type);
    }
}
