/*
 * Renders one vote option in one of two modes chosen by the constructor flags. Result mode shows
 * the content, poll count, percentage and a progress bar. Choice mode shows the option text and a
 * selected/unselected icon pair. The large flag only switches which dimension resources size the
 * separator views, and the alt-icon flag only picks between two icon pairs in choice mode.
 */
package com.renvemex.neo.module.Vote.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomHorizontalProgressBar;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.View.CustomSeparatorView;
import com.renvemex.neo.module.Vote.model.VoteOptionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteOptionAdapter extends BaseQuickAdapter<VoteOptionBean, BaseViewHolder> {

    /**
     * The flags are set only in the constructor and have no setters, so the mode is fixed for the
     * adapter's lifetime.
     */
    private boolean isLarge;
    private boolean isResult;
    private boolean isResultEnd;
    private boolean isAltIcon;

    public VoteOptionAdapter(boolean large, boolean result, boolean altIcon, boolean resultEnd) {
        super(2131558778);
        isLarge = large;
        isResult = result;
        isAltIcon = altIcon;
        isResultEnd = resultEnd;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteOptionBean item) {
        LinearLayout line_option = helper.getView(R.id.line_option);
        ImageView iv_normal = helper.getView(R.id.iv_status_normal);
        ImageView iv_selected = helper.getView(R.id.iv_status_selected);
        ImageView iv_normal_alt = helper.getView(R.id.iv_status_normal_alt);
        ImageView iv_selected_alt = helper.getView(R.id.iv_status_selected_alt);
        TextView tv_content = helper.getView(R.id.tv_content);
        CustomSeparatorView sv_margin_top1 = helper.getView(R.id.sv_margin_top1);
        CustomSeparatorView sv_margin_top2 = helper.getView(R.id.sv_margin_top2);
        LinearLayout line_result = helper.getView(R.id.line_result);
        TextView tv_result = helper.getView(R.id.tv_result);
        CustomHorizontalProgressBar progressBar = helper.getView(R.id.progress_bar);
        TextView tv_poll = helper.getView(R.id.tv_polls);
        TextView tv_percent = helper.getView(R.id.tv_percent);
        CustomSeparatorView sv_margin_top3 = helper.getView(R.id.sv_margin_top3);
        CustomSeparatorView sv_margin_top4 = helper.getView(R.id.sv_margin_top4);
        CustomSeparatorView sv_margin_bottom1 = helper.getView(R.id.sv_margin_bottom1);

        // Each bind first hides both mode containers and all four status icons, because a recycled
        // row may still show views from the other mode. Only the views needed below are made
        // visible again.
        VisibleUtils.setGONE(line_option, line_result, iv_normal, iv_selected, iv_normal_alt, iv_selected_alt);
        // Either result flag selects result mode, and isResultEnd has no other effect in this
        // adapter.
        if (isResult || isResultEnd) {
            VisibleUtils.setVISIBLE(line_result);

            String content = item.getContent();
            // An option the user voted for gets the (已选) suffix after its content.
            tv_result.setText(item.isVoteState() ? content + " (已选)" : content);
            tv_poll.setText(item.getPolls() + "票");
            tv_percent.setText(item.getPercent() + "%");
            // One percent value feeds both the label and the bar, so 40 shows 40% and sets the bar
            // progress to 40.
            progressBar.setProgress(item.getPercent());

            // The two top separators share one height and the bottom separator gets another, each
            // picked by the large flag.
            int sepHeight = (int) ResUtils.getDimens(isLarge ? 2131166085 : 2131166084);
            int sepHeight2 = (int) ResUtils.getDimens(isLarge ? 2131166083 : 2131166082);
            sv_margin_top3.setHeight(sepHeight);
            sv_margin_top4.setHeight(sepHeight);
            sv_margin_bottom1.setHeight(sepHeight2);
        } else {
            VisibleUtils.setVISIBLE(line_option);

            tv_content.setText(item.getContent());

            int sepHeight = (int) ResUtils.getDimens(isLarge ? 2131166087 : 2131166086);
            sv_margin_top1.setHeight(sepHeight);
            sv_margin_top2.setHeight(sepHeight);

            // Exactly one icon of the active pair is visible, the selected one when isSelected is
            // true and the normal one otherwise. The unused pair stays hidden from the reset
            // above.
            boolean isSelected = item.isSelected();
            if (isAltIcon) {
                iv_normal_alt.setVisibility(VisibleUtils.getVisibleOrGone(!isSelected));
                iv_selected_alt.setVisibility(VisibleUtils.getVisibleOrGone(isSelected));
            } else {
                iv_normal.setVisibility(VisibleUtils.getVisibleOrGone(!isSelected));
                iv_selected.setVisibility(VisibleUtils.getVisibleOrGone(isSelected));
            }
        }
    }
}
