/*
 * Renders one diary book as a feed card: the author header, a cover with the diary count, a frame
 * previewing the first diary's picture or video and text, like users and action counts, up to
 * three tags, a view count and a comment preview. The constructors inflate the layout and cache
 * its child views. bindData then fills them from a DiaryBookNewBean and installs click handlers.
 * Those handlers pass the bound book, its user or its first diary to a
 * DiaryBookNewViewAdapter.OnDiaryBookNewClickListener. Every bindData call sets each section's
 * visibility again and creates new adapters and listeners, so calling it again with another book
 * rebinds the same instance.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.View.CustomLikeUsersView;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.view.adapter.CommentAdapter;
import com.renvemex.neo.module.Diary.view.adapter.TagNameAdapter;
import com.renvemex.neo.module.Diary.view.adapter.book.DiaryBookNewViewAdapter;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class DiaryBookNewView extends LinearLayout {

    /**
     * Root of the inflated layout; a click on it reports the whole book through
     * onDiaryBookNewClick.
     */
    private LinearLayout container;
    private DiaryTopUserView topUserView;

    // 封面容器
    private RCRelativeLayout picContainer;
    private CustomSquareImageView coverImage;
    private TextView diariesCountText;

    // 第一篇frame
    private RCRelativeLayout diaryContainer;
    private TextView dayText;

    /**
     * The picture and video layouts share the preview frame; bindData makes at most one of them
     * visible and hides the other with INVISIBLE.
     */
    private RelativeLayout picLayout;
    private CustomSquareImageView picImage;
    private RelativeLayout videoLayout;
    private CustomSquareImageView videoImage;

    private TextView contentText;

    private CustomLikeUsersView likeUsersView;
    private DiaryLikeCommentForwardView actionView;

    private RecyclerView tagsRecycler;
    private TextView viewsCountText;

    private RecyclerView commentsRecycler;
    private TextView viewAllCommentsText;

    public DiaryBookNewView(Context context) {
        this(context, null);
    }

    public DiaryBookNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryBookNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_diary_book_new, this, true);
        container = (LinearLayout) findViewById(com.renvemex.basic.ui.R.id.ll_container);
        topUserView = (DiaryTopUserView) findViewById(R.id.top_user_view);
        picContainer = (RCRelativeLayout) findViewById(R.id.rl_pic_container);
        diaryContainer = (RCRelativeLayout) findViewById(R.id.rl_diary_container);
        picLayout = (RelativeLayout) findViewById(R.id.rl_pic);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        coverImage = (CustomSquareImageView) findViewById(R.id.iv_cover_image);
        picImage = (CustomSquareImageView) findViewById(R.id.ri_pic);
        videoImage = (CustomSquareImageView) findViewById(R.id.ri_video);
        diariesCountText = (TextView) findViewById(R.id.tv_diaries_count);
        dayText = (TextView) findViewById(R.id.tv_day);
        contentText = (TextView) findViewById(R.id.tv_content);
        likeUsersView = (CustomLikeUsersView) findViewById(R.id.likeUsersView);
        actionView = (DiaryLikeCommentForwardView) findViewById(R.id.action_view);
        tagsRecycler = (RecyclerView) findViewById(R.id.rv_tags);
        viewsCountText = (TextView) findViewById(R.id.tv_views_count);
        commentsRecycler = (RecyclerView) findViewById(R.id.rv_comments);
        viewAllCommentsText = (TextView) findViewById(R.id.tv_view_all_comments);
    }

    /**
     * showComments and showViewsCount only control visibility; useStartAt chooses which header
     * variant is shown. The listener may be null, and every handler checks it before calling.
     */
    public void bindData(DiaryBookNewBean bookBean, Context context, boolean showComments, boolean useStartAt,
                         boolean showViewsCount, DiaryBookNewViewAdapter.OnDiaryBookNewClickListener listener) {
        // 顶部用户
        if (bookBean.getUser() != null) {
            UserBean user = bookBean.getUser();
            // With useStartAt the header also gets the book's start text; both branches pass the
            // latest diary's publish time.
            if (useStartAt) {
                topUserView.setUserWithCreateInfo(user, bookBean.getStartAtText(), bookBean.getLatestDiaryPublishedAt());
            } else {
                topUserView.setUser(user, bookBean.getLatestDiaryPublishedAt());
            }
        }

        // 图片组合界面
        VisibleUtils.setGONE(picContainer, diaryContainer);
        // Both containers start GONE, so the cover block stays collapsed for a book with no
        // pictures; only the first picture is used as the cover.
        if (bookBean.getPics().size() > 0) {
            VisibleUtils.setVISIBLE(picContainer);
            // 更新封面
            ResourceBean coverPic = bookBean.getPics().get(0);
            ImageLoader.loadSmallImage(coverImage, coverPic.getWxApp());
            // For example, 12 diaries gives "共12篇日记".
            String diariesText = "共" + bookBean.getDiariesCount() + "篇日记";
            diariesCountText.setText(diariesText);
        }

        // These flags stay false when the book has no diaries and are passed to actionView as the
        // like and collect states.
        boolean isDiaryLiked = false;
        boolean isDiaryCollected = false;
        // 更新显示frame
        if (bookBean.getDiaries().size() >= 1) {
            DiaryBean diaryBean = bookBean.getDiaries().get(0);
            isDiaryLiked = diaryBean.isLiked();
            isDiaryCollected = diaryBean.isCollected();

            // 更新天数
            String day = diaryBean.getDay() == 0 ? "当天" : "第" + diaryBean.getDay() + "天";
            // A day of 0 shows "当天"; a day of 5 shows "第5天".
            dayText.setText(day);
            // 图片(优先显示图片) || 视频
            if (diaryBean.getPics().size() > 0) {
                // A picture takes priority, so the video thumbnail is shown only for a diary
                // without pictures.
                ResourceBean pic = diaryBean.getPics().get(0);
                ImageLoader.loadSmallImage(picImage, pic.getWxApp());
                VisibleUtils.setVISIBLE(picLayout);
                // INVISIBLE rather than GONE keeps the other layout's space in the frame.
                VisibleUtils.setINVISIBLE(videoLayout);
            } else if (diaryBean.getVideos().size() > 0) {
                VideoBean video = diaryBean.getVideos().get(0);
                ImageLoader.loadSmallImage(videoImage, video.getThumbnail());
                VisibleUtils.setVISIBLE(videoLayout);
                VisibleUtils.setINVISIBLE(picLayout);
            } else {
                VisibleUtils.setINVISIBLE(picLayout);
                VisibleUtils.setINVISIBLE(videoLayout);
            }
            // 内容
            if (!TextUtils.isEmpty(diaryBean.getContent())) {
                contentText.setText(TextFormatter.format(diaryBean.getContent()));
            } else {
                // Clearing the text removes content left by an earlier bind when this diary has
                // none.
                contentText.setText("");
            }
            VisibleUtils.setVISIBLE(diaryContainer, contentText);
        } else {
            // The frame keeps its space while empty, but the text line collapses.
            VisibleUtils.setINVISIBLE(diaryContainer);
            VisibleUtils.setGONE(contentText);
        }

        // Xx个赞
        likeUsersView.setLikeUsers(bookBean.getLikeUsers(), bookBean.getLikesCount());

        // 点赞 评论 转发
        actionView.updateState(bookBean.getLikesCount(), bookBean.getCommentsCount(), bookBean.getCollectsCount(),
                bookBean.getSharesCount(),
                isDiaryLiked, isDiaryCollected, false, false, false);

        // Tag
        final BaseQuickAdapter<TagBean, BaseViewHolder> tagNameAdapter = new TagNameAdapter();
        // When tags or event are present, the list puts the first diary's event first and its tags
        // after it.
        if (bookBean.isTagsAndEventEmpty()) {
            VisibleUtils.setGONE(tagsRecycler);
        } else {
            VisibleUtils.setVISIBLE(tagsRecycler);
            DiaryBean diaryBean = bookBean.getDiaries().get(0);
            List<TagBean> tagBeanList = new ArrayList<>();
            if (!diaryBean.isEventEmpty()) {
                tagBeanList.add(diaryBean.getEvent());
            }
            if (!diaryBean.isTagsEmpty()) {
                tagBeanList.addAll(diaryBean.getTags());
            }
            // For example, an event plus four tags makes five entries, and only the event and the
            // first two tags are kept.
            if (tagBeanList.size() > 3) {
                tagBeanList = tagBeanList.subList(0, 3);
            }
            // A new layout manager and adapter are set on every bind, so no tag items are carried
            // over from a previous book.
            tagsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            tagsRecycler.setAdapter(tagNameAdapter);
            tagNameAdapter.setNewData(tagBeanList);
        }

        // XX人看过
        viewsCountText.setText(bookBean.getViewsCount() + "人看过");
        // The text is always set; showViewsCount only decides VISIBLE or GONE.
        viewsCountText.setVisibility(VisibleUtils.getVisibleOrGone(showViewsCount));

        // 评论
        final BaseQuickAdapter<CommentBean, BaseViewHolder> commentAdapter = new CommentAdapter();
        // Comments are shown only when the list has items and the caller asked for them; otherwise
        // the list and the "view all" link both collapse.
        if (!ArrayAndListUtils.isListEmpty(bookBean.getComments()) && showComments) {
            commentsRecycler.setLayoutManager(new LinearLayoutManager(context));
            commentsRecycler.setAdapter(commentAdapter);
            commentAdapter.setNewData(bookBean.getComments());
            VisibleUtils.setVISIBLE(commentsRecycler);

            viewAllCommentsText.setText("查看全部" + bookBean.getCommentsCount() + "条评论");
            // The link shows only for more than three comments: a count of 10 shows "查看全部10条评论",
            // while a count of 3 hides it.
            viewAllCommentsText.setVisibility(VisibleUtils.getVisibleOrGone(bookBean.getCommentsCount() > 3));
        } else {
            VisibleUtils.setGONE(commentsRecycler, viewAllCommentsText);
        }

        // 点击逻辑
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDiaryBookNewClick(bookBean);
                }
            }
        });

        // 上方用户
        topUserView.setOnDiaryTopUserViewListener(new DiaryTopUserView.OnDiaryTopUserViewListener() {
            @Override
            public void onUserClick(UserBean user) {
                if (listener != null) {
                    // Passes the book's user, not the user given to the callback.
                    listener.onUserClick(bookBean.getUser());
                }
            }

            @Override
            public void onFollowClick(UserBean user) {
                if (listener != null) {
                    // A follow click in the header is reported as onDiaryBookNewLike with the
                    // book.
                    listener.onDiaryBookNewLike(bookBean);
                }
            }
        });

        // 中间点赞 评论 转发 单独处理
        actionView.setOnDiaryLikeCommentForwarClickListener(new DiaryLikeCommentForwardView.DiaryLikeCommentForwardListener() {
            @Override
            public void onShareClicked() {
                if (listener != null) {
                    listener.onDiaryBookNewShare(bookBean);
                }
            }

            @Override
            public void onLikeClicked() {
                // A like click reports the first diary through onDiaryClick, and does nothing when
                // the book has no diaries.
                if (listener != null && bookBean.getDiaries().size() >= 1) {
                    DiaryBean diaryBean = bookBean.getDiaries().get(0);
                    listener.onDiaryClick(diaryBean);
                }
            }

            @Override
            public void onCommentClicked() {
                if (listener != null) {
                    listener.onDiaryBookNewComment(bookBean);
                }
            }

            @Override
            public void onForwardClicked() {

            }
        });

        // 评论
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // A click on any comment opens the book, the same as a click on the card.
                    listener.onDiaryBookNewClick(bookBean);
                }
            }
        });

        // Tag
        tagNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The tag is looked up by position in the first diary's getTagEventList().
                    DiaryBean diaryBean = bookBean.getDiaries().get(0);
                    TagBean tagBean = diaryBean.getTagEventList().get(position);
                    // Position 0 is the event whenever one exists. For example, with an event and
                    // tags [a, b], position 0 calls onTagSelected with the event and position 1
                    // calls onTagClick with a.
                    if (position == 0) {
                        if (diaryBean.isEventEmpty()) {
                            listener.onTagClick(tagBean);
                        } else {
                            listener.onTagSelected(tagBean);
                        }
                    } else {
                        // position 不为0, 那参数List只有Tag
                        listener.onTagClick(tagBean);
                    }
                }
            }
        });
    }
}
