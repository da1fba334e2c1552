/*
 * Runs the search screen: a header view with search history and hot keywords sits above a
 * three-column grid of diary items. It also keeps a newest-first keyword history as a JSON list in
 * shared preferences. initVariable reads the optional index extra, and initView wires the header,
 * the grid and the retry listener. loadData then shows the loading state and asks the presenter
 * for hot words, whose result returns through showHotWords or showHotWordsError. A search opens
 * the result screen, forwarding the index only when one was given, then records the keyword and
 * redraws the history.
 */
package com.renvemex.neo.module.Search.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.SharedPreferencesUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryVideoAdapter;
import com.renvemex.neo.module.Search.model.HotWordBean;
import com.renvemex.neo.module.Search.view.other.SearchHeaderView;
import com.renvemex.neo.search.HotWordPresenter;
import com.renvemex.neo.search.HotWordView;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<HotWordPresenter> implements HotWordView {
    private SearchHeaderView searchHeader;
    private DiaryVideoAdapter diaryAdapter;
    private SimpleListener refreshListener;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.rv) RecyclerView mRv;

    // -1 when no index was passed in
    private int index = -1;

    // region 启动方式
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void startWithIndex(Context context, int index) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("index", index);
        // The flag lets initVariable tell an explicit index apart from no index, because
        // getIntExtra always needs a default value.
        intent.putExtra("hasIndex", true);
        context.startActivity(intent);
    }
    // endregion

    // region 搜索关键字本地记录
    private static SharedPreferencesUtils getRecordPrefs() {
        return SharedPreferencesUtils.newInstance("KEY_RECORDS_FILE");
    }

    private static void saveRecords(List<String> records) {
        String recordStr = new Gson().toJson(records);
        getRecordPrefs().save("KEY_RECORDS_BEAN", recordStr);
    }

    /**
     * Returns null when nothing is stored or the stored text fails to parse, and callers treat
     * null as having no history.
     */
    private static List<String> loadRecords() {
        String recordStr = getRecordPrefs().get("KEY_RECORDS_BEAN", "");
        if(TextUtils.isEmpty(recordStr)) {
            return null;
        }
        List<String> records = null;
        try {
            Type type = new TypeToken<List<String>>(){}.getType();
            records = new Gson().fromJson(recordStr, type);
        } catch (Exception ignored) {

        }
        return records;
    }

    public static void addRecord(String content) {
        List<String> records = loadRecords();
        if(records == null) {
            records = new ArrayList<>();
        }
        // A repeated keyword is not moved and keeps its old position, while a new one goes first:
        // with [b, a] stored, searching c gives [c, b, a], and searching a leaves [b, a].
        if(!records.contains(content)) {
            records.add(0, content);
            saveRecords(records);
        }
    }
    // endregion

    @Override
    protected HotWordPresenter initPresenter() {
        return new HotWordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        if (getIntent().getBooleanExtra("hasIndex", false)) {
            index = getIntent().getIntExtra("index", 0);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        setupHeaderAndList();
        // The same callback is handed to the state view here and to the error state later, so
        // every retry goes back through loadData.
        refreshListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, refreshListener);
    }

    private void setupHeaderAndList() {
        searchHeader = new SearchHeaderView(this);
        searchHeader.loadAggregateData(presenter);
        searchHeader.setOnSearchHeaderViewListener(new SearchHeaderView.SearchHeaderListener() {
            @Override
            public void onSearchTextClick() {
                BmyApp.finishCurrentActivity();
            }

            @Override
            public void onDeleteHistoryClick() {
                hideKeyboard();
                // Gson writes null as the JSON text null, which reads back as null, so the next
                // setup hides the history as if it were empty.
                saveRecords(null);
                searchHeader.hideHistory();
            }

            @Override
            public void onSearch(String keyword) {
                hideKeyboard();
                // The index is forwarded only when the screen was started with startWithIndex.
                if (index != -1) {
                    SearchResultActivity.startWithIndex(getContext(), keyword, index);
                } else {
                    SearchResultActivity.start(getContext(), keyword);
                }
                addRecord(keyword);
                // Reloading from storage makes the header show the list as saved, with the new
                // keyword first and duplicates left in place.
                List<String> records = loadRecords();
                searchHeader.setHistoryKeywords(records);
            }
        });
        diaryAdapter = new DiaryVideoAdapter();
        // The header is the adapter's header item, so it scrolls together with the grid.
        diaryAdapter.setHeaderView(searchHeader);
        diaryAdapter.setOnItemClickListener((adapter, view, position) -> {
            hideKeyboard();
            AppHelper.openDiary(diaryAdapter.getData().get(position));
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.setAdapter(diaryAdapter);
        // Any scroll of the grid clears focus and closes the keyboard.
        mRv.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> hideKeyboard());
        // A null list covers both an empty store and unreadable text, and in both cases the
        // history section is hidden.
        List<String> records = loadRecords();
        if (records == null) {
            searchHeader.hideHistory();
        } else {
            searchHeader.setHistoryKeywords(records);
        }
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        presenter.loadHotWords();
    }

    @Override
    public void showHotWords(HotWordBean bean) {
        MultiStateViewUtils.showContent(mMsv);
        // The content state is shown even when no words arrive, and an empty or null word list
        // leaves the current hot keywords unchanged.
        if(bean != null && !ArrayAndListUtils.isListEmpty(bean.getWords())) {
            searchHeader.setHotKeywords(bean.getWords());
        }
    }

    @Override
    public void showHotWordsError(boolean passLogin, String errorMsg) {
        AppHelper.showStateErrorWithType(mMsv, passLogin, false, refreshListener);
    }

    @OnClick(R.id.rv)
    void hideKeyboard() {
        searchHeader.clearFocus();
        // Focus is cleared first, and the keyboard is hidden only while an activity is still
        // available.
        if(getActivity() != null) {
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getActivity());
        }
    }
}
