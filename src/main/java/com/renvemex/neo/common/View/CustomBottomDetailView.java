/*
 * Builds a bottom action bar with share, write-comment, comment, like and collect areas, and
 * forwards each tap to one BottomDetailListener. Callers fill it through setArticleData,
 * setVoteData, setContentItemData or setDiaryData. Each of these reads counts and flags from its
 * bean and writes count texts and state icons. A count of zero or less falls back to a fixed word
 * label instead of a number. Callers can also swap the pair of like icons and hide the comment and
 * collect areas. The listener can be set at any time, because every tap handler checks it for null
 * before calling it.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * 底部的信息栏
 */
public class CustomBottomDetailView extends LinearLayout {

    // ------ view ------
    private ImageView likeStateIcon;
    /**
     * Two like icons whose visibility is swapped by showNormalLikeIcon and showSelectedLikeIcon;
     * they are separate from likeStateIcon, which the data setters update.
     */
    private ImageView normalLikeIcon;
    private ImageView selectedLikeIcon;
    private ImageView collectStateIcon;

    private RCRelativeLayout shareLayout;
    private TextView shareCountText;

    private RelativeLayout writeCommentLayout;
    private TextView commentHintText;

    private RelativeLayout commentLayout;
    private TextView commentCountText;

    private RelativeLayout likeLayout;
    private TextView likeCountText;

    private RelativeLayout collectLayout;
    private TextView collectCountText;

    /**
     * 监听器
     */
    private BottomDetailListener bottomDetailListener;

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so initView
     * runs once on every construction path.
     */
    public CustomBottomDetailView(Context context) {
        this(context, null);
    }

    public CustomBottomDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBottomDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated with attachToRoot true, so its children become children of this
        // view; every findViewById below depends on this inflate running first.
        LayoutInflater.from(context).inflate(2131558527, this, true);
        shareLayout = findViewById(R.id.rcrl_share);
        commentHintText = findViewById(R.id.tv_commentHint);
        writeCommentLayout = findViewById(R.id.rl_writeComment);
        commentCountText = findViewById(R.id.tv_commentCount);
        commentLayout = findViewById(R.id.rl_comment);
        likeCountText = findViewById(R.id.tv_likeCount);
        likeStateIcon = findViewById(R.id.iv_like);
        collectLayout = findViewById(R.id.rl_collect);
        collectCountText = findViewById(R.id.tv_collectCount);
        collectStateIcon = findViewById(R.id.iv_collect);
        likeLayout = findViewById(R.id.rl_like);
        normalLikeIcon = findViewById(R.id.iv_normal_like);
        selectedLikeIcon = findViewById(R.id.iv_selected_like);
        shareCountText = findViewById(R.id.tv_shareCount);

        // The selected like icon gets its drawable once here; no data setter touches it
        // afterwards.
        ImageLoader.loadDrawable(selectedLikeIcon, ResUtils.getDrawable(2131232744));

