/*
 * Shows the diary books of one tag. initView reads tagId and title from the launching intent, puts
 * the title on the action bar, and places a single DiaryBookNewTagListRcFragment in the ViewPager.
 * loadData is empty because the fragment does all loading itself.
 */
package com.renvemex.neo.module.Diary.view;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryBookNewTagListActivity extends BaseActivity<BasePresenter> implements BaseView {

    private String tagId;
    private String title;

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_book_new_tag_list;
    }

    @BindView(R.id.dbntla_abs)
    ActionBarSuper mAbs;
    @BindView(R.id.dbntla_vp)
    ViewPager mVp;

    private void setupTabs(){
        List<Fragment> fragmentList = new ArrayList<>();

        // A null sortType makes newInstance fall back to "newest"; false becomes the adapter's
        // showComment flag.
        DiaryBookNewTagListRcFragment fragment = DiaryBookNewTagListRcFragment.newInstance(tagId, null, false);
        fragmentList.add(fragment);

        FixedFragmentPagerAdapter onePagerAdapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        // The array type is DiaryBookNewTagListRcFragment, so the list may hold only that class;
        // adding another Fragment type would make toArray throw ArrayStoreException.
        onePagerAdapter.setFragmentList(fragmentList.toArray(new DiaryBookNewTagListRcFragment[fragmentList.size()]));

        mVp.setAdapter(onePagerAdapter);
        mVp.setCurrentItem(0);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // Read before setupTabs because the fragment is built from tagId; missing extras leave
        // title and tagId null.
        tagId = getIntent().getStringExtra("tagId");
        title = getIntent().getStringExtra("title");

        mAbs.getTitleTextView().setText(title);
        setupTabs();
    }

    @Override
    protected void setupEvents() {

    }
}
