// Stand-in for ViewHolder of the BannerViewPager library (com.zhpan.bannerview): makes and fills the
// view of one banner page.
package com.zhpan.bannerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolder<T> {
    /** Makes the page's view; position is the item's index in the banner's list. */
    View createView(ViewGroup parent, Context context, int position);

    /** Fills the view made by createView with data, the item at position of size items. */
    void onBind(Context context, T data, int position, int size);
}
