/*
 * Shows one user's content-item list for a given content type, grouped into titled sections in a
 * four-column grid, and lets the viewer share or save an image of it. launch only opens the screen
 * after a login check, and it packs the type and user id into the intent that initVariable reads
 * back. loadContent asks the presenter for the list and also requests a share link. showDetail and
 * the link callback each check the other's result, so the share view gets the link whichever
 * arrives last. Both image actions fetch a server snapshot of the list and turn it into a rounded
 * bitmap before sharing or saving it.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ResourceLoadCallback;
import com.renvemex.neo.common.Other.StringCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.ShareOrSaveDialogView;
import com.renvemex.neo.content.presenter.ContentItemDetailView;
import com.renvemex.neo.content.presenter.ContentItemListPresenter;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListAllBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Mine.model.ContentItemListSectionItem;
import com.renvemex.neo.module.Mine.view.adapter.ContentItemSectionAdapter;
import com.renvemex.neo.module.Mine.view.other.ContentItemListHeaderView;
import com.renvemex.neo.module.Mine.view.other.ContentItemListShareView;
import com.renvemex.neo.module.Search.view.SearchResultActivity;
import com.renvemex.neo.util.BitmapUtils;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.SavePhotoUtil;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class ContentItemListActivity extends BaseActivity<ContentItemListPresenter> implements ContentItemDetailView {

    /**
     * Runs only once LoginManager lets the callback through. The type goes inside a nested Bundle
     * under "type" while userId is a direct extra, and initVariable must read the same keys.
     */
    public static void launch(Context context, ContentItemRealType type, String userId) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, ContentItemListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", type);
            intent.putExtra("userId", userId);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        });
    }

    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.srl) SmartRefreshLayout mSrl;
    @BindView(R.id.ci_list_header) ContentItemListHeaderView mHeaderView;
    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.cil_share) ContentItemListShareView mShareView;

    private SimpleListener retryListener;
    private RefreshHelper refreshHelper;
    private ContentItemRealType type;
    /**
     * True when userId is the signed-in user; passed to the section adapter when it is created.
     */
    private boolean isOwner;
    private String userId;
    private ContentItemSectionAdapter adapter;

    /**
     * Holds the last link received from the share-link request; null before any arrives.
     */
    private String shareLink;

    @Override
    protected ContentItemListPresenter initPresenter() {
        return new ContentItemListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_item_list;
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        userId = getIntent().getStringExtra("userId");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle extra the screen falls back to the Book type.
        type = (bundle != null) ? (ContentItemRealType) bundle.getSerializable("type") : ContentItemRealType.Book;

        isOwner = UserManager.isSelf(userId);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        String title = type.getContentItemListTitle(true);
        mAbs.getTitleTextView().setText(title);

        // Retry reruns loadData, so the full-page loading state is shown again before reloading.
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);

        refreshHelper = RefreshHelper.wrap(mSrl);

        initRecyclerView();
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadContent();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads without the loading state, so coming back to this screen refreshes the data
        // already shown in place.
        loadContent();
    }

    @Override
    public void showLoadError(boolean hasDefaultData, String message) {
        // Before the first successful load the whole page shows the error state
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, hasDefaultData, false, retryListener);
        } else {
            // Once content has been shown, a failed load only ends pull-to-refresh as failed and
            // keeps the current list. The message toast appears only when hasDefaultData is true.
            mSrl.finishRefresh(false);
            if(hasDefaultData) {
                ToastUtils.show(message);
            }
        }
    }

    private void loadContent() {
        presenter.loadContentItemList(type, userId);
        loadShareLink();
    }

    private void loadShareLink() {
        // Scene string identifies the list owner and the content type
        String sceneStr = userId + "_" + type.toString();
        ApiRequests.loadWxqCode(presenter, "mainService", sceneStr, "pages/content-items/list/index", new StringCallback() {
            @Override
            public void onStringReceived(String link) {
                shareLink = link;
                // An empty link leaves the share view unchanged. showDetail repeats this check, so
                // the link is applied even if it arrives before the share view is bound.
                if(!TextUtils.isEmpty(shareLink)) {
                    mShareView.showChildStatus(shareLink, type);
                }
            }
        });
    }

    private MetaDataBean metaData;

    @Override
    public void showDetail(ContentItemListAllBean item, List<ContentItemListBean> allOtherList, List<ContentItemListBean> visibleOtherList, MetaDataBean meta) {

        // Storing meta marks that a load has succeeded, which switches showLoadError to its
        // in-place mode.
        this.metaData = meta;
        MultiStateViewUtils.showContent(mMsv);
        refreshHelper.enableInteraction();

        // Only the visible lists are turned into sections.
        List<ContentItemListSectionItem> data = buildSectionItems(visibleOtherList);
        adapter.setNewData(data);
        mHeaderView.bindData(type, item);

        CustomBmyFooterView footer = new CustomBmyFooterView(getContext());
        adapter.setFooterView(footer);

        // All sections come in one response, so load-more is turned off after every successful
        // load.
        mSrl.setNoMoreData(true);

        mShareView.bindData(type, item);
        if(!TextUtils.isEmpty(shareLink)) {
            mShareView.showChildStatus(shareLink, type);
        }
    }

    private List<ContentItemListSectionItem> buildSectionItems(List<ContentItemListBean> lists) {
        // Returns null rather than an empty list when there is nothing to show, and the adapter
        // then receives that null.
        if (ArrayAndListUtils.isListEmpty(lists)) {
            return null;
        }

        // Each list becomes a section header followed by its items
        List<ContentItemListSectionItem> items = new ArrayList<>();
        for (ContentItemListBean list : lists) {
            // Header rows carry the list's title and its real count, which need not equal the
            // number of items added below. For example, two lists of 3 and 2 items give 7 rows:
            // header, 3 items, header, 2 items.
            ContentItemListSectionItem sectionItem = new ContentItemListSectionItem(true
                    , type, list.getTitle(), list.getRealCount());
            items.add(sectionItem);

            for (ContentItemBean contentItem : list.getItems()) {
                ContentItemListSectionItem contentItemListSectionItem = new ContentItemListSectionItem(contentItem);
                items.add(contentItemListSectionItem);
            }
        }
        return items;
    }

    @Override
    protected void setupEvents() {
        mHeaderView.setOnContentItemListHeaderViewListener(new ContentItemListHeaderView.ContentItemListHeaderListener() {
            @Override
            public void onDetailClick() {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        // The bitmap is captured from the share view at tap time, so it reflects whatever
        // showDetail and the link callback last bound to it.
        Bitmap bitmap = BitmapUtils.viewToBitmap(mShareView);
        ShareOrSaveDialogView dialog = new ShareOrSaveDialogView(ContentItemListActivity.this);
        // The first option shares the list image and the second saves it.
        dialog.setData(bitmap, "为你生成了专属清单，快去分享吧", new ShareOrSaveDialogView.OnOptionSelectedListener() {
            @Override
            public void onFirstOption() {
                shareListImage();
            }

            @Override
            public void onSecondOption() {
                saveListImage();
            }
        });
        dialog.show();
    }

    private void initRecyclerView() {
        // Screen width minus the dimension is split into four equal cells to match the four-column
        // grid. With a 1080-pixel screen and a dimension of 72 pixels, each item is 252 pixels
        // wide.
        float padding = DisplayInfoUtils.getInstance().getWidthPixels() - ResUtils.getDimens(R.dimen.px72);
        int itemWidth = (int) (padding / 4f);

        // Pull-to-refresh reloads through loadContent and skips the full-page loading state.
        refreshHelper.setRefreshCallback(() -> loadContent());

        adapter = new ContentItemSectionAdapter(itemWidth, isOwner);
        adapter.setOnCIListSectionAdapterListener(new ContentItemSectionAdapter.OnContentItemSectionListener() {
            @Override
            public void onContentItemClick(ContentItemBean item) {
                ContentItemDetailActivity.start(getContext(), item.getId());
            }

            @Override
            public void onEmptyItemClick(String keyword) {
                // Tapping an empty slot opens a search for its keyword on the result tab tied to
                // this list's type.
                SearchResultActivity.startWithIndex(getContext(), keyword, type.getSearchResultIndex());
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 4);

        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);

    }

    private void saveListImage() {
        WaitDialog.H(this, "清单图片生成中...").A(true);
        // Saving is a chain: fetch the server snapshot, load it as a rounded bitmap, then save
        // that bitmap to the album.
        ApiRequests.loadContentListSnapshot(presenter, userId, type, new SaveImageHandler() {
            @Override
            public void onResourceFailed() {
                TipDialog.y();
            }

            @Override
            public void onResourceLoaded(ResourceBean resource) {
                WaitDialog.H(ContentItemListActivity.this, "清单图片保存中...").A(true);
                BitmapUtils.loadRoundedBitmap(resource.getFile(),bitmap -> {
                    // Within this lambda, this is the anonymous SaveImageHandler instance rather
                    // than the activity.
                    SavePhotoUtil.saveToAlbum(getContext(), bitmap, new ListImageSaveListener(this));
                });
            }
        });
    }

    private void shareListImage() {
        WaitDialog.H(this, "清单图片生成中...").A(true);
        ApiRequests.loadContentListSnapshot(presenter, userId, type, new ResourceLoadCallback() {
            @Override
            public void onResourceFailed() {
                TipDialog.y();
            }

            @Override
            public void onResourceLoaded(ResourceBean resource) {
                BitmapUtils.loadRoundedBitmap(resource.getFile(), bitmap -> {
                    TipDialog.y();

                    // The snapshot is cropped to a square before it is handed to the share helper
                    // along with the type and user id.
                    Bitmap newBitmap = BitmapUtils.cropToSquare(bitmap);
                    ShareHelper.shareContentItemList(type, userId, newBitmap);
                });
            }
        });
    }

    /**
     * The snapshot callback of the save action; the save listener is made from it.
     */
    interface SaveImageHandler extends ResourceLoadCallback {}
}
