/*
 * Shows one user's entries under a tag, switching between a paged diary list and a paged photo
 * album list that share one MultiStateView. loadData shows loading, then fetches the tag summary
 * and the first diary page; the tag name becomes the action bar title and fills both header views.
 * Each header's exchange button runs the same toggle, which clears the visible list, reveals the
 * other one and reloads it from the start. Each list keeps its own pager, page metadata and retry
 * listener, and its callbacks decide between a full state-view change and a footer-only load-more
 * update.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AutoPlayScrollHelper;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryListCallback;
import com.renvemex.neo.common.Other.DiaryResourceCallback;
import com.renvemex.neo.common.Other.EventCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceListBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.view.JzvdStdDiaryCreate;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.renvemex.neo.module.Mine.view.AlbumPreviewActivity;
import com.renvemex.neo.module.Mine.view.adapter.DiaryAlbumAdapter;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryUserTagActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.mAbs)
    ActionBarSuper mAbs;
    @BindView(R.id.mMsv)
    MultiStateView mMsv;
    @BindView(R.id.mRvDiary)
    RecyclerView mRvDiary;
    @BindView(R.id.mRvPic)
    RecyclerView mRvPic;

    // intent
    private String tagId;
    /**
     * Read from the launching intent's extras in initVariable; both stay null when the intent has
     * no extras, and both are passed unchanged to each of the three requests.
     */
    private String userId;

    // header view
    private DiaryUserTagHeaderView picHeaderView;
    /**
     * Two header instances are needed because one view can have only one parent, and each adapter
     * attaches its own; loadEvent fills both with the same summary.
     */
    private DiaryUserTagHeaderView diaryHeaderView;

    // 日记列表
    private DiaryAdapter diaryAdapter;
    private SimpleListener diaryRetryListener;
    /**
     * Each list has its own Counter, handed to its request together with isReload, so diary paging
     * and album paging never share state.
     */
    private Counter diaryPager = new Counter();
    /**
     * Last diary page metadata; null until the first page arrives, which lets onDiaryLoadError
     * tell a first-load failure from a load-more failure.
     */
    private MetaDataBean diaryPageMeta;

    // 页面隐藏逻辑
    private boolean isDiaryShown = true;

    /**
     * A reload replaces the rows, switches the state view to content and re-enables load more,
     * while any other page is appended. If meta marks the last page, a footer view is set and
     * loading ends; otherwise the adapter is told this page finished. Example: a reload with 10
     * rows and isLoadMoreEnd true leaves 10 rows, the content state and the end footer.
     */
    private void showDiaries(List<DiaryBean> rows, MetaDataBean meta) {
        diaryPageMeta = meta;

        if (meta.isReload()) {
            MultiStateViewUtils.showContent(mMsv);
            diaryAdapter.setNewData(rows);
            diaryAdapter.setEnableLoadMore(true);
        } else {
            diaryAdapter.addData(rows);
        }

        if (diaryPageMeta != null && diaryPageMeta.isLoadMoreEnd()) {
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            diaryAdapter.setFooterView(footerView);
            diaryAdapter.loadMoreEnd(true);
        } else {
            diaryAdapter.loadMoreComplete();
        }
    }

    /**
     * Empties the diary list, drops its footer and hides both the list and its header so the album
     * list can take the screen; diaryPageMeta is kept as it was.
     */
    private void clearDiaries() {
        diaryAdapter.setNewData(new ArrayList<>());
        diaryAdapter.removeAllFooterView();

        VisibleUtils.setGONE(mRvDiary, diaryHeaderView);
    }

    /**
     * Before any page has arrived, or when a reload fails, the whole state view shows an error with
     * a retry. Otherwise, only loadMoreFail() runs. diaryPageMeta is never reset, so reload failures after
     * switching back from the album rely on the refresh check.
     */
    private void onDiaryLoadError(boolean refresh, String msg) {
        if (diaryPageMeta == null || refresh) {
            AppHelper.showStateErrorWithType(mMsv, refresh, false, diaryRetryListener);
            // A failure whose message contains this server text also closes the page after one
            // second instead of leaving it on the retry state.
            if (msg.contains("无此日记本")) {
                DelayUtils.runOnUiThreadDelayed(1000, BmyApp::finishCurrentActivity);
            }
        } else {
            diaryAdapter.loadMoreFail();
        }
    }

    // 相册列表
    private DiaryAlbumAdapter picAdapter;
    private SimpleListener picRetryListener;
    private Counter picPager = new Counter();
    /**
     * Last album page metadata; null until the first album page arrives, which onPicLoadError uses
     * the same way as the diary side.
     */
    private MetaDataBean picPageMeta;

    /**
     * Unlike the diary side, an empty reload shows the empty state, and the end footer is added
     * only when the list holds at least one item. Example: a reload with 0 rows and isLoadMoreEnd
     * true leaves an empty list, the empty state and no footer. A page that is not the last
     * removes any earlier footer.
     */
    public void showPics(List<DiaryResourceListBean> rows, MetaDataBean meta) {
        picPageMeta = meta;

        if (meta.isReload()) {
            picAdapter.setNewData(rows);
            picAdapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(rows)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            picAdapter.addData(rows);
        }

        if (picPageMeta != null && picPageMeta.isLoadMoreEnd()) {
            picAdapter.loadMoreEnd(true);
            if (!ArrayAndListUtils.isListEmpty(picAdapter.getData())) {
                CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
                picAdapter.setFooterView(footerView);
            }
        } else {
            picAdapter.loadMoreComplete();
            picAdapter.removeAllFooterView();
        }
    }

    /**
     * Mirrors clearDiaries for the album list, hiding mRvPic and its header; picPageMeta is kept
     * as it was.
     */
    private void clearPics() {
        picAdapter.setNewData(new ArrayList<>());
        picAdapter.removeAllFooterView();

        VisibleUtils.setGONE(mRvPic, picHeaderView);
    }

    /**
     * Before any album page has arrived, or on a failed reload, the state view shows an error with
     * the album retry listener; otherwise only the load-more footer fails. No message text closes
     * the page here.
     */
    public void onPicLoadError(boolean refresh, String msg) {
        if (picPageMeta == null || refresh) {
            AppHelper.showStateErrorWithType(mMsv, refresh, false, picRetryListener);
        } else {
            picAdapter.loadMoreFail();
        }
    }

    /**
     * Fetches the tag summary; the name becomes the action bar title and, together with the diary,
     * video and picture counts, fills both headers so either list shows the same summary.
     */
    private void loadEvent() {
        ApiRequests.loadDiaryTagDetail(presenter, tagId, userId, new EventCallback() {
            @Override
            public void onEventLoaded(EventBean bean) {
                String coverStr = bean.getName();
                mAbs.getTitleTextView().setText(coverStr);

                int sumDiariesCount = bean.getDiariesCount();
                int sumVideosCount = bean.getSumVideosCount();
                int sumPicsCount = bean.getSumPicsCount();
                picHeaderView.setSummary(coverStr, sumDiariesCount, sumVideosCount, sumPicsCount);
                diaryHeaderView.setSummary(coverStr, sumDiariesCount, sumVideosCount, sumPicsCount);
            }

            @Override
            public void onRequestFailed(boolean isReload, String msg) {

            }
        });
    }

    /**
     * Only a reload puts the state view into loading; load-more requests keep the list on screen
     * and report through the adapter footer. Results come back through showDiaries or
     * onDiaryLoadError.
     */
    private void loadDiaries(boolean isReload) {
        if (isReload) {
            MultiStateViewUtils.showLoading(mMsv);
        }

        DiaryListCallback callback = new DiaryListCallback() {
            @Override
            public void onDiariesLoaded(List<DiaryBean> rows, MetaDataBean meta) {
                showDiaries(rows, meta);
            }

            @Override
            public void onRequestFailed(boolean isReload, String msg) {
                onDiaryLoadError(isReload, msg);
            }
        };
        ApiRequests.loadUserDiariesByTag(presenter, diaryPager, isReload, userId, tagId, callback);
    }

    private LinearLayoutManager diaryLayoutManager;
    private AutoPlayScrollHelper exposureHelper;

    /**
     * Each header's exchange label names the list it switches to: the album header offers diaries
     * and the diary header offers the album.
     */
    private void initHeaders() {
        picHeaderView = new DiaryUserTagHeaderView(getContext());
        picHeaderView.setExchangeStr("日记");
        diaryHeaderView = new DiaryUserTagHeaderView(getContext());
        diaryHeaderView.setExchangeStr("相册");
        // Clears the visible list first so its rows and footer are gone, reveals the other list
        // with its header, reloads that list from the start, then flips isDiaryShown.
        DiaryUserTagHeaderView.OnHeaderClickListener listener = () -> {
            if (isDiaryShown) {
                clearDiaries();

                VisibleUtils.setVISIBLE(mRvPic, picHeaderView);
                loadPics(true);
                isDiaryShown = false;
            } else {
                clearPics();

                VisibleUtils.setVISIBLE(mRvDiary, diaryHeaderView);
                loadDiaries(true);
                isDiaryShown = true;
            }
        };
        picHeaderView.setOnDiaryUserTagHeaderListener(listener);
        diaryHeaderView.setOnDiaryUserTagHeaderListener(listener);
    }

    /**
     * Builds the diary adapter with handlers that open a diary, preview its images or play a video
     * fullscreen, attaches the diary header, and wires load more to loadDiaries(false).
     */
    private void initDiaryList() {
        diaryAdapter = new DiaryAdapter(true, new DiaryAdapter.SimpleDiaryClickListener() {
            @Override
            public void onItemClick(DiaryBean diaryItem) {
                AppHelper.openDiary(diaryItem);
            }

            @Override
            public void onImageClick(DiaryBean bean, ImageView view, SparseArray<ImageView> imageViews, List<Uri> uriList, List<String> urlStrList) {
                AppHelper.previewImagesWithView(presenter, view, imageViews, urlStrList);
            }

            @Override
            public void onVideoClick(DiaryBean bean, VideoBean videoBean) {
                if (!TextUtils.isEmpty(videoBean.getVideoURLStr())) {
                    // Reached only for a non-empty video URL; FULLSCREEN_ORIENTATION is a static
                    // field of the player library, so the value stays set for later fullscreen
                    // playback.
                    Jzvd.FULLSCREEN_ORIENTATION = 1;
                    Jzvd.startFullscreenDirectly(getContext(), JzvdStdDiaryCreate.class, videoBean.getVideoURLStr(), "");
                }
            }
        });
        diaryAdapter.setHeaderView(diaryHeaderView);
        // Keeps the header on screen even when the adapter has no rows, so the exchange button
        // stays reachable.
        diaryAdapter.setHeaderAndEmpty(true);
        diaryAdapter.setOnLoadMoreListener(() -> loadDiaries(false), mRvDiary);

        diaryLayoutManager = new LinearLayoutManager(getContext());
        mRvDiary.setLayoutManager(diaryLayoutManager);
        mRvDiary.setAdapter(diaryAdapter);
        // Load more is triggered while five items still remain, and the layout manager prefetches
        // five items.
        diaryAdapter.setPreLoadNumber(5);
        diaryLayoutManager.setInitialPrefetchItemCount(5);
        mRvDiary.setNestedScrollingEnabled(false);

        mRvDiary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // exposureHelper is assigned in initView only after this method returns, but
                // scroll events arrive later, so it is set by then. Once scrolling stops, it gets
                // the visible item range and the jzVideo view id.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposureHelper.onScrolled(recyclerView, R.id.jzVideo,
                            diaryLayoutManager.findFirstVisibleItemPosition(),
                            diaryLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement calls autoPauseOnScroll with 0.2f; purely horizontal
                // movement does not.
                if (dy != 0) {
                    AutoPlayScrollHelper.autoPauseOnScroll(0.2f);
                }
            }
        });
    }

    /**
     * Load more starts disabled and is enabled by showPics only on a reload, so no load-more
     * request runs before the first album reload. Tapping an item opens AlbumPreviewActivity with
     * the list data and the tapped position.
     */
    private void initPicList() {
        picAdapter = new DiaryAlbumAdapter();
        picAdapter.setHeaderView(picHeaderView);
        picAdapter.setHeaderAndEmpty(true);
        picAdapter.setPreLoadNumber(10);
        picAdapter.setEnableLoadMore(false);
        picAdapter.setOnAlbumAdapterListener((datas, posInList, currentRect) -> AlbumPreviewActivity.start(getContext(), datas, posInList));
        picAdapter.setOnLoadMoreListener(() -> loadPics(false), mRvPic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvPic.setLayoutManager(layoutManager);
        mRvPic.setAdapter(picAdapter);
    }

    /**
     * Same pattern as loadDiaries for the album list, using picPager and routing results to
     * showPics or onPicLoadError.
     */
    private void loadPics(boolean isReload) {
        if (isReload) {
            MultiStateViewUtils.showLoading(mMsv);
        }

        DiaryResourceCallback callback = new DiaryResourceCallback() {
            @Override
            public void onRequestFailed(boolean isReload, String msg) {
                onPicLoadError(isReload, msg);
            }

            @Override
            public void onResourcesLoaded(List<DiaryResourceListBean> rows, MetaDataBean meta) {
                showPics(rows, meta);
            }
        };
        ApiRequests.loadDiaryPicsByTag(presenter, picPager, isReload, userId, tagId, callback);
    }

    /**
     * The extra keys must match the ones read in initVariable.
     */
    public static void start(Context context, String tagId, String userId) {
        Intent intent = new Intent(context, DiaryUserTagActivity.class);
        intent.putExtra("tagId", tagId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_default_diary_list_page;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        if (getIntent() != null && getIntent().getExtras() != null) {
            tagId = (String) getIntent().getExtras().get("tagId");
            userId = (String) getIntent().getExtras().get("userId");
        }
    }

    /**
     * Headers must exist before the list setup attaches them to the adapters; each retry listener
     * reloads its own list from the start.
     */
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        initHeaders();
        initDiaryList();
        diaryRetryListener = () -> loadDiaries(true);

        exposureHelper = new AutoPlayScrollHelper();
        initPicList();
        picRetryListener = () -> loadPics(true);
    }

    /**
     * Starts on the diary list to match isDiaryShown's initial true; the album list first loads
     * only after a header toggle.
     */
    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadEvent();
        loadDiaries(true);
    }

    @Override
    protected void setupEvents() {

    }
}
