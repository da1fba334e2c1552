/*
 * Header for a diary book's detail screen. It inflates a layout, embeds a
 * DiaryBookDetailUserInfoView in compact form without its bottom bar, and in setData fills the
 * cover, name, counts, start date and up to three tags from a DiaryBookBean. Taps are forwarded to
 * one HeaderActionListener, which reads bookBean and coverResource at click time and so receives
 * whatever the latest setData left there. The user-info view's user and follow taps are relayed
 * unchanged, while its hide tap is relayed as an edit. Tag taps bypass the listener and open
 * DiaryTagOrEventActivity directly.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.view.DiaryTagOrEventActivity;
import com.renvemex.neo.module.Diary.view.adapter.SelectableTagAdapter;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class DiaryBookDetailHeaderView extends LinearLayout {

    private ImageView coverImage;
    private DiaryBookDetailUserInfoView userInfoView;
    private TextView nameText;
    private RCRelativeLayout diariesLayout;
    private ImageView editButton;
    private TextView diaryCountText;
    private TextView likesText;
    private RCRelativeLayout editLayout;
    private RecyclerView tagList;
    private TextView startDateText;

    /**
     * Assigned at the top of setData before any check, so callbacks receive it even when setData
     * returned early; null until the first setData.
     */
    private DiaryBookBean bookBean;
    /**
     * First picture of the book, set by loadCover. If a later book has no pictures this keeps the
     * earlier value, and it is null before any cover has loaded.
     */
    private ResourceBean coverResource;

    private HeaderActionListener listener;

    public DiaryBookDetailHeaderView(Context context) {
        this(context, null);
    }

    public DiaryBookDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryBookDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_diary_book_detail_header, this, true);
        coverImage = findViewById(R.id.iv_cover);
        userInfoView = findViewById(R.id.v_user_info);
        nameText = findViewById(R.id.tv_name);
        diariesLayout = findViewById(R.id.rl_diaries);
        editButton = findViewById(R.id.iv_edit);
        diaryCountText = findViewById(R.id.tv_diary_count);
        likesText = findViewById(R.id.tv_likes);
        editLayout = findViewById(R.id.rl_edit);
        tagList = findViewById(R.id.rv_tag_list);
        startDateText = findViewById(R.id.tv_start_date);

        // Switches the embedded view to its compact layout and makes its hide row GONE, so that
        // row cannot be tapped while it sits in this header.
        userInfoView.showCompactHeader();
        userInfoView.hideBottomBar();

        bindListeners();
    }

    private void bindListeners() {
        userInfoView.setOnDiaryBookDetailUserInfoViewListener(new DiaryBookDetailUserInfoView.UserInfoActionListener() {
            @Override
            public void onUserClicked(UserBean userBean) {
                if(listener != null) {
                    listener.onUserClicked(userBean);
                }
            }

            @Override
            public void onFollowClicked(UserBean userBean) {
                if(listener != null) {
                    listener.onFollowClicked(userBean);
                }
            }

            // The embedded view's hide action is mapped to onEditClicked, the same callback used
            // by editButton and editLayout.
            @Override
            public void onHideClicked() {
                if(listener != null) {
                    listener.onEditClicked(bookBean);
                }
            }
        });

        diariesLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if(listener != null) {
                    listener.onDiariesClicked(bookBean);
                }
            }
        });

        editButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if(listener != null) {
                    listener.onEditClicked(bookBean);
                }
            }
        });

        coverImage.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if(listener != null) {
                    listener.onCoverClicked(coverResource);
                }
            }
        });

        editLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if(listener != null) {
                    listener.onEditClicked(bookBean);
                }
            }
        });
    }


    private void loadCover() {
        // Only the first entry of getPics is used; a list that ArrayAndListUtils reports empty
        // leaves both the image view and coverResource untouched.
        if(!ArrayAndListUtils.isListEmpty(bookBean.getPics())) {
            coverResource = bookBean.getPics().get(0);
            ImageLoader.loadSmallImage(coverImage, coverResource.getFile());
        }
    }

    public void setData(DiaryBookBean bookBean) {
        this.bookBean = bookBean;
        // When the book has no user, bookBean is replaced but no text, image or tag is refreshed,
        // so the view keeps showing the previous book's content.
        UserBean userBean = bookBean.getUser();
        if(userBean == null) {
            return;
        }
        nameText.setText(this.bookBean.getName());
        // Counts are concatenated as plain numbers, e.g. 12 public diaries gives "12" followed by
        // the fixed suffix.
        diaryCountText.setText(this.bookBean.getPublicDiariesCount() + "篇日记");
        likesText.setText("共获得" + this.bookBean.getLikesCount() + "个赞");
        userInfoView.setData(userBean);
        boolean isSelf = UserManager.isSelf(userBean.getId());

        // The diaries entry is shown only when UserManager.isSelf says the book's owner is the
        // signed-in user; otherwise it is GONE.
        diariesLayout.setVisibility(VisibleUtils.getVisibleOrGone(isSelf));
        // The pattern embeds literal text after the date, so the formatted string already carries
        // its label and goes straight into the TextView.
        String startDateString = TimerUtils.getStringFromUTCString("yyyy/MM/dd 开始记录", bookBean.getStartAt());
        startDateText.setText(startDateString);
        loadCover();

        List<TagBean> tagBeanList = bookBean.getTags();
        if (ArrayAndListUtils.isListEmpty(tagBeanList)) {
            VisibleUtils.setGONE(tagList);
        } else {
            // A fresh adapter and layout manager are created on every setData call that has tags,
            // replacing the earlier ones.
            SelectableTagAdapter selectableTagAdapter = new SelectableTagAdapter(false);
            selectableTagAdapter.setSelectedStyle();
            selectableTagAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The position is looked up in the book's full tag list. The shown items are the
                // first three of that same list, so positions 0 to 2 map to the right tags, and
                // this.bookBean is read at click time so the lookup follows the latest setData.
                TagBean tagBean = this.bookBean.getTags().get(position);
                DiaryTagOrEventActivity.start(getContext(), false, tagBean.getId());
            });
            tagList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // With five tags, subList(0, 3) below hands the adapter a view over tags 0 to 2 of the
            // book's own list rather than a copy; with two tags the list is passed as it is.
            tagList.setAdapter(selectableTagAdapter);
            // Only the first three tags are shown
            selectableTagAdapter.setNewData(tagBeanList.size() > 3 ? tagBeanList.subList(0, 3) : tagBeanList);
        }
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns every header callback
     * into a no-op.
     */
    public void setOnDiaryBookDetailHeader2Listener(HeaderActionListener listener) {
        this.listener = listener;
    }

    public interface HeaderActionListener {
        void onUserClicked(UserBean userBean);
        void onFollowClicked(UserBean userBean);
        void onDiariesClicked(DiaryBookBean bookBean);
        void onCoverClicked(ResourceBean resourceBean);
        void onEditClicked(DiaryBookBean bookBean);
    }
}
