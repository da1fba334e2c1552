/*
 * Edits a batch of images, one ImageEditFragment per path, in a ViewPager. The paths arrive in the
 * "pics" extra. Scrolling updates currentPage and currentFragment, which drive the "n/total" title
 * and the target of the filter, sticker and adjust buttons. A tool button slides the tool bar
 * off-screen and hides the action bar items, and the fragment's dismiss callback reverses this.
 * Save asks every fragment to save and gathers the results keyed by original path. Once all
 * picCount results are in, it returns them in the original order under "medias" with RESULT_OK.
 */
package com.renvemex.neo.module.ImageEdit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.core.mvp.MvpPresenter;
import com.renvemex.basic.ui.ViewPagerFixed;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.LoginManager;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import per.goweii.actionbarex.ActionBarEx;

public class ImageEditActivity extends BaseActivity implements ImageEditFragment.OnEditorDismissListener {

    @BindView(R.id.aty_image_edit_bm_root_view)
    ConstraintLayout mRootView;
    @BindView(R.id.aty_image_edit_bm_abe)
    ActionBarEx mAbe;
    @BindView(R.id.aty_image_edit_bm_vp)
    ViewPagerFixed mVp;
    @BindView(R.id.aty_image_edit_cl_tool_view)
    ConstraintLayout mToolView;
    @BindView(R.id.aty_image_edit_ll_filter)
    LinearLayout mLlFilter;
    @BindView(R.id.aty_image_edit_ll_sticker)
    LinearLayout mLlSticker;
    @BindView(R.id.aty_image_edit_ll_adjust)
    LinearLayout mLlAdjust;

    private List<String> picPaths;

    private int picCount;
    private int currentPage;
    private TextView pageCounter;
    private ImageView backButton;
    private ImageEditFragment currentFragment;
    private ImageView saveButton;

    private ConstraintSet constraintSet = new ConstraintSet();
    private List<ImageEditFragment> fragments = new ArrayList<>();

    @Override
    protected MvpPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean swipeBackEnable() {
        return false;
    }


    @Override
    protected void initVariable() {
        super.initVariable();

        picPaths = getIntent().getStringArrayListExtra("pics");
        // A null or empty list gives a count of 0. In that case updatePageIndicator leaves the
        // title unset, because page 1 is out of range.
        picCount = ArrayAndListUtils.isListEmpty(picPaths) ? 0 : picPaths.size();
        currentPage = 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_image_edit_bm;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) mAbe.b(R.id.ae_iv_left_btn);
        saveButton = (ImageView) mAbe.b(R.id.ae_iv_right_btn);
        pageCounter = (TextView) mAbe.b(R.id.ae_tv_title);

