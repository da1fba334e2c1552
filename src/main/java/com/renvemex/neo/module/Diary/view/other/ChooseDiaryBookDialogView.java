/*
 * Lists the current user's diary books page by page and lets the user pick one or confirm. Loading
 * starts as soon as the view is built: reloadBooks calls ApiRequests.loadDiaryBooks with the
 * shared paging Counter, and the callback routes to onBooksLoaded or onRequestFailed. Load-more
 * requests fetch the following pages. onBooksLoaded replaces or extends books, re-marks the
 * selection by id, and drives the state view and adapter footer. Picking a book marks it, then
 * after 500 ms reports it on the UI thread and dismisses. Confirm reports a count taken from the
 * last page metadata.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryBookListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.view.adapter.book.DiaryBookAdapter;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.c.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseDiaryBookDialogView extends LinearLayout {
    public interface OnBookDialogListener {
        void onBookSelected(DiaryBookBean bookBean);

        void onConfirmed(int count);
    }

    private ImageView closeButton;
    private RCRelativeLayout confirmButton;

    private MultiStateView stateView;
    private RecyclerView recyclerView;

    private DiaryBookAdapter bookAdapter;
    /**
     * Local copy of all loaded pages. It is the source for refreshSelection and for the fallback
     * count on confirm.
     */
    private List<DiaryBookBean> books = new ArrayList<>();
    private MetaDataBean pageMeta;
    /**
     * Paging state passed to every request. The reload flag tells loadDiaryBooks whether to start
     * over or continue.
     */
    private Counter paging = new Counter();
    /**
     * Retry action passed both to the state view's buttons and to the error state. It is assigned
     * after the first reloadBooks call in initView.
     */
    private SimpleListener refreshListener;

    private BasePresenter baseHost;
    private OnBookDialogListener bookListener;
    private a_2 dialog;
    /**
     * Id of the book to show as selected. It may be null, which clears every mark.
     */
    private String selectedBookId;

    public ChooseDiaryBookDialogView(Context context, String selectedBookId, BasePresenter baseHost, OnBookDialogListener listener) {
        this(context, null, selectedBookId, baseHost, listener);
    }

    public ChooseDiaryBookDialogView(Context context, AttributeSet attrs, String selectedBookId, BasePresenter baseHost, OnBookDialogListener listener) {
        this(context, attrs, 0, selectedBookId, baseHost, listener);
    }

    public ChooseDiaryBookDialogView(Context context, AttributeSet attrs, int defStyleAttr, String selectedBookId, BasePresenter baseHost, OnBookDialogListener listener) {
        super(context, attrs, defStyleAttr);
        this.selectedBookId = selectedBookId;
        this.baseHost = baseHost;
        this.bookListener = listener;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_choose_diary_book, this, true);

        RCRelativeLayout rlMain = findViewById(R.id.rcrl_main);
        closeButton = findViewById(R.id.iv_close);
        confirmButton = findViewById(R.id.rl_confirm);
        stateView = findViewById(R.id.msv);
        recyclerView = findViewById(R.id.rv);

        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) rlMain.getLayoutParams();
        // Sizes the main panel to the screen height minus one title bar, for example 2000 px minus
        // 150 px gives 1900 px.
        layoutParam.height = DisplayInfoUtils.getInstance().getHeightPixels() - (int) ResUtils.getDimens(R.dimen.titleBarHeight);
        rlMain.setLayoutParams(layoutParam);

        setupRecycler();
        bindListeners();
        // The first page is requested at construction, before show, so results may arrive before
        // the view is shown.
        reloadBooks();

        refreshListener = () -> reloadBooks();
        MultiStateViewUtils.setClickListeners(stateView, refreshListener);
    }

    private void reloadBooks() {
        MultiStateViewUtils.showLoading(stateView);
        requestBooks(true);
    }

    /**
     * The user id comes from UserManager's current user on every call, including load-more
     * requests.
     */
    private void requestBooks(boolean reload) {
        UserBean user = UserManager.getInstance().getUser();
        ApiRequests.loadDiaryBooks(baseHost, user.getId(), paging, reload, new DiaryBookListCallback() {
            @Override
            public void onRequestFailed(boolean reload, String msg) {
                ChooseDiaryBookDialogView.this.onRequestFailed(reload, msg);
            }

            @Override
            public void onDiaryBooksLoaded(List<DiaryBookBean> books, MetaDataBean meta) {
                ChooseDiaryBookDialogView.this.onBooksLoaded(books, meta);
            }
        });
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (dialog != null) {
                    dismissDialog();
                }
            }
        });

        confirmButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (dialog != null) {
                    dismissDialog();

                    if (bookListener != null) {
                        // Prefers the total from the last metadata over the local size. For
                        // example, if 10 of 42 books are loaded, 42 is reported. With no response
                        // yet and no books, the result is 0.
                        int count = (pageMeta != null) ? pageMeta.getCount() : books.size();
                        bookListener.onConfirmed(count);
                    }
                }
            }
        });
    }

    private void setupRecycler() {
        bookAdapter = new DiaryBookAdapter(true, false);
        // With a pre-load number of 5, the adapter's load-more listener requests the next page
        // (reload false) before the user reaches the last row.
        bookAdapter.setPreLoadNumber(5);
        bookAdapter.setOnLoadMoreListener(() -> requestBooks(false), recyclerView);
        bookAdapter.setOnDiaryBookChooseListener(new DiaryBookAdapter.OnDiaryBookChooseListener() {
            @Override
            public void onDiaryBookChoose(DiaryBookBean bookBean) {
                onBookChosen(bookBean);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bookAdapter);
        // Scrolling stays inside the list instead of being passed to a parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void onBookChosen(DiaryBookBean bookBean) {
        this.selectedBookId = bookBean.getId();
        refreshSelection();
        // The adapter gets a fresh copy of books so that the changed selection flags are redrawn.
        bookAdapter.setNewData(new ArrayList<>(books));

        // Report the choice and close after a short delay, back on the UI thread
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread. It gives up if no activity is on
                // top when the delay ends, and it switches to that activity's UI thread before
                // touching views or the listener.
                if (BmyApp.getTopActivity() == null) return;
                if (bookListener != null) {
                    BmyApp.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bookListener.onBookSelected(bookBean);
                            dismissDialog();
                        }
                    });
                }
            }
        };

        // The 500 ms delay leaves the new selection mark visible briefly before the view closes.
        new Timer().schedule(task, 500);
    }

    private void refreshSelection() {
        if (selectedBookId == null) {
            for (DiaryBookBean book : books) {
                book.setSelected(false);
            }
        } else {
            for (DiaryBookBean book : books) {
                // Ids are compared ignoring case. Exactly the matching books are marked and all
                // others are cleared, so any earlier mark is reset.
                if (book.getId().equalsIgnoreCase(selectedBookId)) {
                    book.setSelected(true);
                } else {
                    book.setSelected(false);
                }
            }
        }
    }

    public void onRequestFailed(boolean refresh, String msg) {
        // The refresh flag goes to the error helper so that it can tell a failed first load from a
        // failed next page.
        AppHelper.showStateErrorWithType(stateView, refresh, false, refreshListener);
    }

    public void onBooksLoaded(List<DiaryBookBean> books, MetaDataBean meta) {
        pageMeta = meta;

        // A reload replaces the list reference with the new page. A later page is appended to the
        // existing list.
        if (meta.isReload()) {
            this.books = books;
        } else {
            this.books.addAll(books);
        }

        // Runs on every page so that a selected book arriving in a later page is also marked.
        refreshSelection();

        if (pageMeta.isReload()) {
            // An empty first page shows the empty state. Otherwise the full list is copied into
            // the adapter and load-more is enabled.
            if (ArrayAndListUtils.isListEmpty(this.books)) {
                MultiStateViewUtils.showEmpty(stateView);
            } else {
                MultiStateViewUtils.showContent(stateView);
                bookAdapter.setNewData(new ArrayList<>(this.books));
                bookAdapter.setEnableLoadMore(true);
            }
        } else {
            // append
            bookAdapter.addData(books);
        }

        // When the metadata says no more pages exist, further loading stops and a footer is shown.
        // Otherwise the pending load is closed and any footer is removed, so that the next
        // pre-load can fire.
        if ((pageMeta != null) && pageMeta.isLoadMoreEnd()) {
            bookAdapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            bookAdapter.setFooterView(footerView);
        } else {
            bookAdapter.loadMoreComplete();
            bookAdapter.removeAllFooterView();
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }

    /**
     * Does nothing when there is no top BaseActivity, and dialog then stays null. The close and
     * confirm buttons check for this, so they do nothing in that case.
     */
    public void show() {
        BaseActivity activity = BmyApp.getTopBaseActivity();
        if (activity != null) {
            dialog = a_2.y(activity, this);
            dialog.t(true);
            dialog.s(a_2.b_2.BOTTOM);
        }
    }
}
