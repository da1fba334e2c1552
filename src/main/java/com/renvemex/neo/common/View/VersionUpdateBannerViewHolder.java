/*
 * Banner page holder for version-update images. createView inflates one banner page and keeps its
 * ImageView, and onBind then loads that option's image file into it with the version-update
 * placeholder. Because the holder keeps a single ImageView, onBind depends on createView having
 * run on the same instance first.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.PlaceHolderType;
import com.renvemex.neo.common.Bean.VersionUpdateConfigOptionBean;
import com.renvemex.neo.util.ImageLoader;
import com.zhpan.bannerview.holder.ViewHolder;

public class VersionUpdateBannerViewHolder implements ViewHolder <VersionUpdateConfigOptionBean> {

    /* Param && View */

    private ImageView imageView;
    
    /* Init */

    public VersionUpdateBannerViewHolder() {
    }

    /* Action */

    @Override
    public View createView(ViewGroup parent, Context context, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_version_update, parent, false);
        imageView = view.findViewById(R.id.iv_image);
        return view;
    }

    @Override
    public void onBind(Context context, VersionUpdateConfigOptionBean data, int position, int size) {
        // Uses the ImageView kept by createView and passes null as the listener, so nothing is
        // told when the load finishes.
        ImageLoader.loadImageWithListener(imageView, data.getImg().getFile(), PlaceHolderType.TypeVersionUpdate, null);
    }
}
