/*
 * Lets the user pick up to five diary themes from three lists: top-level tags, the current tag's
 * child themes grouped under headers, and a strip of chosen themes ending in a custom-theme entry.
 * Tags come from TagHelper through themeCallback into onTagsLoaded, which settles the current tag
 * and rebuilds the theme grid and chosen strip. Taps in the grid or strip go through toggleTheme,
 * which edits the shared selectedThemes list and rebuilds both so their selected flags agree. A
 * custom theme is made through a separate dialog; on success the tags are reloaded and the new
 * theme toggled. The closeBtn view confirms, reporting selectedThemes and dismissing, or warns
 * when none are chosen.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.diary.mvp.TagHelper;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.module.Diary.model.DiaryThemeSection;
import com.renvemex.neo.module.Diary.view.adapter.TagAdapter;
import com.renvemex.neo.module.Diary.view.adapter.DiaryThemeAdapter;
import com.renvemex.basic.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kongzue.dialog.c.a_2;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class ChooseDiaryThemeDialogView extends RCRelativeLayout {

    public interface OnThemesConfirmedListener {
        void onThemesConfirmed(List<TagBean> themes);
    }

    /**
     * Set only by show(); dismissDialog does nothing while it is null.
     */
    private a_2 dialog;

    /**
     * Despite its name, this list shows the chosen themes through selectedThemeAdapter, laid out
     * with wrapping rows.
     */
    private RecyclerView topTagRecycler;
    private RecyclerView tagRecycler;
    private RecyclerView themeRecycler;

    private ImageView closeButton;

    private TagAdapter tagAdapter;
    private DiaryThemeAdapter themeAdapter;
    /**
     * Backs the chosen strip; while fewer than five themes are chosen its last cell is a section
     * with a null tag, used as the custom-theme entry.
     */
    private DiaryThemeAdapter selectedThemeAdapter;

    /**
     * One callback serves both tag loading and custom-tag creation; it is built in initView before
     * anything is loaded.
     */
    private TagHelper.TagCallback themeCallback;

    /**
     * Top-level tag whose children fill the theme grid; null until a non-empty tag list has
     * arrived.
     */
    private TagBean selectedTag;
    /**
     * The caller's list is used and changed in place, capped at five by toggleTheme, and handed as
     * is to the confirm listener.
     */
    private List<TagBean> selectedThemes = new ArrayList<>();
    private List<TagBean> tags = new ArrayList<>();

    private BasePresenter diaryContext;
    private OnThemesConfirmedListener onThemesConfirmedListener;

    public ChooseDiaryThemeDialogView(Context context) {
        this(context, null);
    }

    public ChooseDiaryThemeDialogView(Context context, AttributeSet attrs) {
        // This path starts with an empty selection and no presenter or listener.
        this(context, attrs, 0, new ArrayList<TagBean>(), null, null);
    }

    public ChooseDiaryThemeDialogView(Context context, AttributeSet attrs, int defStyleAttr,
                                      List<TagBean> selectedThemes, BasePresenter diaryContext, OnThemesConfirmedListener onThemesConfirmedListener) {
        super(context, attrs, defStyleAttr);
        // Assigned before initView because initView draws the chosen strip from this list straight
        // away.
        this.selectedThemes = selectedThemes;
        this.diaryContext = diaryContext;
        this.onThemesConfirmedListener = onThemesConfirmedListener;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.include_choose_diary_theme_dialog, this, true);

        RCRelativeLayout rootView = findViewById(R.id.rcView);
        closeButton = findViewById(R.id.closeBtn);
        topTagRecycler = findViewById(R.id.topTagRecycler);
        tagRecycler = findViewById(R.id.tagRecycler);
        themeRecycler = findViewById(R.id.themeRecycler);

        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        int screenHeight = DisplayInfoUtils.getInstance().getHeightPixels();
        int statusBarHeight = (int) ResUtils.getDimens(R.dimen.statusbar_height);
        // Example: a 2000 px screen with a 72 px status bar dimension gives a 1928 px tall root.
        rootParams.height = screenHeight - statusBarHeight;
        rootView.setLayoutParams(rootParams);

        themeCallback = new TagHelper.TagCallback() {
            @Override
            public void onTagsLoaded(List<TagBean> tagBeans) {
                ChooseDiaryThemeDialogView.this.onTagsLoaded(tagBeans);
            }

            @Override
            public void onTagCreated(TagBean customTag) {
                ChooseDiaryThemeDialogView.this.onCustomTagCreated(customTag);
            }

            @Override
            public void onTagCreateFailed() {
                ChooseDiaryThemeDialogView.this.onCustomTagFailed();
            }
        };

        // The three adapters must exist before refreshSelectedThemes and the load callbacks set
        // data on them; the strip is drawn now so earlier picks show before tags arrive.
        initTagList();
        initThemeList();
        initSelectedThemeList();
        refreshSelectedThemes();
        setupConfirmButton();

        loadTags();
    }

    private void loadTags() {
        TagHelper.loadBookTags(diaryContext, themeCallback);
    }

    /**
     * On a repeat load, such as after creating a custom theme, the current tag is kept by matching
     * names and rebound to the new object; on the first load the first tag becomes current.
     */
    private void onTagsLoaded(List<TagBean> tags) {
        if (!ArrayAndListUtils.isListEmpty(tags)) {
            if (selectedTag != null) {
                String tagName = selectedTag.getName();
                for (TagBean item : tags) {
                    if (item.getName().equals(tagName)) {
                        item.setSelected(true);
                        selectedTag = item;
                        break;
                    }
                }
            } else {
                TagBean fistTagItem = tags.get(0);
                fistTagItem.setSelected(true);
                selectedTag = fistTagItem;
            }
        }

        // Stored so the tag click handler indexes the same list the adapter shows.
        this.tags = tags;
        tagAdapter.setNewData(tags);
        // The theme list is only built once selectedTag is set, which needs a non-empty tag list
        // at least once.
        if (selectedTag != null) {
            refreshThemeList();
        }

        // Redrawn only with picks present; with none, the strip drawn in initView already holds
        // just the custom entry.
        if (!ArrayAndListUtils.isListEmpty(this.selectedThemes)) {
            refreshSelectedThemes();
        }
    }

    /**
     * Tags are reloaded so the new theme can appear in the grid, and the new tag is then run
     * through toggleTheme.
     */
    private void onCustomTagCreated(TagBean customTag) {
        loadTags();
        toggleTheme(customTag);
        TipDialog.y();
    }

    private void onCustomTagFailed() {
        TipDialog.y();

        ToastUtils.showToast("自定义主题失败");
    }

    /**
     * The tag's own selected flag picks the direction. Example: with five chosen, tapping an
     * unselected theme only shows a toast; tapping a selected one removes the entry with the same
     * id, even if it is a different object.
     */
    private void toggleTheme(TagBean tag) {
        boolean select = !tag.isSelected();
        if (select) {
            if (this.selectedThemes.size() == 5) {
                ToastUtils.showToast("最多选择5个日记主题");
                return;
            }
        } else {
            for (TagBean item : this.selectedThemes) {
                if (item.getId().equals(tag.getId())) {
                    // Breaking right after remove stops the for-each from reading the changed
                    // list.
                    this.selectedThemes.remove(item);
                    break;
                }
            }
            refreshThemeList();
            refreshSelectedThemes();
            return;
        }

        this.selectedThemes.add(tag);
        refreshThemeList();
        refreshSelectedThemes();
    }

    /**
     * Every chosen tag is flagged selected, and the custom entry is added only below five.
     * Example: three picks give four cells, five picks give five cells and no entry.
     */
    private void refreshSelectedThemes() {
        List<DiaryThemeSection> selectedTags = new ArrayList<>();
        for (TagBean item : selectedThemes) {
            item.setSelected(true);
            DiaryThemeSection themeSection = new DiaryThemeSection(item);
            selectedTags.add(themeSection);
        }

        // Add custom theme button.
        if (selectedTags.size() < 5) {
            selectedTags.add(new DiaryThemeSection(null));
        }

        selectedThemeAdapter.setNewData(selectedTags);
    }

    /**
     * Needs selectedTag set. Each child of it becomes a header section with its name followed by
     * its own children; those are cleared, then re-flagged by id against selectedThemes.
     */
    private void refreshThemeList() {
        List<DiaryThemeSection> sectionTags = new ArrayList<>();
        for (TagBean item : this.selectedTag.getChildren()) {
            sectionTags.add(new DiaryThemeSection(true, item.getName()));
            for (TagBean tagItem : item.getChildren()) {
                tagItem.setSelected(false);
                sectionTags.add(new DiaryThemeSection(tagItem));
            }
        }

        for (DiaryThemeSection item : sectionTags) {
            if (item.isHeader) {
                continue;
            }

            TagBean tag = item.t;

            // The loop variable shadows the selectedTag field and stands for a chosen theme;
            // flagging both objects keeps grid and strip in step when they are separate instances
            // with the same id.
            for (TagBean selectedTag : this.selectedThemes) {
                if (selectedTag.getId().equals(tag.getId())) {
                    tag.setSelected(true);
                    selectedTag.setSelected(true);
                    break;
                }
            }

        }
        themeAdapter.setNewData(sectionTags);
    }

    /**
     * With nothing chosen it shows a toast and stays open; with picks it reports and dismisses
     * only if a listener was given, otherwise the tap does nothing.
     */
    private void setupConfirmButton() {
        closeButton.setOnClickListener(new OnClickListener2() {
            public void onClick2(View v) {
                if (selectedThemes.size() == 0) {
                    ToastUtils.showToast("请先选择主题");
                } else {
                    if (onThemesConfirmedListener != null) {
                        onThemesConfirmedListener.onThemesConfirmed(selectedThemes);
                        dismissDialog();
                    }
                }
            }
        });
    }

    /**
     * The submitted name goes to TagHelper.createCustomTag with the shared callback, so the result
     * lands in onCustomTagCreated or onCustomTagFailed; with no current activity nothing is sent.
     */
    private void showCustomTagDialog() {
        CreateCustomTagDialogView view = new CreateCustomTagDialogView(getContext());
        view.setListener(new CreateCustomTagDialogView.OnTagSubmitListener() {
            @Override
            public void onTagSubmitted(String tagName) {
                BaseActivity currentActivity = BmyApp.getCurrentBaseActivity();
                if (currentActivity != null) {
                    WaitDialog.H(currentActivity, "请稍等...").A(true);
                    TagHelper.createCustomTag(diaryContext, tagName, themeCallback);
                }
            }
        });
        view.showDialog();
    }

    private void initSelectedThemeList() {
        selectedThemeAdapter = new DiaryThemeAdapter();
        selectedThemeAdapter.setOnDiaryThemeListener(new DiaryThemeAdapter.OnThemeTagListener() {
            @Override
            public void onTagClick(TagBean tag) {
                // Chosen themes are flagged selected, so a tap in the strip removes that theme.
                toggleTheme(tag);
            }
        });
        selectedThemeAdapter.setOnDiaryThemeCustomListener(new DiaryThemeAdapter.OnThemeCustomListener() {
            @Override
            public void onCustomClick() {
                showCustomTagDialog();
            }
        });
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        topTagRecycler.setLayoutManager(manager);
        topTagRecycler.setAdapter(selectedThemeAdapter);
    }

    private void initTagList() {
        tagAdapter = new TagAdapter();
        // Only the tapped position ends up selected and becomes selectedTag, and the theme grid is
        // rebuilt from its children.
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < tags.size(); i++) {
                    TagBean item = tags.get(i);
                    item.setSelected(false);

                    if (i == position) {
                        item.setSelected(true);
                        selectedTag = item;
                    }
                }
                tagAdapter.setNewData(tags);
                refreshThemeList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        tagRecycler.setLayoutManager(manager);
        tagRecycler.setAdapter(tagAdapter);
    }

    private void initThemeList() {
        themeAdapter = new DiaryThemeAdapter();
        themeAdapter.setOnDiaryThemeListener(new DiaryThemeAdapter.OnThemeTagListener() {
            @Override
            public void onTagClick(TagBean tag) {
                toggleTheme(tag);
            }
        });

        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        themeRecycler.setLayoutManager(manager);
        themeRecycler.setAdapter(themeAdapter);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }

    /**
     * Builds the dialog from the current BaseActivity and this view and keeps it for dismissal;
     * with no current activity nothing is shown.
     */
    public void show() {
        BaseActivity currentActivity = BmyApp.getCurrentBaseActivity();
        if (currentActivity != null) {
            a_2 bottomDialog = a_2.y(currentActivity, this);
            bottomDialog.t(true);
            bottomDialog.s(a_2.b_2.BOTTOM);
            dialog = bottomDialog;
        }
    }
}
