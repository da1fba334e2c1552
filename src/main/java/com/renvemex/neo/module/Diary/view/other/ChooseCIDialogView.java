/*
 * Picker that lets the user choose up to five content items across four tabbed fragment pages,
 * with one keyword search applied to all of them. The constructor inflates the views and binds the
 * buttons, but the fragments and the pager adapter are built only when the callback registered in
 * show runs initPager, because initPager reads its fragment manager through dialog. Every item tap
 * on any page goes through one shared listener that edits selectedItems, and
 * notifyFragmentsSelection then pushes the change to all four fragments and refreshes the confirm
 * icon. Confirm passes selectedItems to the OnConfirmListener.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.View.CustomSearchView;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Search.model.SearchRelationType;
import com.renvemex.neo.module.Search.view.ChooseContentItemFragment;
import com.renvemex.neo.module.Search.view.other.ChooseContentItemTapsView;
import com.renvemex.basic.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.kongzue.dialog.a.f_2;
import com.kongzue.dialog.c.a_2;

import java.util.ArrayList;
import java.util.List;

public class ChooseCIDialogView extends RCRelativeLayout {
    public interface OnConfirmListener {
        void onConfirm(List<ContentItemBean> selectedList);
    }

    private ImageView closeButton;
    private ImageView confirmButton;

    private CustomSearchView searchView;
    private TextView searchButton;

    private ViewPager viewPager;

    private ChooseContentItemTapsView tapsView;
    private FixedFragmentPagerAdapter pagerAdapter;

    private ChooseContentItemFragment allFragment;
    private ChooseContentItemFragment bookFragment;
    private ChooseContentItemFragment movieFragment;
    private ChooseContentItemFragment shopFragment;

    /**
     * The chosen items. The constructor assigns the caller's list to this field when that list is
     * non-null, so additions and removals made here also appear in the caller's list.
     */
    private List<ContentItemBean> selectedItems = new ArrayList<>();
    /**
     * Last non-empty keyword taken from the search box and pushed to every fragment by
     * refreshFragmentsKeyword.
     */
    private String searchKeyword;
    private a_2 dialog;

    /**
     * Pager index to open first. It is applied in initPager after the adapter is set.
     */
    private int initialTab;
    private OnConfirmListener confirmListener;

    public ChooseCIDialogView(Context context, AttributeSet attrs, int defStyleAttr, ContentItemRealType realType, List<ContentItemBean> selectedList, OnConfirmListener listener) {
        super(context, attrs, defStyleAttr);
        // Page 0 is the "all" tab, so the type pages start at index 1
        this.initialTab = realType.ordinal() + 1;
        // A null list is replaced by a fresh one so that the size, add and loop calls below never
        // see null.
        this.selectedItems = selectedList;
        if (selectedList == null) {
            selectedItems = new ArrayList<>();
        }
        this.confirmListener = listener;
        initView(context, attrs);
        bindListeners();

        // This runs after initView because confirmButton is only found there. With an empty list
        // the disabled icon shows from the start.
        updateConfirmIcon();
    }

    public ChooseCIDialogView(Context context) {
        this(context, null);
    }

    public ChooseCIDialogView(Context context, AttributeSet attrs) {
        // Defaults to the Book type with no preselection and no listener. Without a listener,
        // confirm taps neither call back nor close the view.
        this(context, attrs, 0, ContentItemRealType.Book, null, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_chose_content_item_dialog, this, true);

        RCRelativeLayout rlMain = findViewById(R.id.rcrl_main);
        closeButton = findViewById(R.id.iv_close);
        confirmButton = findViewById(R.id.iv_confirm);
        searchView = findViewById(R.id.csv);
        searchButton = findViewById(R.id.tv_search);
        viewPager = findViewById(R.id.vp);
        tapsView = findViewById(R.id.chose_content_item_taps_view);

        // Sizes the main panel to the screen height minus one title bar height, for example 2000
        // px minus 150 px gives 1900 px.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) rlMain.getLayoutParams();
        layoutParam.height = DisplayInfoUtils.getInstance().getHeightPixels() - (int) ResUtils.getDimens(R.dimen.titleBarHeight);
        rlMain.setLayoutParams(layoutParam);
    }

    protected void bindListeners() {
        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismissDialog();
            }
        });

        confirmButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // An empty selection makes confirm a no-op, which matches the disabled icon set by
                // updateConfirmIcon.
                if (ArrayAndListUtils.isListEmpty(selectedItems)) return;

                // Dismissal happens only together with the callback, so without a listener the
                // view stays open.
                if (confirmListener != null) {
                    confirmListener.onConfirm(selectedItems);
                    dismissDialog();
                }
            }
        });

        searchButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                String keyword = searchView.getText();
                // Empty input leaves the current keyword and pages unchanged.
                if (TextUtils.isEmpty(keyword)) return;

                hideKeyboard();
                searchKeyword = keyword;
                // The key is set on all four fragments before the adapter is notified, so that
                // every page refreshes with the same keyword.
                refreshFragmentsKeyword();
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPager() {
        // Title order must match the fragment order given to setFragmentList (all, book, movie,
        // shop) and the indices used by tapsView.
        String[] titles = {"全部", "童书", "影视", "亲子游"
        };

        // A single listener is shared by all four pages and toggles by id. A tapped item that is
        // already selected is removed; otherwise it is added if fewer than five are chosen. For
        // example, with five chosen, tapping a new item only shows a toast and nothing changes,
        // while tapping one of the five removes it and frees a slot.
        BaseQuickAdapter.OnItemClickListener clickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContentItemBean contentItem = (ContentItemBean) adapter.getData().get(position);

                if (containsItem(contentItem)) {
                    removeItem(contentItem);
                    notifyFragmentsSelection(contentItem, false);
                } else {
                    if (selectedItems.size() >= 5) {
                        ToastUtils.show("您最多可以选择5项内容哦~");
                        return;
                    }
                    selectedItems.add(contentItem);
                    notifyFragmentsSelection(contentItem, true);
                }
            }
        };

        // Each fragment receives the same selectedItems reference, so each can mark preselected
        // items.
        allFragment = ChooseContentItemFragment.newInstance(null, SearchRelationType.ALL, selectedItems);
        bookFragment = ChooseContentItemFragment.newInstance(null, SearchRelationType.Book, selectedItems);
        movieFragment = ChooseContentItemFragment.newInstance(null, SearchRelationType.Movie, selectedItems);
        shopFragment = ChooseContentItemFragment.newInstance(null, SearchRelationType.Shop, selectedItems);

        allFragment.setOnItemClickListener(clickListener);
        bookFragment.setOnItemClickListener(clickListener);
        movieFragment.setOnItemClickListener(clickListener);
        shopFragment.setOnItemClickListener(clickListener);

        // Needs dialog to be assigned already, which holds only after show has run. For that
        // reason this method is called from the callback registered in show and not from the
        // constructor.
        pagerAdapter = new FixedFragmentPagerAdapter(dialog.b.get().getChildFragmentManager());
        pagerAdapter.setFragmentList(allFragment, bookFragment, movieFragment, shopFragment);
        pagerAdapter.setTitles(titles);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every page alive from any position, so
        // updateSelection and setKey reach fragments whose views still exist.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Together with the taps listener below, this keeps the tab strip and the pager in
                // sync in both directions.
                tapsView.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(initialTab);

        tapsView.setOnChooseContentItemTapsListener(switchPosition -> {
            viewPager.setCurrentItem(switchPosition);
        });
    }

    private void refreshFragmentsKeyword() {
        allFragment.setKey(searchKeyword);
        bookFragment.setKey(searchKeyword);
        movieFragment.setKey(searchKeyword);
        shopFragment.setKey(searchKeyword);
    }

    /**
     * Membership is decided by id equality, not object identity, so a different bean instance with
     * the same id counts as selected.
     */
    private boolean containsItem(ContentItemBean contentItem) {
        boolean result = false;
        for (ContentItemBean item : selectedItems) {
            if (item.getId().equals(contentItem.getId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Removes only the first bean with a matching id. The break right after remove is required,
     * because continuing a for-each loop over an ArrayList after structural removal throws
     * ConcurrentModificationException.
     */
    private void removeItem(ContentItemBean contentItem) {
        for (ContentItemBean item : selectedItems) {
            if (item.getId().equals(contentItem.getId())) {
                selectedItems.remove(item);
                break;
            }
        }
    }

    /**
     * Every page receives the same add or remove so that their checkmarks agree, and then the
     * confirm icon is refreshed from the new list size.
     */
    private void notifyFragmentsSelection(ContentItemBean contentItem, boolean add) {
        allFragment.updateSelection(contentItem, add);
        bookFragment.updateSelection(contentItem, add);
        movieFragment.updateSelection(contentItem, add);
        shopFragment.updateSelection(contentItem, add);
        updateConfirmIcon();
    }

    private void updateConfirmIcon() {
        if (ArrayAndListUtils.isListEmpty(selectedItems)) {
            confirmButton.setImageResource(R.mipmap.ic_confirm_disable);
        } else {
            confirmButton.setImageResource(R.mipmap.ic_confirm);
        }
    }

    /**
     * Focus is cleared first. The keyboard is then hidden through both the search view's window
     * and the top activity, and only when a top activity exists.
     */
    private void hideKeyboard() {
        searchView.clearFocus();
        if (BmyApp.getTopActivity() != null) {
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getContext(), searchView);
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(BmyApp.getTopActivity());
        }
    }

    /**
     * Before show has assigned dialog, this does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }

    /**
     * Does nothing when there is no top BaseActivity. Otherwise it assigns dialog and registers an
     * f_2 callback whose a method calls initPager, which is the only place the pager and fragments
     * are created.
     */
    public void show() {
        BaseActivity activity = BmyApp.getTopBaseActivity();
        if (activity != null) {
            dialog = a_2.y(activity, this);
            dialog.t(true);
            dialog.s(a_2.b_2.BOTTOM);
            dialog.x(new f_2() {
                @Override
                public void a(com.kongzue.dialog.b.a_2 baseDialog) {
                    initPager();
                }
            });
        }
    }
}
