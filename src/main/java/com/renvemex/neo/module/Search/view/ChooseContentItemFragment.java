/*
 * Shows a paged list of content items that match a search key, so a user can pick items to relate,
 * and marks items already chosen. newInstance packs the key, relation type and earlier selection
 * into arguments, and initVariable reads them back. initView then builds the list and wires the
 * retry action, and loadData starts the first page. loadContentItems sends the request through
 * ApiRequests with a shared Counter, and the callback sends results to showItems and failures to
 * onLoadResult. metaData stays null until a page arrives, and that decides whether a failure shows
 * a full error state or only a failed load-more row.
 */
package com.renvemex.neo.module.Search.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ContentItemListCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomSeparatorView;
import com.renvemex.neo.common.View.CustomTextHeaderView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.adapter.SelectableContentItemAdapter;
import com.renvemex.neo.module.Search.model.SearchRelationType;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseContentItemFragment extends BaseFragment<BasePresenter> implements BaseView
{
    @BindView(com.renvemex.basic.ui.R.id.mMultiStateView) MultiStateView mMsv;
    @BindView(com.renvemex.basic.ui.R.id.mRv) RecyclerView mRv;

    /**
     * Items chosen before this screen opened; markSelected copies their selected flags onto newly
     * loaded items that have the same id.
     */
    private List<ContentItemBean> selectedItems = new ArrayList<>();
    private String key;
    private SearchRelationType relationType;

    private SelectableContentItemAdapter adapter;
    private CustomTextHeaderView headerView;
    /**
     * Held until initRecycler passes it to the adapter.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    /**
     * Paging state passed to every ApiRequests call, so reload and load-more requests share it.
     */
    private Counter stateHelper = new Counter();
    /**
     * Metadata of the last page received; null until the first successful page.
     */
    private MetaDataBean metaData;
    private SimpleListener simpleListener;

    @Override
    protected int getLayoutId()
    {
        return com.renvemex.basic.ui.R.layout.fragment_search;
    }

    @Override
    protected void setupEvents()
    {

    }

    @Override
    protected BasePresenter initPresenter()
    {
        return new BasePresenter<>();
    }

    @Override
    protected void initVariable()
    {
        // Arguments are required: without them relationType stays null, and loadContentItems would
        // fail on relationType.toString(). Create the fragment through newInstance.
        if(getArguments() != null)
        {
            key = getArguments().getString("key");
            // getInt returns 0 when the key is absent, which maps to ALL; an index outside 0 to 3
            // throws ArrayIndexOutOfBoundsException.
            int typeIndex = getArguments().getInt("type");
            relationType = SearchRelationType.values()[typeIndex];
            // Unchecked cast of the list stored by newInstance; if the entry is missing, the check
            // below falls back to an empty list.
            selectedItems = (List<ContentItemBean>) getArguments().getSerializable("selectedItems");
            if(selectedItems == null)
            {
                selectedItems = new ArrayList<>();
            }
        }
    }

    @Override
    protected void initView()
    {
        initRecycler();

        // Kept in a field so that onLoadResult can give the same retry action to the error state.
        simpleListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, simpleListener);
    }

    @Override
    protected void loadData()
    {
        // Retry from the error or empty view also comes here, so it shows the loading state and
        // restarts from the first page.
        MultiStateViewUtils.showLoading(mMsv);

        loadContentItems(true);
    }

    /**
     * reload true asks for the first page and false for the next one. ALL searches across all
     * types; any other value sends its enum name, such as Book, as the type string.
     */
    private void loadContentItems(boolean reload)
    {
        ContentItemListCallback callback = new ContentItemListCallback()
        {
            @Override
            public void onRequestFailed(boolean needShowLoading, String msg)
            {
                onLoadResult(needShowLoading, msg);
            }

            @Override
            public void onContentItemsLoaded(List<ContentItemBean> contentItemBeanList, MetaDataBean metaDataBean)
            {
                onDataLoaded(contentItemBeanList, metaDataBean);
            }
        };
        if(relationType == SearchRelationType.ALL)
        {
            ApiRequests.searchAllContentItems(presenter, stateHelper, reload, key, callback);
        }
        else
        {
            ApiRequests.searchContentItemsByType(presenter, stateHelper, reload, key, relationType.toString(), callback);
        }
    }

    /**
     * Stores the type by its ordinal, matching the lookup in initVariable. selectedItems must be a
     * Serializable list, such as an ArrayList, or the cast throws ClassCastException.
     */
    public static ChooseContentItemFragment newInstance(String key, SearchRelationType relationType, List<ContentItemBean> selectedItems)
    {
        ChooseContentItemFragment fragment = new ChooseContentItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putInt("type", relationType.ordinal());
        bundle.putSerializable("selectedItems", (Serializable) selectedItems);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecycler()
    {
        // The text header goes first, and the separator is added below it at header index 1.
        headerView = new CustomTextHeaderView(getContext());
        adapter = new SelectableContentItemAdapter();
        adapter.setHeaderView(headerView);
        CustomSeparatorView customSeparatorView = new CustomSeparatorView(getContext());
        customSeparatorView.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
        // Converts 20dp to pixels for the separator height.
        customSeparatorView.setHeight((int) DisplayInfoUtils.getInstance().dp2px(20.0F));
        adapter.setHeaderView(customSeparatorView,1);
        // Asks the adapter to request the next page before the end is reached, with a threshold of
        // 15 items.
        adapter.setPreLoadNumber(15);
        // Load-more always appends; only loadData and its retry trigger a reload.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                loadContentItems(false);
            }
        }, mRv);
        // Reads the field now, so a listener set after this point never reaches the adapter.
        adapter.setOnItemClickListener(itemClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    /**
     * Picks the header text from relationType and falls back to an empty string for any other
     * value. It is called only after a non-empty first page, so an empty result leaves the header
     * unset.
     */
    private void updateHeaderText()
    {
        String headerText;
        switch (relationType)
        {
            case ALL:
                headerText = "你可能想关联的童书/影视/亲子游";
                break;
            case Book:
                headerText = "你可能想关联的童书";
                break;
            case Movie:
                headerText = "你可能想关联的影视";
                break;
            case Shop:
                headerText = "你可能想关联的亲子游";
                break;
            default:
                headerText = "";
                break;
        }
        headerView.setText(headerText);
    }

    /**
     * Compares each loaded item with each earlier selection by id using equals, so every loaded
     * item needs a non-null id. The first match wins, and its flag, true or false, overwrites the
     * loaded one. Returns the same list it was given.
     */
    private List<ContentItemBean> markSelected(List<ContentItemBean> items)
    {
        for(ContentItemBean item : items)
        {
            for(ContentItemBean selectedItem : selectedItems)
            {
                if(item.getId().equals(selectedItem.getId()))
                {
                    item.setSelected(selectedItem.isSelected());
                    break;
                }
            }
        }
        return items;
    }

    private void showItems(List<ContentItemBean> items, MetaDataBean metaDataBean)
    {
        // Applies the earlier selections before the items reach the adapter, so rows are drawn
        // with the right state.
        markSelected(items);

        metaData = metaDataBean;
        // metaDataBean is used here, before the null check further down, so the callback must
        // supply it.
        if(metaData.isReload())
        {
            // A reload replaces all rows and re-enables load-more after any earlier end state.
            adapter.setNewData(items);
            adapter.setEnableLoadMore(true);
            if(ArrayAndListUtils.isListEmpty(items))
            {
                MultiStateViewUtils.showEmpty(mMsv);
            }
            else
            {
                MultiStateViewUtils.showContent(mMsv);

                updateHeaderText();
            }
        }
        else
        {
            adapter.addData(items);
        }

        // On the last page the adapter stops asking for more and a footer marks the end. Otherwise
        // any earlier footer is removed, so a reload after an end state does not keep it.
        if(metaData != null && metaData.isLoadMoreEnd())
        {
            adapter.loadMoreEnd(true);
            CustomBmyFooterView customBmyFooterView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(customBmyFooterView);
        }
        else
        {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }

    /**
     * showToast carries the callback's needShowLoading flag. If no page has loaded yet, the whole
     * view switches to an error state with retry. After that, only the load-more row fails and the
     * rows already shown stay.
     */
    private void onLoadResult(boolean showToast, String msg)
    {
        if(metaData == null)
        {
            AppHelper.showStateErrorWithType(mMsv, showToast, false, simpleListener);
        }
        else
        {
            adapter.loadMoreFail();
            if(showToast)
            {
                ToastUtils.show(msg);
            }
        }
    }

    private void onDataLoaded(List<ContentItemBean> contentItemBeanList, MetaDataBean metaDataBean)
    {
        showItems(contentItemBeanList, metaDataBean);
    }

    /**
     * Finds the first row with the same id and sets its flag, then passes the same list back to
     * setNewData to redraw it. selectedItems is not changed here, so a later reload restores flags
     * from the list given at creation.
     */
    public void updateSelection(ContentItemBean item, boolean selectAdd)
    {
        List<ContentItemBean> items = adapter.getData();
        for(ContentItemBean searchItem : items)
        {
            if(searchItem.getId().equals(item.getId()))
            {
                searchItem.setSelected(selectAdd);
                break;
            }
        }
        adapter.setNewData(items);
    }

    /**
     * Updates the field, and the arguments so a recreated fragment reads the new key; it starts no
     * request by itself.
     */
    public void setKey(String key)
    {
        this.key = key;
        if(getArguments() != null)
        {
            getArguments().putString("key", key);
        }
    }

    /**
     * Takes effect only if called before initRecycler runs, because the adapter receives the
     * listener once, there.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }
}
