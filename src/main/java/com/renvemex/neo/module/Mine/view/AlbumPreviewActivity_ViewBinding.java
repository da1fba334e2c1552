/*
 * Wires an AlbumPreviewActivity to its layout. The constructor looks up views in the given source
 * and writes them straight into the activity's fields. unbind undoes this by nulling those fields
 * and removing the back button's listener. The constructor has to run first, and unbind can run
 * only once.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;

/**
 * Binds the pager, the position text and the back button, whose click goes to onClickBack. Every
 * lookup is required, so a layout missing one of these ids fails at bind time.
 */
public class AlbumPreviewActivity_ViewBinding implements Unbinder {
  private AlbumPreviewActivity target;

  /**
   * Kept only so that unbind can detach its listener.
   */
  private View viewBack;

  public AlbumPreviewActivity_ViewBinding(final AlbumPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewBack = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous one has been
    // handled, so a double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * A second unbind throws, because the first one sets target to null.
   */
  @Override
  public void unbind() {
    AlbumPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTvIndex = null;

    // The anonymous listener captures target, so clearing it here lets go of the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
