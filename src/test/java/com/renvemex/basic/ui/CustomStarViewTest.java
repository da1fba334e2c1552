/*
 * Builds CustomStarView from a hand-made attribute set under Robolectric. It checks that the
 * attributes are read, that measuring sums star and space widths, and how a touch down maps to a
 * rating.
 */
package com.renvemex.basic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomStarViewTest {

    /**
     * Five stars of 20 by 10 px with 4 px spacing, rated 3.5; only the indicator flag varies, so
     * every number below follows from these.
     */
    private CustomStarView inflate(boolean indicator) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.basic_ui_star_max, "5")
                .addAttribute(R.attr.basic_ui_star_rating, "3.5")
                .addAttribute(R.attr.basic_ui_star_width, "20px")
                .addAttribute(R.attr.basic_ui_star_height, "10px")
                .addAttribute(R.attr.basic_ui_space_width, "4px")
                .addAttribute(R.attr.basic_ui_star_solid, "@drawable/ic_star_solid")
                .addAttribute(R.attr.basic_ui_star_hollow, "@drawable/ic_star_hollow")
                .addAttribute(R.attr.basic_ui_star_isIndicator, String.valueOf(indicator))
                .build();
        return new CustomStarView(activity, attrs);
    }

    @Test
    public void readsItsAttributesAndMeasuresEveryStarWithItsSpace() {
        CustomStarView view = inflate(true);
        assertEquals(5, view.getStarMaxNumber());
        assertEquals(3.5f, view.getStarRating(), 0f);
        assertTrue(view.isIndicator());

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Each star counts with its space: (4 + 20) × 5 = 120 px wide, while the height is one
        // star's 10 px.
        assertEquals((4 + 20) * 5, view.getMeasuredWidth());
        assertEquals(10, view.getMeasuredHeight());
    }

    @Test
    public void aTouchSetsTheWholeRatingOfItsCellUnlessTheViewIsAnIndicator() {
        CustomStarView view = inflate(false);
        float[] reported = new float[1];
        view.setCustomStarViewListener(rating -> reported[0] = rating);

        // x = 50 lies in the third 24 px cell, from 48 to 72, so the rating becomes a whole 3 and
        // the listener hears the same.
        view.onTouchEvent(down(50));
        assertEquals(3f, view.getStarRating(), 0f);
        assertEquals(3f, reported[0], 0f);

        // 500 is beyond the 120 px row.
        view.onTouchEvent(down(500));
        assertEquals("a touch past the last star changes nothing", 3f, view.getStarRating(), 0f);

        CustomStarView indicator = inflate(true);
        // An indicator ignores the touch and keeps its fractional 3.5.
        indicator.onTouchEvent(down(5));
        assertEquals(3.5f, indicator.getStarRating(), 0f);
        assertFalse(indicator.getStarRating() == 1f);
    }

    private static MotionEvent down(float x) {
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN at y = 5, inside the 10 px height, with no meta state.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0);
    }
}
