/*
 * Shows one user's content-item lists for a single content type as a four-column sectioned grid,
 * with a header, an add button and a shareable list card. Loading runs through requestData, which
 * asks the presenter for the lists and separately fetches a share code URL. The presenter answers
 * through showDetail or showLoadError. The lists and the share URL arrive independently, so both
 * paths fill mShareView whenever shareUrl is already set. Sharing and saving fetch a server
 * snapshot of the list and load it as a rounded bitmap, then either share a square crop or save it
 * to the gallery.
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
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ResourceLoadCallback;
import com.renvemex.neo.common.Other.StringCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomBottomBtn;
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

public class ContentItemOtherListActivity extends BaseActivity<ContentItemListPresenter> implements ContentItemDetailView {
    @Override protected ContentItemListPresenter initPresenter() {
        return new ContentItemListPresenter();
    }

    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.srl) SmartRefreshLayout mSrl;
    @BindView(R.id.header_view) ContentItemListHeaderView mHeaderView;
    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.cbb_add) CustomBottomBtn mCbbAdd;
    @BindView(R.id.share_view) ContentItemListShareView mShareView;

    private RefreshHelper refreshHelper;
    private SimpleListener retryListener;

    private String userId;
    private ContentItemRealType contentType;

    /**
     * Metadata from the last successful load; while it is null no list has been shown yet, so
     * showLoadError falls back to the full-page error state.
     */
    private MetaDataBean metaData;
    private ContentItemSectionAdapter adapter;

    /**
     * True when userId is the signed-in user; set once in initVariable and passed into the adapter
     * when the grid is built.
     */
    private boolean isSelf;

    /**
     * Share code URL from loadShareUrl; it stays null until that request returns, and showDetail
     * checks it so the share card can be filled whichever response comes first.
     */
    private String shareUrl;

    /**
     * Starts the screen only after LoginManager.requireLogin passes; the type travels inside a
     * nested bundle under "bundle" while userId is a plain extra, matching how initVariable reads
     * them back.
     */
    public static void start(Context context, ContentItemRealType contentItemRealType, String userId) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, ContentItemOtherListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", contentItemRealType);
            intent.putExtra("userId", userId);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        });
    }

    @Override protected void initVariable() {
        super.initVariable();
        userId = getIntent().getStringExtra("userId");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the nested bundle the screen falls back to the Book type, so the title and the
        // requests still have a type to use.
        contentType = (bundle != null) ? (ContentItemRealType) bundle.getSerializable("type") : ContentItemRealType.Book;
        isSelf = UserManager.isSelf(userId);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_content_item_other_list;
    }

    @Override protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        String title = contentType.getContentItemListTitle(true);
        mAbs.getTitleTextView().setText(title);

        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);

        // The refresh helper must exist before setupRecyclerView runs, because that method
        // registers requestData as its refresh callback.
        refreshHelper = RefreshHelper.wrap(mSrl);

        setupRecyclerView();
    }

    /**
     * Switches to the loading state before requesting; this is also what the retry buttons of the
     * error views call.
     */
    @Override protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        requestData();
    }

    /**
     * Requests again each time the screen starts, without switching to the loading state, so
     * coming back from another screen refreshes the lists in place.
     */
    @Override public void onStart() {
        super.onStart();
        requestData();
    }

    private void requestData() {
        presenter.loadContentItemList(contentType, userId);

        loadShareUrl();
    }

    private void loadShareUrl() {
        // The parameter joins userId and the type's string form with an underscore, e.g. userId
        // "42" gives "42_" followed by contentType.toString().
        String param = userId + "_" + contentType.toString();
        ApiRequests.loadWxqCode(presenter, "mainService", param, "pages/content-items/list/index", new StringCallback() {
            @Override public void onStringReceived(String result) {
                shareUrl = result;
                // Only a non-empty result updates the share card; if the list data has not been
                // bound yet, showDetail repeats this call once it is.
                if (!TextUtils.isEmpty(shareUrl)) {
                    mShareView.showChildStatus(shareUrl, contentType);
                }
            }
        });
    }

    @Override protected void setupEvents() {
        mCbbAdd.setCustomBottomBtnListener(() -> {
            AppHelper.openContentItemCreate(contentType);
        });
        mHeaderView.setOnContentItemListHeaderViewListener(new ContentItemListHeaderView.ContentItemListHeaderListener() {
            @Override public void onDetailClick() {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        // The preview is drawn from the current share card view, while the share and save actions
        // below use a snapshot generated by the server.
        Bitmap bitmap = BitmapUtils.viewToBitmap(mShareView);
        ShareOrSaveDialogView view = new ShareOrSaveDialogView(this);
        view.setData(bitmap, "为你生成了专属清单，快去分享吧", new ShareOrSaveDialogView.OnOptionSelectedListener() {
            @Override public void onFirstOption() {
                shareCoverImage();
            }

            @Override public void onSecondOption() {
                saveCoverImage();
            }
        });
        view.show();
    }

    private void shareCoverImage() {
        WaitDialog.H(this, "清单图片生成中...").A(true);
        // The snapshot is requested for this userId and type, loaded as a rounded bitmap, cropped
        // to a square and handed to ShareHelper; on failure only TipDialog.y() runs and no message
        // is shown.
        ApiRequests.loadContentListSnapshot(presenter, userId, contentType, new ResourceLoadCallback() {
            @Override public void onResourceLoaded(ResourceBean resourceBean) {
                BitmapUtils.loadRoundedBitmap(resourceBean.getFile(), new BitmapUtils.BitmapCallback() {
                    @Override public void onBitmapReady(Bitmap bitmap) {
                        TipDialog.y();
                        Bitmap squareBitmap = BitmapUtils.cropToSquare(bitmap);
                        ShareHelper.shareContentItemList(contentType, userId, squareBitmap);
                    }
                });
            }

            @Override public void onResourceFailed() {
                TipDialog.y();
            }
        });
    }

    private void saveCoverImage() {
        WaitDialog.H(this, "清单图片生成中...").A(true);
        // Makes the same snapshot request as shareCoverImage, but saves the rounded bitmap without
        // cropping and reports the result with a toast.
        ApiRequests.loadContentListSnapshot(presenter, userId, contentType, new ResourceLoadCallback() {
            @Override public void onResourceLoaded(ResourceBean resourceBean) {
                WaitDialog.H(ContentItemOtherListActivity.this, "清单图片保存中...").A(true);
                BitmapUtils.loadRoundedBitmap(resourceBean.getFile(), new BitmapUtils.BitmapCallback() {
                    @Override public void onBitmapReady(Bitmap bitmap) {
                        SavePhotoUtil.saveBitmap(getContext(), bitmap, new SavePhotoUtil.OnPhotoSavedListener() {
                            @Override public void onSaved() {
                                TipDialog.y();
                                ToastUtils.show("保存成功");
                            }

                            @Override public void onFailure() {
                                TipDialog.y();
                                ToastUtils.show("保存失败");
                            }
                        });
                    }
                });
            }

            @Override public void onResourceFailed() {
                TipDialog.y();
            }
        });
    }

    @Override public void showLoadError(boolean retry, String errorMessage) {
        // A null metaData means nothing has loaded yet, so the page switches to the error state
        // with a retry hook; once content has been shown the lists stay visible, and the error
        // appears as a toast only when retry is true.
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, retry, false, retryListener);
        } else {
            if (retry) {
                ToastUtils.show(errorMessage);
            }
        }
    }

    @Override public void showDetail(ContentItemListAllBean all, List<ContentItemListBean> usingLists, List<ContentItemListBean> preocurementLists, MetaDataBean metaData) {
        this.metaData = metaData;
        MultiStateViewUtils.showContent(mMsv);
        // Refresh interaction is turned on only once data has arrived.
        refreshHelper.enableInteraction();

        // Only usingLists become grid sections; a null or empty list yields null, which is passed
        // straight to the adapter.
        List<ContentItemListSectionItem> listSectionItems = buildSectionItems(usingLists);
        adapter.setNewData(listSectionItems);
        mHeaderView.bindData(contentType, all);
        CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
        adapter.setFooterView(footerView);
        // All lists arrive in one response, so the refresh layout is marked as having nothing more
        // to load and the footer view closes the grid.
        mSrl.setNoMoreData(true);

        mShareView.bindData(contentType, all);
        // Handles the order in which the share URL arrived before this data; the loadShareUrl
        // callback handles the opposite order.
        if (!TextUtils.isEmpty(shareUrl)) {
            mShareView.showChildStatus(shareUrl, contentType);
        }
    }

    private void setupRecyclerView() {
        // Width of one cell in the four-column grid
        int width = DisplayInfoUtils.getInstance().getWidthPixels();
        // Subtracts the lmBig dimension from the screen width and splits the rest over four
        // columns, e.g. 1080 px minus 40 px gives 260 px per cell, which is passed to the adapter.
        int singleColumnWidth = (int) ((width - ResUtils.getDimens(R.dimen.lmBig)) / 4F);

        // Pull-to-refresh reloads through requestData, so the current content stays on screen
        // during the reload.
        refreshHelper.setRefreshCallback(this::requestData);

        adapter = new ContentItemSectionAdapter(singleColumnWidth, isSelf);
        adapter.setOnCIListSectionAdapterListener(new ContentItemSectionAdapter.OnContentItemSectionListener() {
            @Override public void onContentItemClick(ContentItemBean contentItemBean) {
                ContentItemDetailActivity.start(getContext(), contentItemBean.getId());
            }

            // Tapping an empty placeholder opens item creation for the screen's current type.
            @Override public void onEmptyItemClick(String title) {
                AppHelper.openContentItemCreate(contentType);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    private List<ContentItemListSectionItem> buildSectionItems(List<ContentItemListBean> lists) {
        if (ArrayAndListUtils.isListEmpty(lists)) return null;

        List<ContentItemListSectionItem> listSectionItems = new ArrayList<>();
        for (ContentItemListBean list : lists) {
            // Each list contributes one header entry carrying its title and real count, followed
            // by one entry per item, so lists with 3 and 0 items give header, three items, header:
            // five entries.
            listSectionItems.add(new ContentItemListSectionItem(true, contentType, list.getTitle(), list.getRealCount()));

            List<ContentItemBean> contentItems = list.getItems();
            for (ContentItemBean contentItem : contentItems) {
                listSectionItems.add(new ContentItemListSectionItem(contentItem));
            }
        }
        return listSectionItems;
    }

    /**
     * A snapshot callback of a save action; the save listener is made from it.
     */
    interface SaveImageHandler extends ResourceLoadCallback {}
}
