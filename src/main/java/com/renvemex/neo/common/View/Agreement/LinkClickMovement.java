/*
 * Tracks a touch on a TextView and clicks a ListenerClickSpan only for a short press that stays on
 * one span. A down event records the time and the span under the finger, and selects that span's
 * text. A move off that span drops the span and the selection. Any other action clears the state
 * and, if under 500 ms have passed, hands the event to LinkMovementMethod so it can fire the
 * click.
 */
package com.renvemex.neo.common.View.Agreement;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkClickMovement extends LinkMovementMethod {

    private long downTime;
    private ListenerClickSpan touchedSpan;

    /**
     * Converts the touch point into layout coordinates by removing padding and adding scroll. For
     * example, a touch at x=120 with 20 px left padding and no scroll maps to x=100.
     */
    private ListenerClickSpan findTouchedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // 获取点击位置
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        // 获取点击位置在文本中的偏移值
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

        // 返回off位置的第一个span
        ListenerClickSpan[] links = buffer.getSpans(off, off, ListenerClickSpan.class);
        // When spans overlap, only the first is returned. Returns null when no span lies at the
        // offset.
        return links.length > 0 ? links[0] : null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            touchedSpan = findTouchedSpan(widget, buffer, event);
            if (touchedSpan != null) {
                touchedSpan.setPressedState(true);
                Selection.setSelection(buffer, buffer.getSpanStart(touchedSpan), buffer.getSpanEnd(touchedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ListenerClickSpan currSpan = findTouchedSpan(widget, buffer, event);
            // Sliding onto another span or onto plain text cancels the press, so the later up
            // event clicks nothing.
            if (touchedSpan != null && currSpan != touchedSpan) {
                touchedSpan.setPressedState(false);
                touchedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // This branch handles ACTION_UP, ACTION_CANCEL and any other action. A press already
            // cancelled by a move does nothing here.
            if (touchedSpan != null) {
                touchedSpan.setPressedState(false);
                touchedSpan = null;
                Selection.removeSelection(buffer);
                long duration = System.currentTimeMillis() - downTime;
                // A press held 500 ms or longer does not count as a click. For example, down at
                // 1000 ms and up at 1600 ms gives 600, so no callback runs.
                if (duration < 500) {
                    super.onTouchEvent(widget, buffer, event);
                }
            }
        }
        // Every event is reported as handled, even when no span was touched.
        return true;
    }
}
