/*
 * Lets the user pick up to five diary themes. The left list holds categories. Picking one fills
 * the right list with that category's groups as headers and their tags as items. The top strip
 * shows the picked tags, plus an empty custom slot while fewer than five are picked. Taps on the
 * top or right lists go to toggleTag, which edits mSelectedTags and rebuilds both lists. The sure
 * button returns the picks in the "tags" extra.
 */
package com.renvemex.neo.module.Diary.view;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.mvp.diary.presenter.DiaryThemeChooseView;
import com.renvemex.neo.mvp.diary.presenter.DiaryThemeChoosePresenter;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.module.Diary.model.DiaryThemeSection;
import com.renvemex.neo.module.Diary.view.adapter.DiaryThemeAdapter;
import com.renvemex.neo.module.Diary.view.adapter.DiaryThemeCategoryAdapter;
import com.renvemex.neo.module.Diary.view.other.CreateCustomTagDialogView;
import com.renvemex.neo.common.Bean.TagBean;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kongzue.dialog.v3.TipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiaryThemeChooseActivity extends BaseActivity<DiaryThemeChoosePresenter> implements DiaryThemeChooseView {

    @BindView(R.id.rvTop) RecyclerView mRvTop;
    @BindView(R.id.rvLeft) RecyclerView mRvLeft;
    @BindView(R.id.rvRight) RecyclerView mRvRight;

    // Data
    List<TagBean> mCategories = new ArrayList<>();
    /**
     * Null until onCategoriesLoaded or a left tap sets it. refreshRightTags dereferences it, so it
     * is only called after that.
     */
    TagBean mSelectedCategory;
    /**
     * Capped at five by toggleTag and handed back on confirm.
     */
    private List<TagBean> mSelectedTags = new ArrayList<>();

    // Adapter
    DiaryThemeCategoryAdapter mLeftAdapter;
    private DiaryThemeAdapter mRightAdapter;
    private DiaryThemeAdapter mTopAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_theme_choose;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // Replaces the empty list with the caller's picks. refreshTopTags then iterates it.
        mSelectedTags = (List<TagBean>)getIntent().getSerializableExtra("tags");

        // The adapters must exist before refreshTopTags, which writes to mTopAdapter.
        initLeftAdapter();
        initRightAdapter();
        initTopAdapter();

        refreshTopTags();
    }

    /**
     * Each picked tag is flagged and becomes a section. A section holding a null tag is added as
     * the custom slot while there are fewer than five. For example, 3 picks give 4 sections, and 5
     * picks give 5 with no slot.
     */
    private void refreshTopTags() {
        List<DiaryThemeSection> top_sections = new ArrayList<>();

        for(TagBean tag : mSelectedTags) {
            tag.setSelected(true);
            top_sections.add(new DiaryThemeSection(tag));
        }
        if (top_sections.size() < 5) {
            top_sections.add(new DiaryThemeSection(null));
        }

        mTopAdapter.setNewData(top_sections);
    }

    @Override
    protected void loadData() {
        presenter.loadThemeTags();
    }

    @Override
    protected DiaryThemeChoosePresenter initPresenter() {
        return new DiaryThemeChoosePresenter();
    }

    @OnClick(R.id.btnSure)
    void onClickSure() {
        if (mSelectedTags.size() == 0) {
            ToastUtils.showShort("请先选择主题");
        } else {
            // Reusing the launching intent returns its original extras along with the updated
            // "tags".
            Intent intent = getIntent();
            intent.putExtra("tags", (Serializable) mSelectedTags);
            setResult(Activity.RESULT_OK, intent);
            BmyApp.finishCurrentActivity();
        }
    }

    //region Action
    void toggleTag(TagBean tag) {
        // The tag's own flag is not changed here. The refresh calls below recompute flags for the
        // right-hand tags.
        boolean isSelected = !tag.isSelected();
        if (isSelected) {
            // At five picks, adding is refused and nothing is redrawn.
            if (mSelectedTags.size() == 5) {
                ToastUtils.showShort("最多选择5个日记主题");
                return;
            } else {
                mSelectedTags.add(tag);
            }
        } else {
            // Removal matches by id, because the top and right lists can hold different objects
            // for the same tag. The break stops iterating a list that was just modified.
            for (TagBean tagBean : mSelectedTags) {
                if (tagBean.getId().equals(tag.getId())) {
                    mSelectedTags.remove(tagBean);
                    break;
                }
            }
        }
        refreshRightTags();
        refreshTopTags();
    }

    /**
     * A header section is built for each child group, with an item section for each of that
     * group's tags. All item flags are cleared, and then those whose id matches a pick are set.
     * For example, groups G1 (t1, t2) and G2 (t3) with t3 picked give G1, t1, t2, G2, t3, with
     * only t3 selected.
     */
    void refreshRightTags() {
        List<DiaryThemeSection> right_sections = new ArrayList<>();

        for(TagBean tag : mSelectedCategory.getChildren()) {
            right_sections.add(new DiaryThemeSection(true, tag.getName()));
            for(TagBean tag2 : tag.getChildren()) {
                tag2.setSelected(false);
                right_sections.add(new DiaryThemeSection(tag2));
            }
        }
        for(DiaryThemeSection section : right_sections) {
            if(!section.isHeader) {
                TagBean tagBean = (TagBean)section.t;
                for(TagBean tag : mSelectedTags) {
                    if(tag.getId().equals(tagBean.getId())) {
                        tagBean.setSelected(true);
                        tag.setSelected(true);
                        break;
                    }
                }
            }
        }

        mRightAdapter.setNewData(right_sections);
    }
    //endregion

    //region Adapter
    private void initLeftAdapter() {
        mLeftAdapter = new DiaryThemeCategoryAdapter();
        mLeftAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            // position indexes mCategories, which is the data given to mLeftAdapter.
            TagBean clickTag = mCategories.get(position);

            // 单选
            for (TagBean tag : mCategories) {
                tag.setSelected(false);
            }
            clickTag.setSelected(true);
            mSelectedCategory = clickTag;

            // Redraws the list so only the tapped category is highlighted.
            mLeftAdapter.setNewData(mCategories);

            refreshRightTags();
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvLeft.setLayoutManager(manager);
        mRvLeft.setAdapter(mLeftAdapter);
    }

    private void initTopAdapter() {
        mTopAdapter = new DiaryThemeAdapter();
        // A tag tap toggles it, and a tap on the custom slot opens the create dialog.
        mTopAdapter.setOnDiaryThemeListener(this::toggleTag);
        mTopAdapter.setOnDiaryThemeCustomListener(this::showCreateCustomTagDialog);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        mRvTop.setLayoutManager(flexboxLayoutManager);
        mRvTop.setAdapter(mTopAdapter);
    }

    private void initRightAdapter() {
        mRightAdapter = new DiaryThemeAdapter();
        mRightAdapter.setOnDiaryThemeListener(this::toggleTag);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        mRvRight.setLayoutManager(flexboxLayoutManager);
        mRvRight.setAdapter(mRightAdapter);
    }
    //endregion

    //region 自定义主题
    void showCreateCustomTagDialog() {
        CreateCustomTagDialogView view = new CreateCustomTagDialogView(getContext());
        // The dialog reports back through CreateCustomTagListener.
        view.setListener(new CreateCustomTagListener(this));
        view.showDialog();
    }
    //endregion

    //region Interface
    @Override
    public void onCategoriesLoaded(List<TagBean> tags) {
        // On a reload with a category already picked, the same name is found in the new list so
        // mSelectedCategory points at the fresh object. If the name is absent, the old object is
        // kept. On the first load the first category is picked. A null or empty list leaves the
        // selection as it was.
        if(!ArrayAndListUtils.isListEmpty(tags) && mSelectedCategory != null) {
            String name = mSelectedCategory.getName();
            for(TagBean tag : tags) {
                if(tag.getName().equals(name)) {
                    tag.setSelected(true);
                    mSelectedCategory = tag;
                    break;
                }
            }
        }else if(!ArrayAndListUtils.isListEmpty(tags)) {
            TagBean tagBean = tags.get(0);
            tagBean.setSelected(true);
            mSelectedCategory = tagBean;
        }
        mCategories = tags;
        mLeftAdapter.setNewData(mCategories);

        if (mSelectedCategory != null) {
            refreshRightTags();
        }
        // Redraws the top strip against the picks once categories exist.
        if (!ArrayAndListUtils.isListEmpty(mSelectedTags)) {
            refreshTopTags();
        }
    }

    @Override
    public void onCustomTagCreated(TagBean tagBean) {
        // Categories are reloaded and the new tag is toggled in, which is refused if five are
        // already picked.
        loadData();
        toggleTag(tagBean);

        TipDialog.y();
    }

    @Override
    public void onCustomTagFailed() {
        TipDialog.y();
        ToastUtils.showShort("自定义主题失败");
    }
    //endregion
}
