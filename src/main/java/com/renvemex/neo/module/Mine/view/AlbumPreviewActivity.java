package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Diary.model.DiaryResourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable viewer of diary pictures and videos, one AlbumPreviewFragment page each, opened at the
 * tapped one. The top shows the position as "3/9".
 */
public class AlbumPreviewActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tv_index)
    TextView mTvIndex;

    private ArrayList<DiaryResourceBean> resources = new ArrayList<>();
    private int position;

    /**
     * The list goes into the intent as a Serializable copy, so the pages work on their own beans.
     * position is the index of the tapped item in list.
     */
    public static void start(Context context, List<DiaryResourceBean> list, int position) {
        if (list == null || list.isEmpty()) return;
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra("resources", new ArrayList<>(list));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initVariable() {
        super.initVariable();
        Object extra = getIntent().getSerializableExtra("resources");
        if (extra instanceof ArrayList) {
            resources = (ArrayList<DiaryResourceBean>) extra;
        }
        position = getIntent().getIntExtra("position", 0);
        // An index outside the list opens the nearest end.
        position = Math.max(0, Math.min(position, resources.size() - 1));
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkMode(this);

        // Only the page on screen is resumed, so a page that is swiped away pauses its video.
        mVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int index) {
                return AlbumPreviewFragment.newInstance(resources.get(index));
            }

            @Override
            public int getCount() {
                return resources.size();
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                Jzvd.releaseAllVideos();
                updateIndex(index);
            }
        });
        mVp.setCurrentItem(position, false);
        updateIndex(position);
    }

    private void updateIndex(int index) {
        mTvIndex.setText((index + 1) + "/" + resources.size());
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A full-screen video leaves full screen first.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_preview;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {

    }
}
