/*
 * Renders each ranking section as a titled block with a three-column grid of entries and a more
 * button. The title is painted with a three-stop gradient once it has been laid out. Talent and
 * user sections fill the grid through RankingUserAdapter, and every other section through
 * RankingContentAdapter. One RankingMainListener, set through setOnRankingMainAdapterListener,
 * receives the whole section for a tap on any grid entry or on the more button.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.feed.FeedSectionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RankingMainAdapter extends BaseQuickAdapter<FeedSectionBean, BaseViewHolder> {

    /**
     * Read at click time rather than at bind time, so setting or replacing it after rows are bound
     * still takes effect; while it is null, clicks are ignored.
     */
    private RankingMainListener listener;
    public RankingMainAdapter() {
        super(2131558750);
    }

    public void setOnRankingMainAdapterListener(RankingMainListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedSectionBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        RecyclerView rvContent = helper.getView(R.id.rv_content);
        TextView btnMore = helper.getView(R.id.btn_more);

        tvTitle.setText(item.getAlias());

        // Posted so the gradient is built after the title has been measured; the measured width
        // and height define the gradient's span and can be zero before layout.
        tvTitle.post(() -> {
            // Stops at 0, 0.5 and 1 along the line from the title's top-left corner to its
            // bottom-right corner; CLAMP repeats the end colors beyond it.
            int[] colors = {Color.parseColor("#D6A967"), Color.parseColor("#F5E5C1"), Color.parseColor("#C9A765")};
            float[] position = {0f, 0.5f, 1f};
            LinearGradient linearGradient = new LinearGradient(0, 0, tvTitle.getMeasuredWidth(), tvTitle.getMeasuredHeight(), colors, position, Shader.TileMode.CLAMP);
            tvTitle.getPaint().setShader(linearGradient);
            // 还需要进行重绘
            tvTitle.invalidate();
        });

        // Keeps the inner grid out of nested scrolling so scroll gestures are handled by the outer
        // list.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLayoutManager(new GridLayoutManager(mContext, 3));

        if (item.isTalents() || item.isUsers()) {
            // A new inner adapter is created on every bind, so a recycled row never keeps the
            // previous section's data or click handler.
            RankingUserAdapter rankingUserAdapter = new RankingUserAdapter();
            // The tapped position is ignored: any entry reports the enclosing section, the same as
            // the more button does.
            rankingUserAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            rvContent.setAdapter(rankingUserAdapter);
            rankingUserAdapter.setNewData(item.getData());

        } else {
            RankingContentAdapter rankingContentAdapter = new RankingContentAdapter();
            rankingContentAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            rvContent.setAdapter(rankingContentAdapter);
            rankingContentAdapter.setNewData(item.getData());
        }

        btnMore.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public interface RankingMainListener {
        void onItemClick(FeedSectionBean item);
    }
}
