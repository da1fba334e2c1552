/*
 * Activity that shows the done content items of one type for one user. start packs the type and
 * the user id into the Intent, and initView unpacks them and sets the action bar title by type. It
 * then hosts a single ContentItemDoneFragment in a ViewPager, and that fragment does all the
 * loading. loadData and setupEvents here are empty.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.core.mvp.MvpPresenter;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.module.ContentItem.model.ContentItemType;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class ContentItemDoneActivity extends BaseActivity {
    private ContentItemType contentItemType;
    private String userId;

    /**
     * The type goes inside a nested Bundle under "bundle", while the user id sits directly on the
     * Intent. initView reads these same keys, so both places must change together.
     */
    public static void start(Context context, ContentItemType contentItemType, String userId) {
        Intent starter = new Intent(context, ContentItemDoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ContentItemType", contentItemType);
        starter.putExtra("bundle", bundle);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    @BindView(R.id.actionBar)
    ActionBarSuper mAbs;
    @BindView(R.id.activity_mine_done_vp)
    ViewPager mVp;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_content_item_done;
    }

    @Override
    protected MvpPresenter initPresenter() {
        // Returns null because this activity creates no presenter of its own; data loading belongs
        // to the fragment.
        return null;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // If the activity is launched without going through start, getBundleExtra returns null and
        // the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        contentItemType = (ContentItemType) bundle.getSerializable("ContentItemType");
        userId = getIntent().getStringExtra("userId");

        // Movie and Tv share one title. Any type other than these four leaves the title untouched.
        if (contentItemType == ContentItemType.Book) {
            mAbs.getTitleTextView().setText("童书");
        } else if (contentItemType == ContentItemType.Movie || contentItemType == ContentItemType.Tv) {
            mAbs.getTitleTextView().setText("影视");
        } else if (contentItemType == ContentItemType.Shop) {
            mAbs.getTitleTextView().setText("亲子游");
        }

        initFragments();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Builds a one-page adapter. toArray is given a length-1 array of the fragment type, so it
     * fills that array with the single fragment, which is shown at index 0.
     */
    private void initFragments() {
        mVp.clearDisappearingChildren();
        List<Fragment> fragments = new ArrayList<>();
        // The fragment gets the type and user id through its own arguments, so it does not depend
        // on this activity's fields afterward.
        ContentItemDoneFragment contentItemDoneFragment = ContentItemDoneFragment.newInstance(contentItemType, userId);
        fragments.add(contentItemDoneFragment);

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragmentList(fragments.toArray(new ContentItemDoneFragment[1]));

        mVp.setAdapter(adapter);
        mVp.setCurrentItem(0);
    }

    @Override
    protected void setupEvents() {

    }
}
