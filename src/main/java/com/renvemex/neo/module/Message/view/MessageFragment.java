/*
 * Drives two paged lists side by side: user messages from the fragment's main presenter, and
 * notifications from a second presenter that the fragment attaches and detaches itself. loadData,
 * reload, pull-to-refresh and retry each ask for page 1, and load-more asks for the next page. The
 * presenters answer through showUserMessages or showNotifications, or through the error callbacks,
 * which switch the state views, adapters and refresh layouts. messageMeta and notificationMeta
 * record whether a page has arrived, and lastNotificationDate carries the date grouping across
 * pages. A FollowEvent updates the follow rows in place.
 */
package com.renvemex.neo.module.Message.view;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.contract.NotificationPresenter;
import com.renvemex.neo.contract.NotificationView;
import com.renvemex.neo.contract.UserMessagePresenter;
import com.renvemex.neo.contract.UserMessageView;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Message.model.MessageMultiItem;
import com.renvemex.neo.module.Message.model.MessageType;
import com.renvemex.neo.module.Message.model.NotificationBean;
import com.renvemex.neo.module.Message.model.NotificationDateBean;
import com.renvemex.neo.module.Message.model.NotificationSectionItem;
import com.renvemex.neo.module.Message.model.UserMessageBean;
import com.renvemex.neo.module.Message.view.adapter.MessageFollowAdapter;
import com.renvemex.neo.module.Message.view.adapter.MessageMultiAdapter;
import com.renvemex.neo.module.Message.view.adapter.NotificationSectionAdapter;
import com.renvemex.neo.module.Vote.view.VoteDetailActivity;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The message tab. Its first tab lists the user's messages (likes, comments and follows, through
 * UserMessagePresenter); its second the system notifications, grouped under their dates (through
 * NotificationPresenter). Both lists refresh by pulling and page by load-more, and a row opens what
 * it is about.
 */
public class MessageFragment extends BaseFragment<UserMessagePresenter> implements UserMessageView, NotificationView {

    /**
     * Tab labels; showTab darkens and bolds the selected one.
     */
    @BindView(R.id.tv_tab_message)
    TextView mTvTabMessage;
    @BindView(R.id.tv_tab_notification)
    TextView mTvTabNotification;

    /**
     * Each list has its own state view (loading, empty, error or content), refresh layout and
     * recycler; showTab hides the whole state view of the other tab.
     */
    @BindView(R.id.msv_message)
    MultiStateView mMsvMessage;
    @BindView(R.id.srl_message)
    SmartRefreshLayout mSrlMessage;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;

    @BindView(R.id.msv_notification)
    MultiStateView mMsvNotification;
    @BindView(R.id.srl_notification)
    SmartRefreshLayout mSrlNotification;
    @BindView(R.id.rv_notification)
    RecyclerView mRvNotification;

    /**
     * The second presenter. MvpFragment binds only the first one, so this one is bound and unbound
     * here, alongside the view.
     */
    private AttachedNotificationPresenter notificationPresenter;

    /**
     * Message rows are typed by MessageMultiItem; notification rows are date headers and notices.
     */
    private MessageMultiAdapter messageAdapter;
    private NotificationSectionAdapter notificationAdapter;
    private RefreshHelper messageRefreshHelper;
    private RefreshHelper notificationRefreshHelper;

    /**
     * Null until a first page has arrived, which is how the error handlers tell a failed first load
     * from a failed load-more.
     */
    private MetaDataBean messageMeta;
    private MetaDataBean notificationMeta;
    /**
     * Date of the last section header, so that a page continuing the same day adds no second
     * header.
     */
    private String lastNotificationDate;

    /**
     * Kept as fields so the error states set up in the error handlers reuse the same retry action.
     */
    private SimpleListener messageRetryListener;
    private SimpleListener notificationRetryListener;

    /**
     * 0 messages, 1 notifications.
     */
    private int currentTab = 0;

    @Override
    protected UserMessagePresenter initPresenter() {
        return new UserMessagePresenter();
    }

