/*
 * Shareable view that stacks a ContentItemListHeaderView over a four-column grid of items.
 * bindData passes the type and data to the header, then builds section items from the first
 * section that has items and hands them to ContentItemSectionAdapter. showChildStatus is forwarded
 * to the header.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListAllBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Mine.model.ContentItemListSectionItem;
import com.renvemex.neo.module.Mine.view.adapter.ContentItemSectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentItemListShareView extends LinearLayout {

    private ContentItemListHeaderView header;
    private RecyclerView recyclerView;
    private ContentItemSectionAdapter adapter;

    public ContentItemListShareView(Context context) {
        this(context, null);
    }

    public ContentItemListShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemListShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_content_item_list_share, this, true);

        header = (ContentItemListHeaderView) findViewById(R.id.view_content_item_list_header);
        recyclerView = (RecyclerView) findViewById(R.id.rv_common_content);

        setupRecyclerView();
    }

    /**
     * Column width is (screen width − one horizontal margin) / 4, truncated to an int. For
     * example, a 1080 px screen with a 40 px margin gives 260 px, matching the grid's span count
     * of 4.
     */
    private void setupRecyclerView() {
        float marginHorizontal = ResUtils.getDimens(R.dimen.default_margin_horizontal);
        float screenWidth = DisplayInfoUtils.getInstance().getWidthPixels();
        int sectionItemWidth = (int) ((screenWidth - marginHorizontal) / 4F);
        // The two booleans are passed through unchanged; their meaning lives in the adapter.
        adapter = new ContentItemSectionAdapter(sectionItemWidth, false, true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The header is bound before the list, and a null result from buildSectionItems is passed
     * straight to setNewData.
     */
    public void bindData(ContentItemRealType type, ContentItemListAllBean listAll) {
        header.bindData(type, listAll);

        List<ContentItemListSectionItem> sectionItems = this.buildSectionItems(type, listAll);
        adapter.setNewData(sectionItems);
    }

    public void showChildStatus(String childAvatar, ContentItemRealType type) {
        header.showChildStatus(childAvatar, type);
    }

    /**
     * Returns null when there is no data or no section has items; otherwise it returns only the
     * first non-empty section.
     */
    private List<ContentItemListSectionItem> buildSectionItems(ContentItemRealType type, ContentItemListAllBean listAll) {
        List<ContentItemListSectionItem> sectionItems = null;

        List<ContentItemListBean> list = listAll.getData();
        if (ArrayAndListUtils.isListEmpty(list)) {
            return null;
        }

        for (ContentItemListBean listBean : list) {
            List<ContentItemBean> items = listBean.getItems();
            if (!ArrayAndListUtils.isListEmpty(items)) {
                sectionItems = new ArrayList<>();

                // header
                ContentItemListSectionItem header = new ContentItemListSectionItem(true, type, listBean.getTitle(), listBean.getRealCount());
                sectionItems.add(header);

                // The limit counts the header row too, so at most four items follow it. For
                // example, a section of 10 items yields the header plus 4 item cells.
                int maxItem = 5;
                for (ContentItemBean item : items) {
                    if (sectionItems.size() >= maxItem) {
                        break;
                    }
                    ContentItemListSectionItem sectionItem = new ContentItemListSectionItem(item);
                    sectionItems.add(sectionItem);
                }
                // Stops after the first section with items, so later sections are never shown.
                break;
            }
        }

        return sectionItems;
    }
}
