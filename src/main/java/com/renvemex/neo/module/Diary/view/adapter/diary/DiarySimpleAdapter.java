/*
 * Renders a compact diary card: a cover whose height follows the media's aspect ratio, a video
 * badge, an optional record-day badge, a single tag, formatted content and the author. The work is
 * in the static bindItem, which takes all per-row settings as parameters so the waterfall
 * multi-type adapter can call it for its diary rows. Taps on the tag or on the card go to a
 * DiaryItemListener.
 */
package com.renvemex.neo.module.Diary.view.adapter.diary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.PlaceHolderType;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.model.SimpleDiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.SelectableTagAdapter;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

import java.util.Collections;

public class DiarySimpleAdapter extends BaseQuickAdapter<SimpleDiaryBean, BaseViewHolder> {

    /**
     * These fields are only read by convert and passed through to bindItem.
     */
    private int itemWidth;
    private boolean homeMode;
    private DiaryItemListener listener;

    public static int getLayoutId() {
        return R.layout.item_diary_simple;
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleDiaryBean item) {
        bindItem(helper, item, mContext, itemWidth, homeMode, listener);
    }

    /**
     * homeMode chooses the placeholder, the tag adapter style and the text colours. The listener
     * passed here is captured by the click handlers, so later changes reach only rows bound
     * afterwards.
     */
    public static void bindItem(final BaseViewHolder helper, SimpleDiaryBean item, Context context, int itemWidth, boolean homeMode, DiaryItemListener listener) {
        LinearLayout llContainer = helper.getView(com.renvemex.basic.ui.R.id.ll_container);

        CustomRatioImageView criv = helper.getView(R.id.criv);
        ImageView iVideo = helper.getView(R.id.iv_video);
        RelativeLayout rlDay = helper.getView(R.id.rl_day);
        TextView tvDay = helper.getView(R.id.tv_day);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        TextView tvContent = helper.getView(R.id.tv_content);
        RCImageView rcivHead = helper.getView(R.id.rciv_head);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        CustomChildrenAgeView childrenAgeView = helper.getView(R.id.custom_children_age);


        PlaceHolderType placeHolderType = homeMode ? PlaceHolderType.TypeDiaryHome : PlaceHolderType.TypeDiaryCollect;


        // 图片（支持实况 & 长图）
        int height;
        // Stays 1, a square cover, when there is no media or its size is unknown (zero or
        // negative).
        float ratio = 1;
        // A video wins over pictures, and only its first entry and its gif are used; pictures use
        // the first one at medium size.
        if (item.hasVideo()) {
            VideoBean videoBean = item.getVideos().get(0);
            ImageLoader.loadImageWithPlaceholder(criv, videoBean.getGif(), placeHolderType);

            float realWidth = videoBean.getWidth();
            float realHeight = videoBean.getHeight();
            if (realWidth > 0 && realHeight > 0) {
                // 高宽比限制在 1 到 1.5 之间
                ratio = realHeight / realWidth;
                if (ratio < 1) {
                    ratio = 1;
                } else if (ratio > 1.5f) {
                    ratio = 1.5f;
                }
            }
        } else if (!ArrayAndListUtils.isListEmpty(item.getPics())) {
            ResourceBean pic = item.getPics().get(0);
            ImageLoader.loadImageWithPlaceholder(criv, pic.getMedium(), placeHolderType);

            float realWidth = pic.getWidth();
            float realHeight = pic.getHeight();
            if (realWidth > 0 && realHeight > 0) {
                ratio = realHeight / realWidth;
                if (ratio < 1) {
                    ratio = 1;
                } else if (ratio > 1.5f) {
                    ratio = 1.5f;
                }
            }
        } else {
            criv.setImageDrawable(null);
        }
        // Height is the clamped ratio times the width. Example: a 1080×1920 picture gives ratio
        // 1.78, clamped to 1.5, so with itemWidth 300 the height is 450; a 1920×1080 picture gives
        // 0.56, raised to 1, so the cover is 300 by 300.
        height = (int) (itemWidth * ratio);
        criv.setHorizontalWeight(itemWidth);
        criv.setVerticalWeight(height);

        // 视频
        iVideo.setVisibility(VisibleUtils.getVisibleOrGone(item.hasVideo()));

        // 记录天数
        boolean isDiaryBookDaysDisplay = ConfigManager.getInstance().isEnableDiaryBookDaysDisplay();
        // The day badge shows only when the remote switch is on and the day is positive; INVISIBLE
        // keeps its space when hidden.
        if (item.getRecordDay() > 0 && isDiaryBookDaysDisplay) {
            tvDay.setText(String.valueOf(item.getRecordDay()));
            VisibleUtils.setVISIBLE(rlDay);
        } else {
            VisibleUtils.setINVISIBLE(rlDay);
        }

        // 标签
        if (item.getTagOrEvent() != null) {
            final TagBean tagBean = item.getTagOrEvent();
            SelectableTagAdapter selectableTagAdapter = new SelectableTagAdapter(homeMode);
            // A tag tap reports the tag together with item.isTag(), so the receiver can tell a tag
            // from an event.
            selectableTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onTagClicked(tagBean, item.isTag());
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(selectableTagAdapter);
            selectableTagAdapter.setNewData(Collections.singletonList(tagBean));

            VisibleUtils.setVISIBLE(recyclerView);
        } else {
            VisibleUtils.setGONE(recyclerView);
        }

        tvContent.setTextColor(homeMode ? ResUtils.getColor(com.renvemex.basic.ui.R.color.text_white) : ResUtils.getColor(com.renvemex.basic.ui.R.color.text_black));
        // An empty string is set explicitly so a recycled card does not keep the previous diary's
        // text.
        if (!TextUtils.isEmpty(item.getContentText()))
            tvContent.setText(TextFormatter.format(item.getContentText()));
        else
            tvContent.setText("");

        tvNickname.setTextColor(homeMode ? ResUtils.getColor(com.renvemex.basic.ui.R.color.text_white) : ResUtils.getColor(com.renvemex.basic.ui.R.color.text_gray_dark));

        if (item.getUser() != null) {
            UserBean userBean = item.getUser();
            ImageLoader.loadUserImage(rcivHead, userBean.getHeadimgurl());
            // This card shows the sub-nickname rather than the full nickname used by the other
            // diary adapters.
            tvNickname.setText(userBean.getSubNickname());

            childrenAgeView.setDataWithLimit(userBean.getChildren(), 1);
        }


        // A tap on the whole card hands the item to the listener; with no listener it does
        // nothing.
        llContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onDiaryClicked(item);
                }
            }
        });
    }

    /**
     * Passes 0 as the layout id. It is protected, so only subclasses and classes in the same
     * package can call it.
     */
    protected DiarySimpleAdapter() {
        super(0);
    }

    /**
     * Receives tag taps and whole-card taps from bindItem; both calls are skipped when no listener
     * is given.
     */
    public interface DiaryItemListener {
        void onTagClicked(TagBean tagBean, boolean isTag);
        void onDiaryClicked(SimpleDiaryBean simpleDiary);
    }
}
