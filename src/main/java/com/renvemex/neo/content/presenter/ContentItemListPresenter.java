/*
 * Fetches a content-item listing for one real type and tag, and gives the view the raw response
 * plus two rebuilt copies of its lists. loadContentItemList calls buildItemLists twice on the same
 * data. The first call pads only empty lists. The second pads every list to rows of four. Both
 * copies go to showDetail with the response metadata, and only while a view is attached.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemDetailRequest;
import com.renvemex.neo.module.ContentItem.model.ContentItemListAllBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.model.ContentItemType;
import com.renvemex.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentItemListPresenter extends BasePresenter<ContentItemDetailView> {

    /**
     * Builds a new list bean for each source list, copying title, age, key and relevant tag. Items
     * go into a fresh ArrayList, so the placeholders never reach the source data. Each source
     * list's items must be non-null, because the ArrayList copy constructor throws on null.
     */
    private List<ContentItemListBean> buildItemLists(ContentItemListAllBean listAllBean, ContentItemRealType itemRealType, boolean add) {
        List<ContentItemListBean> itemLists = new ArrayList<>();
        if (ArrayAndListUtils.isListEmpty(listAllBean.getData())) return itemLists;

        for (ContentItemListBean itemList : listAllBean.getData()) {
            List<ContentItemBean> items = new ArrayList<>(itemList.getItems());
            // 空列表补4个空占位; 否则按需补齐到4的倍数
            int lastCount = 4;
            // An empty list always gets 4 placeholders. A non-empty list gets 0 when add is false.
            // When add is true it gets 4 - size % 4: 5 items get 3 (8 in total), and 8 items get 4
            // - 0 = 4.
            if (items.size() != 0) {
                lastCount = add ? (4 - items.size() % 4) : 0;
            }
            for (int i = 0; i < lastCount; i++) {
                ContentItemBean item = new ContentItemBean();
                item.setEmptyInList(true);
                item.setEmptyTitle(itemList.getTitle());
                // Only the first placeholder in each list is flagged, which marks where the
                // padding starts.
                if (i == 0) {
                    item.setEmptyFirst(true);
                }
                // Any real type other than these three leaves the placeholder's category unset by
                // this code.
                switch (itemRealType) {
                    case Book:
                        item.setCategory(ContentItemType.Book);
                        break;
                    case Movie:
                        item.setCategory(ContentItemType.Movie);
                        break;
                    case Shop:
                        item.setCategory(ContentItemType.Shop);
                        break;
                }
                items.add(item);
            }

            ContentItemListBean itemListData = new ContentItemListBean();
            itemListData.setTitle(itemList.getTitle());
            itemListData.setAge(itemList.getAge());
            itemListData.setKey(itemList.getKey());
            itemListData.setRelevantTag(itemList.getRelevantTag());
            itemListData.setItems(items);
            itemLists.add(itemListData);
        }

        return itemLists;
    }

    public void loadContentItemList(final ContentItemRealType itemRealType, String tag) {
        addDisposable(ContentItemDetailRequest.contentItemListDetail(tag, itemRealType.toString(), new RequestListener<ContentItemListAllBean, BmyResponse<ContentItemListAllBean>>() {
            @Override
            public void onSuccess(int code, ContentItemListAllBean data, BmyResponse<ContentItemListAllBean> rep) {
                // With a null payload, any non-empty server message is toasted, even with no view
                // attached, and the view gets no callback.
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                // The unpadded copy comes first and the padded copy second.
                getBaseView().showDetail(data, buildItemLists(data, itemRealType, false), buildItemLists(data, itemRealType, true), rep.getMetadataBean());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean recovery = AppHelper.isRecoverableError(e);
                if (!isAttachView()) return;
                getBaseView().showLoadError(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // A business failure is always reported as not recoverable, and its message is
                // both passed to the view and toasted.
                if (!isAttachView()) return;
                getBaseView().showLoadError(false, msg);
                ToastUtils.showErrorToast(msg);
            }
        }));
    }
}
