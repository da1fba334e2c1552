/*
 * Binds each comment to a list row: author avatar and name, an optional star rating, formatted
 * content with a trailing time label, pictures, like state and a nested list of replies. Its
 * behaviour depends on setter-configured state (dark mode, manage permission, commentable type,
 * listeners) that is read at bind time, so rows already bound do not pick up later setter calls
 * until they are rebound. User actions are not handled here; they are forwarded to the
 * OnCommentActionListener and the pictures listener when those are set. Replies appear through a
 * per-row ReplyListAdapter whose visible slice grows on each tap of a preview label. The shown
 * count is written back onto the CommentBean, so a rebound row keeps its expansion.
 */
package com.renvemex.neo.common.View.Comment.CommentList;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.common.View.PicturesView.CustomPicturesView;
import com.renvemex.neo.common.View.PicturesView.PicturesLayoutType;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.TextFormatter;
import com.renvemex.neo.util.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private boolean darkMode;
    /**
     * Lets the user delete any reply on diary comments, whatever its author.
     */
    private boolean canManage;
    private CustomPicturesView.OnPictureClickListener picturesListener;
    /**
     * Passed on to the delete-reply confirmation.
     */
    private BasePresenter activity;
    /**
     * Decides whether star ratings are shown and whether replies can be deleted.
     */
    private CommentableType commentableType;
    private OnCommentActionListener commentListener;

    /**
     * Callbacks for row actions; each one fires only when a listener has been set.
     */
    public interface OnCommentActionListener {
        void onUserClick(UserBean user);

        void onReplyReply(CommentBean reply);

        void onReplyComment(CommentBean comment);

        void onLikeClick(CommentBean comment);
    }

    public CommentListAdapter() {
        super(R.layout.item_content_item_detail_comment);
    }

    /**
     * Runs on every bind, including recycled rows, so most branches set visibility both ways to
     * clear state left by a previous comment.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, final CommentBean bean) {
        RCImageView imgvHead = helper.getView(R.id.imgv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        CustomChildrenAgeView cvChildrenAge = helper.getView(R.id.cv_children_age);
        CustomStarView starView = helper.getView(R.id.star_view);
        final CustomHighlightTextView tvContent = helper.getView(R.id.tv_content);
        CustomPicturesView cpvPicture = helper.getView(R.id.cpv_picture);
        RCRelativeLayout layoutTopFlag = helper.getView(R.id.layout_top_flag);
        RelativeLayout layoutLike = helper.getView(R.id.layout_like);
        ImageView imgvLike = helper.getView(R.id.imgv_like);
        TextView tvLikeCount = helper.getView(R.id.tv_like_count);
        LinearLayout layoutReply = helper.getView(R.id.layout_reply);
        RecyclerView rvReply = helper.getView(R.id.rv_reply);
        TextView tvReplyPreview = helper.getView(R.id.tv_reply_preview);

        // Avatar, name and children ages are refreshed only when a commenter exists; children ages
        // are capped at two entries.
        if (bean.getCommenter() != null) {
            ImageLoader.loadImage(imgvHead, bean.getCommenter().getHeadimgurl());
            tvName.setText(bean.getCommenter().getNickname());
            cvChildrenAge.setDataWithLimit(bean.getCommenter().getChildren(), 2);
            tvName.requestLayout();

            imgvHead.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    if (commentListener != null) {
                        commentListener.onUserClick(bean.getCommenter());
                    }
                }
            });

            imgvHead.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    if (commentListener != null) {
                        commentListener.onUserClick(bean.getCommenter());
                    }
                }
            });
        }

        // Stars appear only for content-item comments with a positive rating; a zero or negative
        // rating hides them.
        if (commentableType == CommentableType.ContentItem && bean.getCurStar() > 0) {
            VisibleUtils.setVISIBLE(starView);
            starView.setStarRating(bean.getCurStar());
        }
        else {
            VisibleUtils.setGONE(starView);
        }

        // The content colour depends on dark mode; the light-mode colour is given as a raw
        // resource id.
        tvContent.setTextColor(ResUtils.getColor(darkMode ? R.color.text_white_gray : 2131099710));

        // Whitespace-only content hides both the text and the top flag; getContent must be
        // non-null here because trim is called on it.
        if (TextUtils.isEmpty(bean.getContent().trim())) {
            VisibleUtils.setGONE(tvContent);
            VisibleUtils.setGONE(layoutTopFlag);
        }
        else {
            String showContent = TextFormatter.formatComment(bean.getContent());

            // Pinned comments get two full-width spaces prepended and show the top flag.
            if (bean.isTop()) {
                showContent = "　　" + showContent;
                VisibleUtils.setVISIBLE(layoutTopFlag);
            }
            else {
                VisibleUtils.setGONE(layoutTopFlag);
            }

            final String content = showContent;
            // A missing created time falls back to a fixed text; the time label is joined to the
            // content with an en-quad space and highlighted.
            final String addition = TextUtils.isEmpty(bean.getCreatedFormat())
                    ? "刚刚"
                    : bean.getCreatedFormat();
            showContent = content + "\u2000" + addition;

            tvContent.setText(showContent);
            tvContent.setHightlightText(addition);
            VisibleUtils.setVISIBLE(tvContent);

            final String newContent = showContent;
            // baseLength is the end offset of content plus time, and afterLength is the end of the
            // content alone; for example, 20 characters of content and a 5-character time give 26
            // and 20.
            final int baseLength = newContent.length();
            final int afterLength = content.length();
            // If the time would not fit on the content's last line, move it to a line of its own
            tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // The layout is null until the view is measured, so the listener stays
                    // registered until then and removes itself after the first real layout pass.
                    if (tvContent.getLayout() != null) {
                        tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int lineCountBefore = tvContent.getLayout().getLineForOffset(baseLength);
                        int lineCountAfter = tvContent.getLayout().getLineForOffset(afterLength);
                        // Different line indices mean the time wrapped away from the content's
                        // last line, so the separator is swapped for a newline; the highlight set
                        // earlier still targets the same time text.
                        if (lineCountBefore != lineCountAfter) {
                            String newContent = content + "\n" + addition;
                            tvContent.setText(newContent);
                        }
                    }
                }
            });
        }

        // Thumbnail and full-size lists are passed separately; picture clicks are relayed only
        // when a pictures listener is set.
        if (!ArrayAndListUtils.isListEmpty(bean.getPics())) {
            cpvPicture.setData(
                    bean.getThumbImages(),
                    bean.getFileImages(),
                    PicturesLayoutType.TypeBmy);
            cpvPicture.setCallback((v, srcs, imgvList) -> {
                if (picturesListener != null) {
                    picturesListener.onPictureClick(v, srcs, imgvList);
                }
            });
            VisibleUtils.setVISIBLE(cpvPicture);
        }
        else {
            VisibleUtils.setGONE(cpvPicture);
        }

        // The liked state takes priority over dark mode when choosing the icon; otherwise the
        // default icon is used in light mode.
        int srcId = 2131232819;
        if (bean.isLiked()) {
            srcId = 2131232817;
        }
        else if (darkMode){
            srcId = 2131232816;
        }

        imgvLike.setImageResource(srcId);
        tvLikeCount.setTextColor(ResUtils.getColor(darkMode ? R.color.text_like_black_blue : R.color.text_black));
        int likesCount = bean.getLikesCount();
        // A zero count hides the label rather than showing 0.
        if (likesCount > 0) {
            tvLikeCount.setText(likesCount + "");
            VisibleUtils.setVISIBLE(tvLikeCount);
        }
        else {
            VisibleUtils.setGONE(tvLikeCount);
        }
        layoutLike.setOnClickListener(v -> {
            if (commentListener != null) {
                commentListener.onLikeClick(bean);
            }
        });

        bindReplies(bean, layoutReply, rvReply, tvReplyPreview);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    public void setPicturesListener(CustomPicturesView.OnPictureClickListener picturesListener) {
        this.picturesListener = picturesListener;
    }

    public void setActivity(BasePresenter activity) {
        this.activity = activity;
    }

    public void setCommentableType(CommentableType commentableType) {
        this.commentableType = commentableType;
    }

    public void setOnCommentListener(OnCommentActionListener commentListener) {
        this.commentListener = commentListener;
    }



    /**
     * Builds a fresh ReplyListAdapter for this comment on every bind and attaches it to the row's
     * nested RecyclerView. Backgrounds are coloured before the empty check, so both views match
     * the theme even while hidden.
     */
    private void bindReplies(final CommentBean bean, LinearLayout layoutReply, final RecyclerView rvReply, final TextView tvReplyPreview) {
        int bgColorResId = this.darkMode ? R.color.bg_black_blue_light : R.color.bg_gray_dark;
        rvReply.setBackgroundColor(ResUtils.getColor(bgColorResId));
        tvReplyPreview.setBackgroundColor(ResUtils.getColor(bgColorResId));

        final List<CommentBean> replies = bean.getReplies();
        if (ArrayAndListUtils.isListEmpty(replies)) {
            VisibleUtils.setGONE(layoutReply);
            return;
        }

        final ReplyListAdapter replyAdapter = new ReplyListAdapter(bean, this.darkMode);
        // Positions index bean.getReplies() directly, which works because the adapter always holds
        // a leading slice of that list. Tapping your own reply answers the parent comment instead
        // of yourself.
        replyAdapter.setOnItemClickListener((adapterObj, view, position) -> {
            CommentBean subReply = bean.getReplies().get(position);
            UserBean subReplyCommenter = subReply.getCommenter();
            if (commentListener != null) {
                if (UserManager.isSelf(subReplyCommenter.getId())) {
                    commentListener.onReplyComment(bean);
                } else {
                    commentListener.onReplyReply(subReply);
                }
            }
        });
        // Deletion is offered only on diary comments, and only to managers or the reply's author;
        // the long press is consumed either way.
        replyAdapter.setOnItemLongClickListener((adapterObj, view, position) -> {
            CommentBean reply = replyAdapter.getData().get(position);
            UserBean replyCommenter = reply.getCommenter();
            boolean isHandleReplyMyself = UserManager.isSelf(replyCommenter.getId());
            boolean canHandleReply = commentableType == CommentableType.Diary;
            if (canHandleReply && (canManage || isHandleReplyMyself)) {
                AppHelper.confirmDeleteReply(activity, reply);
            }
            return true;
        });
        // Each tap on the preview label grows the shown list through expandReplies.
        tvReplyPreview.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                expandReplies(bean, replyAdapter, tvReplyPreview);
            }
        });

        rvReply.setLayoutManager(new LinearLayoutManager(this.mContext));
        rvReply.setAdapter(replyAdapter);

        VisibleUtils.setVISIBLE(layoutReply);
        // The initial slice is chosen only after the adapter is attached, so setNewData fills the
        // visible list.
        setupReplyPreview(bean, tvReplyPreview, replyAdapter);
    }

    /**
     * Adds replies on top of what the adapter already holds. For example, with 12 replies and 2
     * shown, the first tap shows 7 and keeps the label, and the second tap reaches 12 and hides
     * the label.
     */
    private void expandReplies(final CommentBean bean, final ReplyListAdapter replyAdapter, TextView tvReplyPreview) {
        int allLimit = bean.getReplies().size();
        // Each click reveals up to five more replies
        int onceLimit = 5;
        int nowLimit = onceLimit + replyAdapter.getData().size();
        if (allLimit > nowLimit) {
            List<CommentBean> rep = bean.getReplies().subList(0, nowLimit);
            this.setReplyData(bean, rep, replyAdapter);
            tvReplyPreview.setText("展开更多回复");
            VisibleUtils.setVISIBLE(tvReplyPreview);
        }
        else {
            this.setReplyData(bean, bean.getReplies(), replyAdapter);
            VisibleUtils.setGONE(tvReplyPreview);
        }
    }

    /**
     * The initial count is the larger of the configured limit (2 when the config value is null or
     * not positive) and the count stored on the bean, so expansions survive rebinding. For
     * example, with 7 replies, no config value and nothing stored, 2 replies are shown and the
     * label offers the other 5.
     */
    private void setupReplyPreview(CommentBean bean, TextView tvReplyPreview, ReplyListAdapter replyAdapter) {
        if (!ArrayAndListUtils.isListEmpty(bean.getReplies())) {
            Integer replyPouplarLimit = ConfigManager.getInstance().getCommentsRepliesLength();
            int limit = 2;
            if (replyPouplarLimit != null && replyPouplarLimit > 0) {
                limit = replyPouplarLimit;
            }
            int preShowReplyCount = Math.max(bean.getShowReplyCount(), limit);

            int allLimit = bean.getReplies().size();
            if (allLimit > preShowReplyCount) {
                List<CommentBean> rep = bean.getReplies().subList(0, preShowReplyCount);
                this.setReplyData(bean, rep, replyAdapter);
                tvReplyPreview.setText("展开 " + (allLimit - preShowReplyCount) + " 条回复");
                VisibleUtils.setVISIBLE(tvReplyPreview);
            }
            else {
                this.setReplyData(bean, bean.getReplies(), replyAdapter);
                VisibleUtils.setGONE(tvReplyPreview);
            }
        }
    }

    /**
     * Every change to the shown replies goes through here, so the bean's showReplyCount matches
     * the adapter; setupReplyPreview relies on this when the row is rebound.
     */
    private void setReplyData(CommentBean bean, List<CommentBean> replies, ReplyListAdapter replyAdapter) {
        replyAdapter.setNewData(replies);
        bean.setShowReplyCount(replies.size());
    }

}
