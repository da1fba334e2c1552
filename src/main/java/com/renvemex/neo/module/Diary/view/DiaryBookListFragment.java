/*
 * Shows a paged list of diary books for the user id passed in the arguments. loadDiaryBooks sends
 * each page request through ApiRequests with the shared Counter and routes the result to
 * onLoadSucceeded or onLoadFailed. initView builds the adapter first; then loadData shows the
 * loading state and asks for page one, and the adapter's load-more callback asks for the following
 * pages. When the list belongs to the current user, an add button and an add footer appear, and
 * five EventBus events trigger a reload. Two of those reloads are delayed by 1500 ms. The last
 * stored metaData decides how a failure is shown and which index is passed when a new book is
 * created.
 */
package com.renvemex.neo.module.Diary.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryBookListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.event.DeleteIdEvent;
import com.renvemex.neo.event.DiaryBookChangeEvent;
import com.renvemex.neo.event.RefreshEvent;
import com.renvemex.neo.event.ReloadEvent;
import com.renvemex.neo.event.SelectionEvent;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.view.adapter.book.DiaryBookAdapter;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryBookListFragment extends BaseFragment<BasePresenter> implements BaseView {

    private String userId;
    private boolean isMine;
    private EventBean event;
    private Boolean isEvent;
    private DiaryBookAdapter adapter;
    private SimpleListener listener;

    /**
     * Passed to every loadDiaryBooks call together with the reload flag, so the paging position
     * lives across calls; how it advances is handled by ApiRequests.
     */
    private Counter pageRequest = new Counter();
    /**
     * Stays null until the first successful page. onLoadFailed uses that to tell a first-load
     * failure from a later one, and onClickAdd prefers its count.
     */
    private MetaDataBean metaData;

    /**
     * isReloadData true requests the list from the start (refresh and loadData), false requests
     * the next page (adapter load-more). Both outcomes come back only through the two callback
     * methods below.
     */
    private void loadDiaryBooks(final boolean isReloadData) {
        ApiRequests.loadDiaryBooks(presenter, userId, pageRequest, isReloadData, new DiaryBookListCallback() {
            @Override
            public void onRequestFailed(boolean isReloadData, String message) {
                onLoadFailed(isReloadData, message);
            }

            @Override
            public void onDiaryBooksLoaded(List<DiaryBookBean> diaryBooks, MetaDataBean metaData) {
                onLoadSucceeded(diaryBooks, metaData);
            }
        });
    }

    public static DiaryBookListFragment newInstance(String userId) {
        DiaryBookListFragment fragment = new DiaryBookListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diary_book_list;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * newInstance puts only userId in the bundle, so event and isEvent come from bundles built
     * elsewhere; without them event is null and isEvent false. isMine stays false when userId is
     * empty.
     */
    @Override
    protected void initVariable() {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            if (!TextUtils.isEmpty(userId)) {
                isMine = UserManager.isSelf(userId);
            }
            event = (EventBean) getArguments().getSerializable("event");
            isEvent = getArguments().getBoolean("isEvent", false);
        }
    }

    @BindView(R.id.rl_diary_book_list_rv)
    RecyclerView mRv;
    @BindView(R.id.rl_diary_book_list_msv)
    MultiStateView mMsv;
    @BindView(R.id.rl_diary_book_list_rcrl_add)
    RCRelativeLayout mRcrlAdd;

    private void refresh() {
        loadDiaryBooks(true);
    }

    private void setupList() {
        adapter = new DiaryBookAdapter(false, !isMine);
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(() -> loadDiaryBooks(false), mRv);
        // The add button is visible only on the user's own list and gone otherwise, matching the
        // add footer in addFooter.
        mRcrlAdd.setVisibility(VisibleUtils.getVisibleOrGone(isMine));
        adapter.setOnDiaryBookListener(new DiaryBookAdapter.OnDiaryBookListener() {
            @Override
            public void onMoreClick(DiaryBookBean bean) {
                DiaryBookCreateActivity.startWithId(getContext(), bean.getId());
            }

            @Override
            public void onOpenClick(DiaryBookBean bean) {
                AppHelper.openDiaryBookDetail(bean.getId(), true);
            }

            // Chooses the event handed to the diary editor. With isEvent true the fragment's event
            // is forwarded as is. Otherwise event4Book stays null and the event is added to the
            // book's tags if missing, after making sure the tags list exists; e.g. tags [A] with
            // event id B become [A, B]. event is non-null only after initVariable ran, which also
            // set isEvent, so the unboxing never sees null.
            @Override
            public void onCoverClick(DiaryBookBean bean) {
                EventBean event4Book = null;
                if (DiaryBookListFragment.this.event != null) {
                    if (DiaryBookListFragment.this.isEvent) {
                        event4Book = DiaryBookListFragment.this.event;
                    } else {
                        if (ArrayAndListUtils.isListEmpty(bean.getTags())) {
                            bean.setTags(new ArrayList<>());
                        }
                        if (!bean.hasSameTag(DiaryBookListFragment.this.event.getId())) {
                            // 事件不存在, 补全本地数据
                            TagBean newTag = new TagBean(DiaryBookListFragment.this.event.getId(), DiaryBookListFragment.this.event.getName());
                            bean.getTags().add(newTag);
                        }
                    }
                }
                DiaryCreateActivity.startWithBook(getContext(), bean, event4Book);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);
        mRv.setNestedScrollingEnabled(false);
    }

    /**
     * Called each time the last page arrives; the own list gets the add view at footer index 0 and
     * the end marker at index 1, others only the end marker at 0. Non-final pages remove all
     * footers again in onLoadSucceeded.
     */
    private void addFooter() {
        final CustomBmyFooterView bottomView = new CustomBmyFooterView(getContext());

        if (isMine) {
            final View addView = createAddView();
            adapter.setFooterView(addView, 0);
            adapter.setFooterView(bottomView, 1);
        } else {
            adapter.setFooterView(bottomView, 0);
        }
    }

    @Override
    protected void setupEvents() {

    }

    private View createEmptyView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without adding the view to that parent.
        return getLayoutInflater().inflate(R.layout.inc_empty_diary_book_list, (ViewGroup) mRv.getParent(), false);
    }

    private View createAddView() {
        final View addView = getLayoutInflater().inflate(R.layout.item_diary_book_content_add, (ViewGroup) mRv.getParent(), false);
        addView.setOnClickListener(view1 -> onClickAdd());
        return addView;
    }

    @Override
    protected void initView() {
        setupList();
        // Stored so the error state set up in onLoadFailed can retry through the same loadData
        // path.
        listener = () -> loadData();
        MultiStateViewUtils.setClickListeners(mMsv, listener);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        refresh();
    }

    /**
     * Index passed to the create screen: the server's count once any page has loaded, otherwise
     * the number of loaded items. E.g. metaData count 12 with 10 items shown passes 12.
     */
    @OnClick(R.id.rl_diary_book_list_rcrl_add)
    void onClickAdd() {
        int currentIndex;
        if (metaData != null) {
            currentIndex = metaData.getCount();
        } else {
            currentIndex = adapter.getData().size();
        }

        DiaryBookCreateActivity.startFromEvent(getContext(), currentIndex, event, isEvent);
    }

    /**
     * metaData null means no page has ever succeeded, so the whole MultiStateView shows the error
     * state with a retry listener. After that, failures keep the current items, mark load-more as
     * failed and toast only when a reload failed.
     */
    public void onLoadFailed(boolean isReloadData, String message) {
        if (metaData == null) {
            // 列表中第一次加载就失败
            AppHelper.showStateErrorWithType(this.mMsv, isReloadData, false, listener);
        } else {
            // 加载更多失败 才有loadMoreFailView
            adapter.loadMoreFail();
            if (isReloadData) {
                ToastUtils.show(message);
            }
        }
    }

    /**
     * A reload replaces the data: an empty result installs the empty view (the own list keeps
     * header and empty view together), a non-empty one re-enables load-more. A next-page result is
     * appended. Then the end-of-list flag either closes load-more and adds the footers, or
     * completes the load and clears the footers.
     */
    public void onLoadSucceeded(List<DiaryBookBean> diaryBooks, MetaDataBean metaData) {
        this.metaData = metaData;
        MultiStateViewUtils.showContent(mMsv);

        if (metaData.isReload()) {
            if (ArrayAndListUtils.isListEmpty(diaryBooks)) {
                if (isMine) {
                    adapter.setHeaderAndEmpty(true);
                }
                adapter.setNewData(new ArrayList<>());
                View emptyView = createEmptyView();
                adapter.setEmptyView(emptyView);
            } else {
                adapter.setNewData(diaryBooks);
                adapter.setEnableLoadMore(true);
            }
        } else {
            adapter.addData(diaryBooks);
        }

        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            addFooter();
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateDiaryEvent(SelectionEvent event) {
        // Events that arrive while the fragment is detached are dropped; only the user's own list
        // reloads.
        if (isDetached()) return;
        if (isMine) refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDiaryBookEvent(DeleteIdEvent event) {
        if (isDetached()) return;
        if (isMine) refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookChangeEvent(DiaryBookChangeEvent event) {
        if (isDetached()) return;
        if (isMine) refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookCoverUpdateEvent(RefreshEvent event) {
        if (isDetached()) return;
        if (isMine) {
            // Unlike the handlers above, the refresh is posted 1500 ms later on the UI thread
            // instead of running at once.
            DelayUtils.runOnUiThreadDelayed(1500, () -> refresh());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookUpdateEvent(ReloadEvent event) {
        if (isDetached()) return;
        if (isMine) {
            DelayUtils.runOnUiThreadDelayed(1500, () -> refresh());
        }
    }
}