        // This runs before the pager exists, so it sets the initial "1/total" title.
        updatePageIndicator();
        setupViewPager();
    }

    @Override
    protected void setupEvents() {
        backButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                BmyApp.finishCurrentActivity();
            }
        });

        saveButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                generateImages();
            }
        });

        mLlFilter.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                switchTool(EditTool.FILTER);
            }
        });

        mLlSticker.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                switchTool(EditTool.STICKER);
            }
        });

        mLlAdjust.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                switchTool(EditTool.ADJUST);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onEditorDismissed() {
        // This is the reverse of switchTool: the tool bar slides back in and the action bar items
        // reappear.
        animateToolBar(true);
        setToolViewsVisible(true);
    }


    private void generateImages() {
        // Edited images keyed by their original path; the result is returned once every page is saved
        Map<String, LocalMedia> medias = new ArrayMap<>();
        TipDialog loadingDialog = WaitDialog.H(this, "生成图片中...");
        for (ImageEditFragment fragment : fragments) {
            fragment.saveImage(getContext(), new ImageEditFragment.OnImageSavedListener() {
                @Override
                public void onImageSaved(String url, String path, int width, int height) {
                    LocalMedia media = createMedia(path, width, height);
                    medias.put(url, media);

                    int size = medias.size();
                    // size is captured before posting, so each UI update shows the count at the
                    // time of that save. Example: with 3 pictures, the second save shows "2/3" and
                    // the third save triggers the finish.
                    DelayUtils.runOnUiThreadDelayed(0, () -> loadingDialog.C("生成图片 " + size + "/" + picCount));
                    if (size == picCount) {
                        finishWithMedias(medias);
                    }
                }
            });
        }
    }

    /**
     * The one edited path fills every path field (path, cut, compress and Android Q), so a
     * consumer that reads any of them gets the edited file.
     */
    private LocalMedia createMedia(String path, int width, int height) {
        LocalMedia media = new LocalMedia();
        String mimeType = PictureMimeType.getImageMimeType(path);
        media.setCut(true);
        media.setPath(path);
        media.setCutPath(path);
        media.setCompressPath(path);
        media.setAndroidQToPath(path);
        media.setMimeType(mimeType);
        media.setWidth(width);
        media.setHeight(height);
        return media;
    }

    private void finishWithMedias(Map<String, LocalMedia> medias) {
        DelayUtils.runOnUiThreadDelayed(0, () -> {
            ArrayList<LocalMedia> mediasList = new ArrayList<>();
            // This dismisses the progress dialog before returning.
            TipDialog.y();
            for (String pic : picPaths) {
                // Each original path is looked up in turn, so the result list follows the order
                // the pictures were passed in.
                mediasList.add(medias.get(pic));
            }

            // The launching intent is reused, so the "pics" extra goes back alongside "medias".
            Intent intent = getIntent();
            intent.putExtra("medias", mediasList);
            setResult(RESULT_OK, intent);
            BmyApp.finishCurrentActivity();
        });
    }

    private void switchTool(EditTool tool) {
        // Until onPageScrolled has set currentFragment, tool clicks do nothing and the bars stay
        // put.
        if (currentFragment != null) {
            animateToolBar(false);
            setToolViewsVisible(false);
            currentFragment.handleTool(tool);
        }
    }


    private void updatePageIndicator() {
        // This guards against pages outside 1..picCount, including an empty batch.
        if (currentPage > picCount || currentPage <= 0) return;
        String page = currentPage + "/" + picCount;
        pageCounter.setText(page);
    }

    private void setupViewPager() {
        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getSupportFragmentManager());

        fragments.clear();
        for (int i = 0; i < picPaths.size(); i++) {
            ImageEditFragment f = ImageEditFragment.newInstance(picPaths.get(i), i);
            f.setOnImageEditFragmentListener(this);
            fragments.add(f);
        }

        adapter.setFragmentList(fragments.toArray(new ImageEditFragment[picCount]));
        mVp.setAdapter(adapter);
        // A limit of picCount - 1 keeps every fragment alive, so generateImages can ask each one
        // to save even if it is off-screen.
        mVp.setOffscreenPageLimit(picCount - 1);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager's position is zero-based, and the title is one-based: position 0 of 3
                // shows "1/3". This fires continuously while scrolling, so the title and the
                // target fragment follow the page being scrolled.
                currentPage = position + 1;
                updatePageIndicator();
                if (position < picCount) {
                    currentFragment = fragments.get(position);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVp.setCurrentItem(0);
    }


    private void setToolViewsVisible(boolean vis) {
        if (vis) {
            VisibleUtils.setVISIBLE(backButton, pageCounter, saveButton);
        } else {
            VisibleUtils.setINVISIBLE(backButton, pageCounter, saveButton);
        }
    }

    private void animateToolBar(boolean show) {
        // The constraints are cloned from the live layout, then both vertical anchors of the tool
        // view are cleared, so only the new one applies.
        constraintSet.clone(mRootView);
        constraintSet.clear(mToolView.getId(), ConstraintSet.BOTTOM);
        constraintSet.clear(mToolView.getId(), ConstraintSet.TOP);
        if (show) {
            // 0 is the parent id. Pinning the tool view's bottom to the parent's bottom shows it,
            // and pinning its top to the parent's bottom pushes it below the screen.
            constraintSet.connect(mToolView.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
        } else {
            constraintSet.connect(mToolView.getId(), ConstraintSet.TOP, 0, ConstraintSet.BOTTOM);
        }
        // The transition has to begin before applyTo, so it captures the old bounds and animates
        // to the new ones.
        beginToolTransition();
        constraintSet.applyTo(mRootView);
    }

    private void beginToolTransition() {
        ChangeBounds transition = new ChangeBounds();
        transition.setDuration(350);
        // It runs for 350 ms, with a tension of 1.0 giving a short pull-back before the move and a
        // small overshoot after it.
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(mRootView, transition);
    }

    public static void start(Activity activity, Context context, List<String> picPaths) {
        // The editor opens only after the login check passes the callback. The result comes back
        // to the given activity under request code 9005.
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, ImageEditActivity.class);
            // The cast requires callers to pass an ArrayList; any other List type throws
            // ClassCastException.
            intent.putStringArrayListExtra("pics", (ArrayList<String>) picPaths);
            activity.startActivityForResult(intent, 9005);
        });
    }
}
