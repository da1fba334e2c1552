/*
 * Binds albums grouped by date. Each row shows month/day and shows the year only when it differs
 * from the current year. Each row also fills a nested three-column grid with an AlbumImageAdapter
 * over that row's resources. Image taps in the grid reach the optional OnAlbumAdapterListener with
 * the row's list, the tapped position and the tapped view's on-screen rectangle.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.Diary.model.DiaryResourceBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiaryAlbumAdapter extends BaseQuickAdapter<DiaryResourceListBean, BaseViewHolder> {

    /**
     * These fields point at the last bound row only, because each convert call replaces them.
     * setupImageList relies on recyclerView being set just before it runs.
     */
    private AlbumImageAdapter imageAdapter;
    private OnAlbumAdapterListener listener;

    private TextView monthText;
    private TextView yearText;

    private RecyclerView recyclerView;

    public DiaryAlbumAdapter() {
        super(2131558666);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryResourceListBean item) {
        monthText = helper.getView(2131363388);
        yearText = helper.getView(2131363391);
        recyclerView = helper.getView(2131363058);

        String currentYear = TimerUtils.getCurrentString("yyyy");

        String date = item.getMonth() + "/" + item.getDay();
        String year = item.getYear();
        monthText.setText(date);
        yearText.setText(year);

        // 当前年份的多图相册不显示年份
        boolean isCurrentYear = currentYear.equals(year);
        yearText.setVisibility(VisibleUtils.getVisibleOrInvisible(!isCurrentYear));

        final List<DiaryResourceBean> list = item.getList();
        setupImageList(list);
    }

    private void setupImageList(final List<DiaryResourceBean> list) {
        // A new nested adapter and layout manager are built on every bind, so no grid state
        // carries over between recycled rows.
        imageAdapter = new AlbumImageAdapter();
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    Rect rect = new Rect();
                    // This fills the rect with the view's visible area in screen coordinates,
                    // which is what the listener receives.
                    view.getGlobalVisibleRect(rect);
                    listener.onAlbumImageClick(list, position, rect);
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setNewData(list);
    }

    public void setOnAlbumAdapterListener(OnAlbumAdapterListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumAdapterListener {
        // 点击相册中的图片，rect 为图片在屏幕上的可见区域
        void onAlbumImageClick(List<DiaryResourceBean> list, int index, Rect rect);
    }
}
