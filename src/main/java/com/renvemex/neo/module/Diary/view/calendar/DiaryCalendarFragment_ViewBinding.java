/*
 * Connects DiaryCalendarFragment's annotated view fields and click handlers to a layout. The
 * constructor finds each view by id under source, casts it to the field's type, stores it on the
 * fragment, and sets click listeners that call the fragment's handler methods. unbind reverses all
 * of this and may run only once.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.kennyc.view.MultiStateView;

public class DiaryCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private DiaryCalendarFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewPreviousMonth;

  private View viewNextMonth;

  private View viewCount;

  public DiaryCalendarFragment_ViewBinding(final DiaryCalendarFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // Looked up once and used for both the field and the click handler, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_previous_month, "field 'mIvPreviousMonth' and method 'onClickPreviousMonth'");
    target.mIvPreviousMonth = Utils.castView(view, R.id.iv_previous_month, "field 'mIvPreviousMonth'", ImageView.class);
    viewPreviousMonth = view;
    // ButterKnife's DebouncingOnClickListener calls doClick, which forwards the click to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPreviousMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'mIvNextMonth' and method 'onClickNextMonth'");
    target.mIvNextMonth = Utils.castView(view, R.id.iv_next_month, "field 'mIvNextMonth'", ImageView.class);
    viewNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextMonth();
      }
    });
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.ll_count, "field 'mLlCount' and method 'onClickMonthCount'");
    target.mLlCount = Utils.castView(view, R.id.ll_count, "field 'mLlCount'", LinearLayout.class);
    viewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMonthCount();
      }
    });
    target.mTvCountMonth = Utils.findRequiredViewAsType(source, R.id.tv_count_month, "field 'mTvCountMonth'", TextView.class);
    target.mIvIndicatorCount = Utils.findRequiredViewAsType(source, R.id.iv_indicator_count, "field 'mIvIndicatorCount'", ImageView.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mRvDiary = Utils.findRequiredViewAsType(source, R.id.recycler_diary, "field 'mRvDiary'", RecyclerView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mRvPic'", RecyclerView.class);
    target.mCalendarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.calendar_rl, "field 'mCalendarRelativeLayout'", CalendarRelativeLayout.class);
  }

  @Override
  public void unbind() {
    DiaryCalendarFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after unbinding.
    target.mTvDate = null;
    target.mIvPreviousMonth = null;
    target.mIvNextMonth = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.mLlCount = null;
    target.mTvCountMonth = null;
    target.mIvIndicatorCount = null;
    target.mMsv = null;
    target.mRvDiary = null;
    target.mRvPic = null;
    target.mCalendarRelativeLayout = null;

    // Removing the listeners drops the views' references to the fragment captured by each
    // listener.
    viewPreviousMonth.setOnClickListener(null);
    viewPreviousMonth = null;
    viewNextMonth.setOnClickListener(null);
    viewNextMonth = null;
    viewCount.setOnClickListener(null);
    viewCount = null;
  }
}
