/*
 * Lists diary books page by page, either for the signed-in user or for another user passed as the
 * "user" extra. The write-stats header and the add-book footer item appear only for the user's own
 * books. loadData shows the loading page and calls refreshDiaryBooks, which loads the write stats
 * for own books and reloads the first page; scrolling near the end requests further pages with the
 * same pager. Results go through handleLoadSuccess or handleLoadFailure, which use metaData to
 * decide on the empty, end and error states. EventBus events about created, deleted, changed or
 * re-covered books refresh the user's own list, two of them after 1500 ms.
 */
package com.renvemex.neo.module.Diary.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryBookListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.diary.mvp.DiaryWrittenPresenter;
import com.renvemex.neo.diary.mvp.DiaryWrittenView;
import com.renvemex.neo.event.DeleteIdEvent;
import com.renvemex.neo.event.DiaryBookChangeEvent;
import com.renvemex.neo.event.RefreshEvent;
import com.renvemex.neo.event.ReloadEvent;
import com.renvemex.neo.event.SelectionEvent;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryWrittenBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.view.adapter.book.DiaryBookAdapter;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCImageView;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryBookListActivity extends BaseActivity<DiaryWrittenPresenter> implements DiaryWrittenView {

    @BindView(R.id.abs)
    ActionBarSuper mAbs;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.rv)
    RecyclerView mRv;

    // 他的日记书传
    private UserBean user;

    // 事件传
    private EventBean event;
    /**
     * From the "isEvent" extra, false when absent. In onCoverClick it decides whether the event is
     * passed on or turned into a tag, and it is forwarded when creating a book.
     */
    private Boolean isEvent;
    // 是否是自己的日记书
    private boolean isMine;

    /**
     * Paging state handed to every loadDiaryBooks request, both refresh and load-more, so they
     * share one position.
     */
    private Counter pager = new Counter();
    /**
     * Null until the first successful load. Afterwards it selects between the error page and an
     * inline failure, and supplies the book count for onClickCreate.
     */
    private MetaDataBean metaData; // 是否已reload

    private DiaryBookAdapter adapter;
    private SimpleListener retryListener;

    // region 他人日记书
    private RCImageView avatarView1;
    /**
     * These avatar slots, together with avatarView1 above and the count text below, are set only
     * once createHeaderView has run, which happens only for own books.
     */
    private RCImageView avatarView2;
    private RCImageView avatarView3;
    private CustomHighlightTextView userCountText;

    /**
     * Inflated against the list's parent without attaching, so the adapter decides where it goes;
     * tapping it runs the same create flow as the header.
     */
    private View createAddItemView() {
        View headerView = getLayoutInflater().inflate(R.layout.adapter_list_diary_book_add, (ViewGroup) mRv.getParent(), false);
        headerView.setOnClickListener(v -> onClickCreate());
        return headerView;
    }

    private View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.adapter_list_diary_book_header, (ViewGroup) mRv.getParent(), false);

        avatarView1 = headerView.findViewById(R.id.rivAvatar1);
        avatarView2 = headerView.findViewById(R.id.rivAvatar2);
        avatarView3 = headerView.findViewById(R.id.rivAvatar3);
        userCountText = headerView.findViewById(R.id.chtvCount);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCreate();
            }
        });

        return headerView;
    }

    private void loadDiaryBooks(boolean isRefresh) {
        UserBean admin = UserManager.getInstance().getUser();
        // The own list uses the signed-in user's id, otherwise the passed user's id.
        String userId = (!isMine ? user : admin).getId();
        ApiRequests.loadDiaryBooks(presenter, userId, pager, isRefresh, new DiaryBookListCallback() {

            @Override
            public void onRequestFailed(boolean isRefresh, String message) {
                // The callback's isRefresh reaches handleLoadFailure, where it decides whether a
                // toast is shown.
                handleLoadFailure(isRefresh, message);
            }

            @Override
            public void onDiaryBooksLoaded(List<DiaryBookBean> diaryBooks, MetaDataBean metaData) {
                handleLoadSuccess(diaryBooks, metaData);
            }
        });
    }

    private void refreshDiaryBooks() {
        // The write stats feed the header, which exists only for own books.
        if (isMine) {
            presenter.loadDiaryWritten();
        }
        loadDiaryBooks(true);
    }
    // endregion

    // region 基类生命周期
    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_book_list_layout;
    }

    @Override
    protected DiaryWrittenPresenter initPresenter() {
        return new DiaryWrittenPresenter();
    }

    @Override
    protected void initVariable() {
        // The extras are read here so that isMine is already known when initView builds the
        // adapter and header.
        super.initVariable();

        event = (EventBean) getIntent().getSerializableExtra("event");
        isEvent = getIntent().getBooleanExtra("isEvent", false);

        user = (UserBean) getIntent().getSerializableExtra("user");
        // Both launch helpers leave out "user", so lists started through them are own lists.
        isMine = user == null;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(DiaryBookListActivity.this);

        setupAdapter();
        // The same retry is used by the state view's buttons and by the error page; it restarts
        // with the loading page and a full refresh.
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);

        // The title is changed only for another user's list.
        if (user != null) {
            String nickName = user.getNickname();
            String titleString = nickName + "的日记本";
            mAbs.getTitleTextView().setText(titleString);
        }
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        // The loading page stays until handleLoadSuccess or handleLoadFailure replaces it.
        MultiStateViewUtils.showLoading(mMsv);
        refreshDiaryBooks();
    }
    // endregion

    // region 日记本
    private void setupAdapter() {
        adapter = new DiaryBookAdapter(false, !isMine);
        // The next page is requested early, while five items are still left to scroll; load-more
        // requests pass isRefresh false.
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(() -> loadDiaryBooks(false), mRv);

        if (isMine) {
            View header = createHeaderView();
            adapter.setHeaderView(header);
        }

        adapter.setOnDiaryBookListener(new DiaryBookAdapter.OnDiaryBookListener() {

            @Override
            public void onMoreClick(DiaryBookBean diaryBook) {
                DiaryBookCreateActivity.startWithId(getContext(), diaryBook.getId());
            }

            @Override
            public void onOpenClick(DiaryBookBean diaryBook) {
                AppHelper.openDiaryBookDetail(diaryBook.getId(), true);
            }

            @Override
            public void onCoverClick(DiaryBookBean diaryBook) {
                // 非事件入口时 把当前事件补为日记书标签
                EventBean passEvent = null;
                // Without an event the book is left unchanged and passEvent stays null.
                if (event != null) {
                    if (isEvent) {
                        passEvent = event;
                    } else {
                        // Ensures there is a tag list to add to.
                        if (ArrayAndListUtils.isListEmpty(diaryBook.getTags())) {
                            diaryBook.setTags(new ArrayList<>());
                        }
                        // Adds the event as a tag only once. For example, tags [x] with event y
                        // become [x, y], and a later tap finds y and adds nothing; the book object
                        // in the adapter keeps the added tag.
                        boolean has = diaryBook.hasSameTag(event.getId());
                        if (!has) {
                            TagBean tag = new TagBean(event.getId(), event.getName());
                            diaryBook.getTags().add(tag);
                        }
                    }
                }

                DiaryCreateActivity.startWithBook(getContext(), diaryBook, passEvent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
        mRv.setNestedScrollingEnabled(false);
    }

    public static void launch(Context context) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, DiaryBookListActivity.class);
            context.startActivity(intent);
        });
    }

    public static void launchForEvent(Context context, EventBean event, Boolean isEvent) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, DiaryBookListActivity.class);
            intent.putExtra("event", event);
            intent.putExtra("isEvent", isEvent);
            context.startActivity(intent);
        });
    }

    private void onClickCreate() {
        int count = 0;
        // The server total is used when known; before any success the count falls back to the
        // items currently in the adapter.
        if (metaData != null) {
            count = metaData.getCount();
        } else {
            count = adapter.getData().size();
        }

        DiaryBookCreateActivity.startFromEvent(getContext(), count, event, isEvent);
    }

    private void addFooterView() {
        CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
        // Called only once loading has reached the end. For own books the add item sits at footer
        // index 0, so it stays above the end footer.
        if (isMine) { // 在FooterView前增加日记书按钮
            View addItemView = createAddItemView();
            adapter.setFooterView(addItemView, 0);
            adapter.setFooterView(footerView, 1);
        } else {
            adapter.setFooterView(footerView, 0);
        }
    }

    private View createEmptyView() {
        return getLayoutInflater().inflate(R.layout.adapter_list_diary_empty, (ViewGroup) mRv.getParent(), false);
    }
    // endregion

    // region 请求回调
    public void handleLoadFailure(boolean isRefresh, String warnMsg) {
        if (metaData == null) { // 初次加载失败 则显示失败页面
            // The isRefresh flag is passed on so the error page can match the kind of request that
            // failed.
            AppHelper.showStateErrorWithType(mMsv, isRefresh, false, retryListener);
        } else { // 否则不显示失败页面
            // Ends the load-more spinner in its failure state; only refresh failures also show a
            // toast, since the existing items stay visible.
            adapter.loadMoreFail();

            if (isRefresh) {
                ToastUtils.show(warnMsg);
            }
        }
    }

    public void handleLoadSuccess(List<DiaryBookBean> diaryBooks, MetaDataBean metaData) {
        // Stored first so handleLoadFailure's null check and onClickCreate's count see the latest
        // page.
        this.metaData = metaData;

        MultiStateViewUtils.showContent(mMsv);

        // 加载数据
        if (this.metaData.isReload()) {
            if (ArrayAndListUtils.isListEmpty(diaryBooks)) {
                if (isMine) {
                    // Keeps the header visible together with the empty view for own books.
                    adapter.setHeaderAndEmpty(true);
                }
                adapter.setNewData(new ArrayList<>());
                adapter.setEmptyView(createEmptyView());
            } else {
                adapter.setNewData(diaryBooks);
                // Load more is enabled again after a non-empty reload.
                adapter.setEnableLoadMore(true);
            }
        } else {
            adapter.addData(diaryBooks);
        }

        // Footers are added only when the server reports no more pages; otherwise they are
        // removed. For example, a page with isLoadMoreEnd false removes the footers, and the next
        // scroll requests another page.
        if (this.metaData != null && metaData.isLoadMoreEnd()) { // 逻辑结束加载
            adapter.loadMoreEnd(true);
            addFooterView();
        } else { // autoLoadMore
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void showDiaryWritten(DiaryWrittenBean diaryWritten) {
        // The count is used both inside the sentence and as the highlighted part, so only the
        // number is emphasised.
        String userCount = "" + diaryWritten.getUserCount();
        String complexText = "等 " + userCount + " 位爸妈在这里更新日记";
        userCountText.setText(complexText);
        userCountText.setHightlightText(userCount);

        // 他人的头像
        List<String> imgList = diaryWritten.getUserImgs();
        if (ArrayAndListUtils.isListEmpty(imgList)) {
            VisibleUtils.setGONE(avatarView1, avatarView2, avatarView3);
        } else {
            int count = imgList.size();
            // All three slots are hidden first, and then as many are shown as there are images.
            // With more than three images no branch matches, so all stay hidden.
            VisibleUtils.setGONE(avatarView1, avatarView2, avatarView3);
            if (count == 1) {
                VisibleUtils.setVISIBLE(avatarView1);
                ImageLoader.loadUserImage(avatarView1, imgList.get(0));
            } else if (count == 2) {
                VisibleUtils.setVISIBLE(avatarView1, avatarView2);
                ImageLoader.loadUserImage(avatarView1, imgList.get(0));
                ImageLoader.loadUserImage(avatarView2, imgList.get(1));
            } else if (count == 3) {
                VisibleUtils.setVISIBLE(avatarView1, avatarView2, avatarView3);
                ImageLoader.loadUserImage(avatarView1, imgList.get(0));
                ImageLoader.loadUserImage(avatarView2, imgList.get(1));
                ImageLoader.loadUserImage(avatarView3, imgList.get(2));
            }
        }
    }
    // endregion

    // region EventBus
    @Override
    protected boolean isEventBusEnabled() {
        // Turning this on lets the base class register the activity, so the @Subscribe methods
        // below receive events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateDiaryEvent(SelectionEvent event) {
        // Events can arrive after the activity is destroyed; no UI work is done then.
        if (isDestroyed()) {
            return;
        }

        // Other users' lists are not refreshed by these events.
        if (isMine) {
            refreshDiaryBooks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDiaryBookEvent(DeleteIdEvent event) {
        if (isDestroyed()) {
            return;
        }

        if (isMine) {
            refreshDiaryBooks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookChangeEvent(DiaryBookChangeEvent event) {
        if (isDestroyed()) {
            return;
        }

        if (isMine) {
            refreshDiaryBooks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookCoverUpdateEvent(RefreshEvent event) {
        if (isDestroyed()) {
            return;
        }

        if (isMine) {
            // A RefreshEvent, such as the one posted after a cover change, reloads the list after
            // a 1500 ms delay on the UI thread.
            DelayUtils.runOnUiThreadDelayed(1500, () -> refreshDiaryBooks());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiaryBookUpdateEvent(ReloadEvent event) {
        if (isDestroyed()) {
            return;
        }

        if (isMine) {
            // A ReloadEvent gets the same 1500 ms delayed refresh as a RefreshEvent.
            DelayUtils.runOnUiThreadDelayed(1500, () -> refreshDiaryBooks());
        }
    }
    // endregion

}