        // Each of the five handlers forwards to its matching listener method and does nothing
        // while no listener is set.
        shareLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (bottomDetailListener != null) {
                    bottomDetailListener.onShareClick();
                }
            }
        });
        writeCommentLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (bottomDetailListener != null) {
                    bottomDetailListener.onWriteCommentClick();
                }
            }
        });
        commentLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (bottomDetailListener != null) {
                    bottomDetailListener.onCommentClick();
                }
            }
        });
        collectLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (bottomDetailListener != null) {
                    bottomDetailListener.onCollectClick();
                }
            }
        });
        likeLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (bottomDetailListener != null) {
                    bottomDetailListener.onLikeClick();
                }
            }
        });
    }

    /**
     * 设置文章信息
     */
    public void setArticleData(ArticleBean articleBean) {
        boolean isLiked = articleBean.isLiked();
        boolean isCollected = articleBean.isCollected();
        int commentCount = articleBean.getCommentsCount();
        int likeCount = articleBean.getLikesCount();
        int collectCount = articleBean.getCollectsCount();
        int shareCount = articleBean.getSharesCount();

        // A positive count is shown as its number, anything else as the label word; for example,
        // commentCount 12 gives "12", while 0 gives the comment label.
        String commentString = commentCount > 0 ? commentCount + "" : "评论";
        String likeString = likeCount > 0 ? likeCount + "" : "点赞";
        String collectString = collectCount > 0 ? collectCount + "" : "收藏";
        String shareString = shareCount > 0 ? shareCount + "" : "分享";
        // The state icons are replaced outright on every call, so repeated calls with changed
        // flags stay in step with the bean.
        if (isLiked) {
            likeStateIcon.setImageDrawable(ResUtils.getDrawable(2131232817));
        } else {
            likeStateIcon.setImageDrawable(ResUtils.getDrawable(2131232819));
        }
        if (isCollected) {
            collectStateIcon.setImageDrawable(ResUtils.getDrawable(2131232647));
        } else {
            collectStateIcon.setImageDrawable(ResUtils.getDrawable(2131232648));
        }
        commentCountText.setText(commentString);
        likeCountText.setText(likeString);
        collectCountText.setText(collectString);
        shareCountText.setText(shareString);
    }

    /**
     * Only the comment and share texts are updated; the like and collect views keep what they
     * showed before.
     */
    public void setVoteData(VoteBean voteBean) {
        int commentCount = voteBean.getCommentsCount();
        int shareCount = voteBean.getSharesCount();

        String commentString = commentCount > 0 ? commentCount + "" : "评论";
        String shareString = shareCount > 0 ? shareCount + "" : "分享";

        commentCountText.setText(commentString);
        shareCountText.setText(shareString);

        // The hint text changes only for a PK-type vote that the user has already commented on,
        // and this method never resets it.
        if (voteBean.isTypePk() && voteBean.hasCommented()) {
            commentHintText.setText("你已评论");
        }
    }

    /**
     * Leaves the like count and like icon untouched.
     */
    public void setContentItemData(ContentItemBean contentItemBean) {
        boolean isFulfilled = contentItemBean.isFulfilled();
        boolean isCollected = contentItemBean.isCollected();
        int commentCount = contentItemBean.getCommentsCount();
        int collectCount = contentItemBean.getCollectsCount();
        int fulfillCount = contentItemBean.getFulfilledCount();
        int shareCount = contentItemBean.getSharesCount();

        String commentString = commentCount > 0 ? commentCount + "" : "评论";
        String collectString;
        String shareString = shareCount > 0 ? shareCount + "" : "分享";

        // A fulfilled item takes over the collect slot: it shows the fulfilled count, even "0",
        // and its own icon, whatever isCollected says. Otherwise the slot shows the collect count,
        // or at zero the item's own getWantStr text instead of a fixed word.
        if (isFulfilled) {
            collectString = fulfillCount + "";
            collectStateIcon.setImageDrawable(ResUtils.getDrawable(2131232658));
        } else {
            collectString = collectCount > 0 ? collectCount + "" : contentItemBean.getWantStr();
            if (isCollected) {
                collectStateIcon.setImageDrawable(ResUtils.getDrawable(2131232647));
            } else {
                collectStateIcon.setImageDrawable(ResUtils.getDrawable(2131232648));
            }
        }

        commentCountText.setText(commentString);
        shareCountText.setText(shareString);
        collectCountText.setText(collectString);
    }

    /**
     * Maps a DiaryBean the same way setArticleData maps an article: four counts with label
     * fallbacks, plus the same like and collect icon choices.
     */
    public void setDiaryData(DiaryBean diaryBean) {
        boolean isLiked = diaryBean.isLiked();
        boolean isCollected = diaryBean.isCollected();
        int commentCount = diaryBean.getCommentsCount();
        int likeCount = diaryBean.getLikesCount();
        int collectCount = diaryBean.getCollectsCount();
        int shareCount = diaryBean.getSharesCount();

        String commentString = commentCount > 0 ? commentCount + "" : "评论";
        String likeString = likeCount > 0 ? likeCount + "" : "点赞";
        String collectString = collectCount > 0 ? collectCount + "" : "收藏";
        String shareString = shareCount > 0 ? shareCount + "" : "分享";
        if (isLiked) {
            likeStateIcon.setImageDrawable(ResUtils.getDrawable(2131232817));
        } else {
            likeStateIcon.setImageDrawable(ResUtils.getDrawable(2131232819));
        }
        if (isCollected) {
            collectStateIcon.setImageDrawable(ResUtils.getDrawable(2131232647));
        } else {
            collectStateIcon.setImageDrawable(ResUtils.getDrawable(2131232648));
        }
        commentCountText.setText(commentString);
        likeCountText.setText(likeString);
        collectCountText.setText(collectString);
        shareCountText.setText(shareString);
    }

    /**
     * Hides the other icon as invisible rather than gone, so the two icons keep their space while
     * toggling.
     */
    public void showNormalLikeIcon() {
        VisibleUtils.setVISIBLE(normalLikeIcon);
        VisibleUtils.setINVISIBLE(selectedLikeIcon);
    }

    public void showSelectedLikeIcon() {
        VisibleUtils.setINVISIBLE(normalLikeIcon);
        VisibleUtils.setVISIBLE(selectedLikeIcon);
    }

    /**
     * Removes only the comment area; nothing in this class shows it again.
     */
    public void hideCommentLayout() {
        VisibleUtils.setGONE(commentLayout);
    }

    /**
     * Removes both the comment and collect areas and writes a prompt into the hint text; no method
     * here restores them.
     */
    public void showCommentHint() {
        VisibleUtils.setGONE(commentLayout, collectLayout);
        commentHintText.setText("说说你的观点");
    }

    /**
     * Replaces any earlier listener; passing null makes all five areas ignore taps.
     */
    public void setOnCustomBottomDetailListener(BottomDetailListener listener) {
        bottomDetailListener = listener;
    }

    /**
     * One callback for each tappable area, called with no arguments.
     */
    public interface BottomDetailListener {
        void onShareClick();

        void onWriteCommentClick();

        void onCommentClick();

        void onCollectClick();

        void onLikeClick();
    }
}
