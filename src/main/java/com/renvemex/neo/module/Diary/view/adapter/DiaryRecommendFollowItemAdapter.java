/*
 * Renders one recommended-account card per bean: avatar, child age tag, nickname, diary count and
 * a follow button, colored by the darkMode flag. Tapping the follow button sends a toggle request
 * through ApiRequests with the presenter given at construction. Nothing here changes the bean's
 * followed flag, so the button shows a new state only when the data is bound again.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.model.DiaryRecommendFollowBean;
import com.renvemex.neo.module.Diary.view.other.DiaryFollowView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class DiaryRecommendFollowItemAdapter extends BaseQuickAdapter<DiaryRecommendFollowBean, BaseViewHolder> {

    private BasePresenter baseView;
    /**
     * Fixed at construction, and DiaryRecommendFollowAdapter always passes false.
     */
    private boolean darkMode;

    public DiaryRecommendFollowItemAdapter(BasePresenter presenter, boolean darkMode) {
        super(R.layout.item_diary_recommend_follow_item);
        baseView = presenter;
        this.darkMode = darkMode;
    }

    /**
     * Runs on every bind, so a recycled card always gets the colors for this adapter's mode.
     */
    private void applyTheme(LinearLayout llContainer, TextView tvName) {
        llContainer.setBackgroundColor(ResUtils.getColor(darkMode ? R.color.bg_black_blue : R.color.bg_white));
        tvName.setTextColor(ResUtils.getColor(darkMode ? R.color.text_white : R.color.text_black));
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryRecommendFollowBean item) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        RCImageView rcivAvatar = helper.getView(R.id.rciv_avatar);
        CustomChildrenAgeView cvAge = helper.getView(R.id.cv_age);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvDiariesCount = helper.getView(R.id.tv_diaries_count);
        DiaryFollowView followView = helper.getView(R.id.dfv);

        ImageLoader.loadSmallImage(rcivAvatar, item.getHeadimgurl());
        // The limit of 1 keeps the age tag to a single child entry.
        cvAge.setDataWithLimit(item.getChildren(), 1);
        tvName.setText(item.getNickname());
        // The count is joined with a fixed suffix, so 5 gives "5篇日记".
        tvDiariesCount.setText(item.getDiariesCounts() + "篇日记");
        followView.updateState(item.isFollowed(), true);

        applyTheme(llContainer, tvName);
        followView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                // A new UserBean carries only the id and the followed flag as currently shown, and
                // it is what toggleFollow receives.
                UserBean bean = new UserBean();
                bean.setId(item.getId());
                bean.setFollowed(item.isFollowed());

                ApiRequests.toggleFollow(baseView, bean);
            }
        });
    }
}
