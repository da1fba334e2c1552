/*
 * Binds RichTextActivity's action bar and web view from a source view by their layout ids, casting
 * each to its field type, and clears them again in unbind. The description strings name the fields
 * in the error reported when a required view is missing.
 */
package com.renvemex.neo.common.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Article.view.component.ArticleComponentHtmlWebView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class RichTextActivity_ViewBinding implements Unbinder {
  private RichTextActivity target;

  public RichTextActivity_ViewBinding(RichTextActivity target, View source) {
    this.target = target;

    target.mAbs = Utils.findRequiredViewAsType(source, R.id.root_abs, "field 'mAbs'", ActionBarSuper.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.rich_text_activity_web_view, "field 'mWebView'", ArticleComponentHtmlWebView.class);
  }

  @Override
  public void unbind() {
    RichTextActivity target = this.target;
    // A second unbind throws, because the first unbind has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so a second unbind fails even though the fields
    // were already nulled.
    this.target = null;

    target.mAbs = null;
    target.mWebView = null;
  }
}