    @Override
    protected void initialize() {
        // Created once per fragment and reused after the view is rebuilt; onDestroyView detaches
        // it and this attaches it again.
        if (notificationPresenter == null) {
            notificationPresenter = new AttachedNotificationPresenter();
        }
        notificationPresenter.attach(this);
        super.initialize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        initMessageList();
        initNotificationList();

        // Retry shows loading and asks for page 1 again. true means a reload from the first page
        // and false the next page, as the load-more listeners show.
        messageRetryListener = () -> {
            MultiStateViewUtils.showLoading(mMsvMessage);
            presenter.loadMessages(true);
        };
        notificationRetryListener = () -> {
            MultiStateViewUtils.showLoading(mMsvNotification);
            notificationPresenter.loadNotifications(true);
        };
        MultiStateViewUtils.setClickListeners(mMsvMessage, messageRetryListener);
        MultiStateViewUtils.setClickListeners(mMsvNotification, notificationRetryListener);

        // currentTab is a field, so the selected tab survives the view being rebuilt.
        showTab(currentTab);
    }

    private void initMessageList() {
        messageRefreshHelper = RefreshHelper.wrap(mSrlMessage).configureRefreshMode();
        messageRefreshHelper.setRefreshCallback(() -> presenter.loadMessages(true));

        messageAdapter = new MessageMultiAdapter();
        messageAdapter.setOnLoadMoreListener(() -> presenter.loadMessages(false), mRvMessage);
        // Like and comment rows open the sender's page through openUser, which ignores users
        // without an id.
        messageAdapter.setOnMessageLikeListener(this::openUser);
        messageAdapter.setOnMessageCommentListener(this::openUser);
        messageAdapter.setOnMessageFollowListener(new MessageFollowAdapter.FollowListener() {
            @Override
            public void onFollowClick(UserMessageBean bean) {
                // The row changes once the FollowEvent of the request arrives.
                if (bean.getFromUser() != null) {
                    ApiRequests.toggleFollow(presenter, bean.getFromUser());
                }
            }

            @Override
            public void onUserClick(UserBean userBean) {
                openUser(userBean);
            }
        });
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageMultiItem item = messageAdapter.getItem(position);
            // A missing item or bean opens nothing.
            if (item == null || item.getMessageBean() == null) return;
            UserMessageBean message = item.getMessageBean();
            // Opening a message counts as reading it: its unread marker goes.
            if (!message.isRead()) {
                message.setReaded();
                // getItem takes a data index, but notify needs an adapter position, which counts
                // header rows. Example: with one header, data item 3 is at position 4.
                messageAdapter.notifyItemChanged(position + messageAdapter.getHeaderLayoutCount());
            }
            openMessage(message);
        });

        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMessage.setAdapter(messageAdapter);
    }

    private void initNotificationList() {
        notificationRefreshHelper = RefreshHelper.wrap(mSrlNotification).configureRefreshMode();
        notificationRefreshHelper.setRefreshCallback(() -> notificationPresenter.loadNotifications(true));

        notificationAdapter = new NotificationSectionAdapter();
        notificationAdapter.setOnLoadMoreListener(() -> notificationPresenter.loadNotifications(false), mRvNotification);
        notificationAdapter.setOnItemClickListener((adapter, view, position) -> {
            NotificationSectionItem item = notificationAdapter.getItem(position);
            // Date headers open nothing.
            if (item == null || item.isHeader || item.t == null) return;
            NotificationBean notification = item.t;
            notification.setReadStatus(1);
            AppHelper.openRichText(notification.getName(), notification.getTitle());
        });

        mRvNotification.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvNotification.setAdapter(notificationAdapter);
    }

    /**
     * A follow opens the follower's page. Otherwise actionTarget is the id of what the message is
     * about: a diary book, an article, a content item, a vote or a diary (whose comments open for
     * comment messages).
     */
    private void openMessage(UserMessageBean message) {
        // A follow's target is a person rather than content, so it is handled before actionTarget
        // is read.
        if (message.isFollow()) {
            openUser(message.getFromUser());
            return;
        }

        String targetId = message.getActionTarget();
        if (TextUtils.isEmpty(targetId)) return;

        // The checks run in this order and the first match wins; a message matching none of them
        // opens nothing.
        if (message.isDiaryBook()) {
            AppHelper.openDiaryBookDetail(targetId, true);
        } else if (message.isArticle()) {
            ArticleDetailActivity.start(getContext(), targetId);
        } else if (message.isContentItem()) {
            ContentItemDetailActivity.start(getContext(), targetId);
        } else if (message.isVote()) {
            VoteDetailActivity.startWithId(getContext(), targetId);
        } else if (message.isDiary()) {
            // Example: a diary like opens the diary without its comments, while a diary comment
            // opens them.
            boolean showComments = message.getMessageType() != MessageType.diaryLike;
            AppHelper.openDiaryDetailById(targetId, showComments);
        }
    }

    private void openUser(UserBean userBean) {
        if (userBean == null || TextUtils.isEmpty(userBean.getId())) return;
        AppHelper.openHomePage(userBean.getId());
    }

    @OnClick(R.id.tv_tab_message)
    void onClickTabMessage() {
        showTab(0);
    }

    @OnClick(R.id.tv_tab_notification)
    void onClickTabNotification() {
        showTab(1);
    }

    private void showTab(int tab) {
        currentTab = tab;
        // Any tab other than 0 shows notifications.
        boolean isMessage = tab == 0;
        mMsvMessage.setVisibility(VisibleUtils.getVisibleOrGone(isMessage));
        mMsvNotification.setVisibility(VisibleUtils.getVisibleOrGone(!isMessage));

        mTvTabMessage.setTextColor(ResUtils.getColor(isMessage ? R.color.text_black : R.color.text_gray));
        mTvTabMessage.setTypeface(isMessage ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvTabNotification.setTextColor(ResUtils.getColor(isMessage ? R.color.text_gray : R.color.text_black));
        mTvTabNotification.setTypeface(isMessage ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        // Both lists load at once, whichever tab is shown, so switching tabs finds data already
        // there.
        MultiStateViewUtils.showLoading(mMsvMessage);
        MultiStateViewUtils.showLoading(mMsvNotification);
        presenter.loadMessages(true);
        notificationPresenter.loadNotifications(true);
    }

    /**
     * MainActivity calls this each time the tab is switched to. Before the view exists there is
     * nothing to reload: loadData runs once it is created.
     */
    @Override
    public void reload() {
        // getRootView is null before the view exists and after it is gone; a reload then would
        // touch views that are not there.
        if (getRootView() == null || presenter == null) return;
        presenter.loadMessages(true);
        notificationPresenter.loadNotifications(true);
    }

    /**
     * Called by MainActivity on a double tap of the tab and when the unread count changes while the
     * tab is open: both lists go back to their first item and reload from page 1.
     */
    public void scrollToTopAndReload() {
        if (getRootView() == null) return;
        // Both lists scroll, not only the open one, before the reload.
        mRvMessage.scrollToPosition(0);
        mRvNotification.scrollToPosition(0);
        reload();
    }

    /************************************** user messages **************************************/

    @Override
    public void showUserMessages(List<UserMessageBean> list, MetaDataBean metaDataBean) {
        messageMeta = metaDataBean;
        // A null meta counts as a first page that is also the last: the list is replaced and
        // load-more ends.
        boolean isReload = metaDataBean == null || metaDataBean.isReload();
        boolean isEnd = metaDataBean == null || metaDataBean.isLoadMoreEnd();

        // Actions this list has no row for are left out.
        List<MessageMultiItem> items = new ArrayList<>();
        for (UserMessageBean message : list) {
            int type = message.getMessageMultiItemType();
            // Example: messages whose type maps to NULL are dropped, so a page of 20 may add fewer
            // rows, and a first page of only such messages shows the empty state.
            if (type != MessageMultiItem.NULL) {
                items.add(new MessageMultiItem(type, message));
            }
        }

        if (isReload) {
            messageAdapter.setNewData(items);
            // Load-more is switched on again with each first page, whatever the previous pages
            // ended with.
            messageAdapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(items)) {
                MultiStateViewUtils.showEmpty(mMsvMessage);
            } else {
                MultiStateViewUtils.showContent(mMsvMessage);
            }
        } else {
            messageAdapter.addData(items);
        }

        if (isEnd) {
            // true hides the adapter's own end row; the custom footer closes the list instead, but
            // only when it has rows.
            messageAdapter.loadMoreEnd(true);
            if (!ArrayAndListUtils.isListEmpty(messageAdapter.getData())) {
                messageAdapter.setFooterView(new CustomBmyFooterView(getContext()));
            }
        } else {
            messageAdapter.loadMoreComplete();
            // More pages follow, so a footer left from an earlier end is removed.
            messageAdapter.removeAllFooterView();
        }

        // Runs after every page, first or not, so the refresh spinner stops and RefreshHelper
        // re-enables the layout.
        messageRefreshHelper.finishRefreshing();
        messageRefreshHelper.enableInteraction();
    }

    /**
     * Before a first page the whole list shows the error state, with retry; afterwards the list
     * stays and only the load-more row fails.
     */
    @Override
    public void showLoadError(boolean isRetry, String errMsg) {
        // The spinner stops whichever way the failure is shown.
        messageRefreshHelper.finishRefreshing();
        if (messageMeta == null) {
            // isRetry is passed on to the error state, whose retry runs messageRetryListener.
            AppHelper.showStateErrorWithType(mMsvMessage, isRetry, false, messageRetryListener);
        } else {
            messageAdapter.loadMoreFail();
            // A failed load-more shows a toast only when isRetry is set and there is a message.
            if (isRetry && !TextUtils.isEmpty(errMsg)) {
                ToastUtils.show(errMsg);
            }
        }
    }

    /************************************** notifications **************************************/

    @Override
    public void showNotifications(List<NotificationDateBean> notificationDateBeans, MetaDataBean metaDataBean) {
        notificationMeta = metaDataBean;
        boolean isReload = metaDataBean == null || metaDataBean.isReload();
        boolean isEnd = metaDataBean == null || metaDataBean.isLoadMoreEnd();

        // One header per date, then that date's notices.
        String lastDate = isReload ? null : lastNotificationDate;
        List<NotificationSectionItem> items = new ArrayList<>();
        for (NotificationDateBean dateBean : notificationDateBeans) {
            // A date without notices gets no header.
            if (ArrayAndListUtils.isListEmpty(dateBean.getData())) continue;
            if (!TextUtils.equals(dateBean.getDate(), lastDate)) {
                items.add(new NotificationSectionItem(true, dateBean.getDate()));
                lastDate = dateBean.getDate();
            }
            for (NotificationBean notification : dateBean.getData()) {
                items.add(new NotificationSectionItem(notification));
            }
        }
        // Kept for the next page.
        lastNotificationDate = lastDate;

        if (isReload) {
            notificationAdapter.setNewData(items);
            notificationAdapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(items)) {
                MultiStateViewUtils.showEmpty(mMsvNotification);
            } else {
                MultiStateViewUtils.showContent(mMsvNotification);
            }
        } else {
            notificationAdapter.addData(items);
        }

        if (isEnd) {
            notificationAdapter.loadMoreEnd(true);
            if (!ArrayAndListUtils.isListEmpty(notificationAdapter.getData())) {
                notificationAdapter.setFooterView(new CustomBmyFooterView(getContext()));
            }
        } else {
            notificationAdapter.loadMoreComplete();
            notificationAdapter.removeAllFooterView();
        }

        notificationRefreshHelper.finishRefreshing();
        notificationRefreshHelper.enableInteraction();
    }

    @Override
    public void onNotificationsFailed() {
        notificationRefreshHelper.finishRefreshing();
        if (notificationMeta == null) {
            // Unlike the message list, this always shows the error state with retry and shows no
            // message.
            AppHelper.showStateErrorWithType(mMsvNotification, true, false, notificationRetryListener);
        } else {
            notificationAdapter.loadMoreFail();
        }
    }

    /*************************************** events ***************************************/

    /**
     * A follow or unfollow of a message's sender, from here or elsewhere, updates its follow row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (getRootView() == null) return;
        // The event updates the matching beans in place, and then the whole list is redrawn, since
        // any row may have changed.
        event.updateMessageFollowers(messageAdapter.getData());
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached after the base teardown, pairing with the attach in initialize.
        notificationPresenter.detach();
    }

    /**
     * NotificationPresenter with its view binding reachable from this fragment.
     */
    private static class AttachedNotificationPresenter extends NotificationPresenter {

        /**
         * onCreate and onDestroy are the presenter's own lifecycle hooks; these wrappers let the
         * fragment call them, with attach binding the view.
         */
        void attach(NotificationView view) {
            onCreate(view);
        }

        void detach() {
            onDestroy();
        }
    }
}
