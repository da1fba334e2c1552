/*
 * Binds the views and click handlers of DiaryAddChooseActivity from its inflated layout. The
 * constructor looks up each required view in source and writes it into the activity's fields.
 * Every click target is wrapped in a DebouncingOnClickListener that calls the matching activity
 * method. The clickable views are also kept in this binder's own fields so that unbind can remove
 * their listeners. unbind then clears both sets of references and may be called only once.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class DiaryAddChooseActivity_ViewBinding implements Unbinder {
  private DiaryAddChooseActivity target;

  private View viewCalendar;

  private View viewClose;

  private View viewEventDetail;

  private View viewVideo;

  private View viewImage;

  public DiaryAddChooseActivity_ViewBinding(final DiaryAddChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view has another type.
    target.mLlEvent = Utils.findRequiredViewAsType(source, R.id.ll_diary_add_choose_event, "field 'mLlEvent'", LinearLayout.class);
    target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.tv_diary_add_choose_event_name, "field 'mTvEventName'", TextView.class);
    // The calendar row is both a field and a click target, so it is found once, cast into
    // mLlCalendar, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_diary_add_choose_calendar, "field 'mLlCalendar' and method 'onClickCalendar'");
    target.mLlCalendar = Utils.castView(view, R.id.ll_diary_add_choose_calendar, "field 'mLlCalendar'", LinearLayout.class);
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCalendar();
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_diary_add_choose_date, "field 'mTvDate'", TextView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.cl_diary_add_choose_layout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.cv_diary_add_choose, "field 'mCalendarView'", CalendarView.class);
    target.mTvVideoLimit = Utils.findRequiredViewAsType(source, R.id.tv_diary_add_choose_video_limit, "field 'mTvVideoLimit'", TextView.class);
    // The close button has no field in the activity; only its click is bound, so the only
    // reference to it is viewClose.
    view = Utils.findRequiredView(source, R.id.iv_diary_add_choose_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, 2131362629, "method 'onClickEventDetail'");
    viewEventDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEventDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diary_add_choose_video, "method 'onClickVideo'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diary_add_choose_image, "method 'onClickImage'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage();
      }
    });
  }

  @Override
  public void unbind() {
    DiaryAddChooseActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEvent = null;
    target.mTvEventName = null;
    target.mLlCalendar = null;
    target.mTvDate = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.mTvVideoLimit = null;

    // Listeners hold the activity through target, so they are detached before the view references
    // are dropped.
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewEventDetail.setOnClickListener(null);
    viewEventDetail = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
