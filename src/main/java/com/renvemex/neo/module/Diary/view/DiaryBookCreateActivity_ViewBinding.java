/*
 * Binds DiaryBookCreateActivity's cover, upload, name, theme, time and create controls to its
 * fields and handlers. Each clickable view is looked up once, stored in a view field of this
 * binder, and given a DebouncingOnClickListener that forwards to the activity. The three cover
 * images also get long-click listeners. unbind reverses exactly this set: it nulls the activity's
 * fields, strips both click and long-click listeners from the stored views, and throws if called a
 * second time.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.neo.R;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryBookCreateActivity_ViewBinding implements Unbinder {
  private DiaryBookCreateActivity target;

  private View viewTrash;

  private View viewCover1;

  private View viewCover2;

  private View viewCover3;

  private View viewUpload1;

  private View viewUpload2;

  private View viewUpload3;

  private View viewCreate;

  private View viewName;

  private View viewTheme;

  private View viewTime;

  private View viewContainer;

  public DiaryBookCreateActivity_ViewBinding(final DiaryBookCreateActivity target, View source) {
    this.target = target;

    View view;
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.actionBarSuper_diary_book_create, "field 'mAbs'", ActionBarSuper.class);
    target.mLlDatePicker = Utils.findRequiredViewAsType(source, R.id.ll_diary_book_create_date_picker, "field 'mLlDatePicker'", LinearLayout.class);
    target.mLlCovers = Utils.findRequiredViewAsType(source, R.id.ll_diary_book_create_covers, "field 'mLlCovers'", LinearLayout.class);
    // The trash button is both a field and a click target, so the found view is cast into mIbTrash
    // and reused for its listener.
    view = Utils.findRequiredView(source, R.id.ib_diary_book_create_trash, "field 'mIbTrash' and method 'onClickTrash'");
    target.mIbTrash = Utils.castView(view, R.id.ib_diary_book_create_trash, "field 'mIbTrash'", ImageButton.class);
    viewTrash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTrash();
      }
    });
    // All three cover images route to the same onClickCovers and onLongClickCovers, passing the
    // tapped view so the handler can tell which cover was chosen.
    view = Utils.findRequiredView(source, R.id.csiv_diary_book_create1, "field 'mCsiv1', method 'onClickCovers', and method 'onLongClickCovers'");
    target.mCsiv1 = Utils.castView(view, R.id.csiv_diary_book_create1, "field 'mCsiv1'", CustomSquareImageView.class);
    viewCover1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCovers(v);
      }
    });
    // Returning true consumes the long press, so Android does not also deliver a click to
    // onClickCovers when the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onLongClickCovers(v);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.csiv_diary_book_create2, "field 'mCsiv2', method 'onClickCovers', and method 'onLongClickCovers'");
    target.mCsiv2 = Utils.castView(view, R.id.csiv_diary_book_create2, "field 'mCsiv2'", CustomSquareImageView.class);
    viewCover2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCovers(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onLongClickCovers(v);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.csiv_diary_book_create3, "field 'mCsiv3', method 'onClickCovers', and method 'onLongClickCovers'");
    target.mCsiv3 = Utils.castView(view, R.id.csiv_diary_book_create3, "field 'mCsiv3'", CustomSquareImageView.class);
    viewCover3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCovers(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onLongClickCovers(v);
        return true;
      }
    });
    target.mIvCoverTag = Utils.findRequiredViewAsType(source, R.id.iv_diary_book_create_cover_tag, "field 'mIvCoverTag'", ImageView.class);
    // Unlike the covers, the three upload icons call onClickUpload with no argument, so the
    // handler gets no indication of which icon was tapped.
    view = Utils.findRequiredView(source, R.id.iv_diary_book_create_upload1, "field 'mIvUpload1' and method 'onClickUpload'");
    target.mIvUpload1 = Utils.castView(view, R.id.iv_diary_book_create_upload1, "field 'mIvUpload1'", ImageView.class);
    viewUpload1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_diary_book_create_upload2, "field 'mIvUpload2' and method 'onClickUpload'");
    target.mIvUpload2 = Utils.castView(view, R.id.iv_diary_book_create_upload2, "field 'mIvUpload2'", ImageView.class);
    viewUpload2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_diary_book_create_upload3, "field 'mIvUpload3' and method 'onClickUpload'");
    target.mIvUpload3 = Utils.castView(view, R.id.iv_diary_book_create_upload3, "field 'mIvUpload3'", ImageView.class);
    viewUpload3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpload();
      }
    });
    // These views are only assigned to fields and have no click binding, so unbind only nulls
    // them.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_diary_book_name, "field 'mTvName'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_diary_book_name, "field 'mEtName'", EditText.class);
    target.mTvThemeHint = Utils.findRequiredViewAsType(source, R.id.tv_diary_book_theme_copywriter, "field 'mTvThemeHint'", TextView.class);
    target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_diary_book_theme, "field 'mTvTheme'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_diary_book_create_time, "field 'mTvTime'", TextView.class);
    target.mIvIndicatorTime = Utils.findRequiredViewAsType(source, R.id.iv_diary_book_create_indicator_time, "field 'mIvIndicatorTime'", ImageView.class);
    target.mTvCreate = Utils.findRequiredViewAsType(source, R.id.tv_diary_book_create, "field 'mTvCreate'", TextView.class);
    // The create action is bound on the surrounding layer rather than on mTvCreate, so a tap
    // anywhere on that layer triggers onClickCreate.
    view = Utils.findRequiredView(source, R.id.cl_diary_book_create_layer, "method 'onClickCreate'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCreate();
      }
    });
    // The name, theme and time rows are bound for clicks only; the activity holds no field for the
    // rows themselves, just the text and indicator views inside them.
    view = Utils.findRequiredView(source, R.id.ll_diary_book_setting_name, "method 'onClickName'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diary_book_create_theme, "method 'onClickTheme'");
    viewTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diary_book_create_time, "method 'onClickTime'");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTime();
      }
    });
    // Tapping the outer container hides the keyboard. Its id is written fully qualified because it
    // comes from the shared UI library's R class, not the one imported above.
    view = Utils.findRequiredView(source, com.renvemex.basic.ui.R.id.ll_container, "method 'hideKeyboard'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideKeyboard();
      }
    });
  }

  @Override
  public void unbind() {
    DiaryBookCreateActivity target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mLlDatePicker = null;
    target.mLlCovers = null;
    target.mIbTrash = null;
    target.mCsiv1 = null;
    target.mCsiv2 = null;
    target.mCsiv3 = null;
    target.mIvCoverTag = null;
    target.mIvUpload1 = null;
    target.mIvUpload2 = null;
    target.mIvUpload3 = null;
    target.mTvName = null;
    target.mEtName = null;
    target.mTvThemeHint = null;
    target.mTvTheme = null;
    target.mTvTime = null;
    target.mIvIndicatorTime = null;
    target.mTvCreate = null;

    viewTrash.setOnClickListener(null);
    viewTrash = null;
    // The cover views had two listeners attached, so both are cleared here; every other stored
    // view only had a click listener.
    viewCover1.setOnClickListener(null);
    viewCover1.setOnLongClickListener(null);
    viewCover1 = null;
    viewCover2.setOnClickListener(null);
    viewCover2.setOnLongClickListener(null);
    viewCover2 = null;
    viewCover3.setOnClickListener(null);
    viewCover3.setOnLongClickListener(null);
    viewCover3 = null;
    viewUpload1.setOnClickListener(null);
    viewUpload1 = null;
    viewUpload2.setOnClickListener(null);
    viewUpload2 = null;
    viewUpload3.setOnClickListener(null);
    viewUpload3 = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewTheme.setOnClickListener(null);
    viewTheme = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
