/*
 * Renders each vote comment as a BaseQuickAdapter row. convert fills the avatar, name, content,
 * like count and reply count, colors the row from the isVoted flag, and passes taps to the
 * VoteCommentListener set from outside. Replies go into a nested RecyclerView with its own
 * ReplyListAdapter and are shown in pages: updateReplyHint picks the first page from the comment's
 * stored show-reply count, and loadMoreReplies adds five per tap. setReplies writes the shown
 * count back into the CommentBean, so a rebound row keeps its page. convert reads isVoted on every
 * bind, so rows bound before a setVoted call keep their old colors until they are rebound.
 */
package com.renvemex.neo.module.Vote.view.other.comment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.Comment.CommentList.ReplyListAdapter;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

  /**
   * Callbacks that receive user actions from the rows; every call is skipped while no listener is
   * set.
   */
  public interface VoteCommentListener {

    /**
     * Receives the top-level comment, either from the reply button or from a tap on one of the
     * current user's own sub-replies.
     */
    void onReplyClick(CommentBean rootComment);

    /**
     * Receives the tapped sub-reply, only when someone other than the current user wrote it.
     */
    void onSubReplyClick(CommentBean subReply);

    /**
     * Fired by a tap on either the avatar or the name, with the comment's author.
     */
    void onAvatarClick(UserBean commenter);

    /**
     * The adapter does not change the liked state itself; the icon and count update only when the
     * row is rebound with a changed bean.
     */
    void onLikeClick(CommentBean comment);
  }

  private BasePresenter presenter;

  /**
   * Null until setOnVoteCommentListener is called; each click handler checks it before calling.
   */
  private VoteCommentListener voteCommentListener;
  /**
   * Picks the voted or not-voted color set in convert; false until setVoted is called.
   */
  private boolean isVoted;

  public CommentAdapter() {
    super(R.layout.item_vote_comment);
  }

  /**
   * Rows are recycled, so each branch below sets both states (visible or gone, listener or null)
   * so that nothing from the previously bound comment stays on the row.
   */
  @Override
  @SuppressLint("SetTextI18n")
  protected void convert(BaseViewHolder helper, CommentBean item) {

    View divider = helper.getView(R.id.separator_vote_comment);
    View dividerEdge = helper.getView(R.id.separator_vote_edge_commment);
    LinearLayout ll_container = (LinearLayout) helper.getView(com.renvemex.basic.ui.R.id.ll_container);
    RCImageView civ_avatar = helper.getView(R.id.civ_avatar);
    TextView tv_name = helper.getView(R.id.tv_name);
    TextView tv_content = helper.getView(R.id.tv_content);
    LinearLayout ll_like = helper.getView(R.id.ll_like);
    ImageView iv_like = helper.getView(R.id.iv_like);
    TextView tv_like = helper.getView(R.id.tv_like);
    LinearLayout ll_reply = helper.getView(R.id.ll_reply);
    ImageView civ_reply = helper.getView(R.id.iv_reply);
    TextView tv_reply = helper.getView(R.id.tv_reply);
    RCRelativeLayout rl_reply_container = helper.getView(R.id.rl_reply_container);
    RecyclerView rcv_replies = helper.getView(R.id.rcv_replies);
    TextView tv_reply_hint = helper.getView(R.id.tv_reply_hint);

    int colorMain = isVoted ? R.color._2AA876 : R.color._F9F9F9;
    int colorSub = isVoted ? R.color._E3E3E3 : R.color._F0F0F0;
    ll_container.setBackgroundColor(ResUtils.getColor(colorMain));
    rcv_replies.setBackgroundColor(ResUtils.getColor(colorSub));
    tv_reply_hint.setBackgroundColor(ResUtils.getColor(colorSub));

    // Both dividers are hidden first and exactly one is shown: the row at layout position 0 gets
    // the rounded drawable, and every other row gets the flat edge in the reply-area color.
    VisibleUtils.setGONE(divider, dividerEdge);
    boolean isFirstItem = helper.getLayoutPosition() == 0;
    if (isFirstItem) {
      VisibleUtils.setVISIBLE(divider);
      divider.setBackground(ResUtils.getDrawable(isVoted ? R.drawable.bg_rect_08ffffff_5 : R.drawable.bg_rect_f7f7f7_5));
    } else {
      VisibleUtils.setVISIBLE(dividerEdge);
      dividerEdge.setBackgroundColor(ResUtils.getColor(colorSub));
    }

    // With no commenter, the image, the name and both listeners are cleared, so a recycled row
    // neither shows nor fires for a previous author.
    if (item.getCommenter() != null) {
      ImageLoader.loadUserImage(civ_avatar, item.getCommenter().getHeadimgurl());
      tv_name.setText(item.getCommenter().getNickname());
      civ_avatar.setOnClickListener(new OnClickListener2() {
        @Override
        public void onClick2(View v) {
          if (voteCommentListener != null) {
            voteCommentListener.onAvatarClick(item.getCommenter());
          }
        }
      });

      tv_name.setOnClickListener(new OnClickListener2() {
        @Override
        public void onClick2(View v) {
          if (voteCommentListener != null) {
            voteCommentListener.onAvatarClick(item.getCommenter());
          }
        }
      });
    } else {
      civ_avatar.setImageDrawable(null);
      tv_name.setText("");
      civ_avatar.setOnClickListener(null);
      tv_name.setOnClickListener(null);
    }

    // Content is trimmed before the check, so null, "" and whitespace-only text such as "  " all
    // hide the view.
    if (item.getContent() == null || TextUtils.isEmpty(item.getContent().trim())) {
      VisibleUtils.setGONE(tv_content);
    } else {
      VisibleUtils.setVISIBLE(tv_content);
      tv_content.setText(item.getContent().trim());
    }

    iv_like.setImageResource(item.isLiked() ? R.drawable.icon_comment_like_red : R.drawable.icon_comment_like);
    // A count of zero hides the number and leaves only the icon; for example, 0 likes shows the
    // bare icon and 3 likes shows "3".
    if (item.getLikesCount() > 0) {
      tv_like.setText(item.getLikesCount() + "");
      VisibleUtils.setVISIBLE(tv_like);
    } else {
      VisibleUtils.setGONE(tv_like);
    }

    ll_like.setOnClickListener(v -> {
      if (voteCommentListener != null) {
        voteCommentListener.onLikeClick(item);
      }
    });

    // Same rule as likes: the reply count is shown only when it is positive.
    if (item.getRepliesCount() > 0) {
      tv_reply.setText(item.getRepliesCount() + "");
      VisibleUtils.setVISIBLE(tv_reply);
    } else {
      VisibleUtils.setGONE(tv_reply);
    }

    ll_reply.setOnClickListener(v -> {
      if (voteCommentListener != null) {
        voteCommentListener.onReplyClick(item);
      }
    });

    bindReplies(item, rl_reply_container, rcv_replies, tv_reply_hint);
  }

  /**
   * A new ReplyListAdapter is built on every bind, so its click and paging handlers close over the
   * comment now bound to this row. A comment with no replies, as judged by isListEmpty, hides the
   * whole reply box.
   */
  private void bindReplies(CommentBean item, RCRelativeLayout rl_reply_container, RecyclerView rcv_comment, TextView tv_reply_hint) {
    if (!ArrayAndListUtils.isListEmpty(item.getReplies())) {
      // 这是二级评论
      ReplyListAdapter replyListAdapter = new ReplyListAdapter(item, false);

      // 二级评论Item点击
      replyListAdapter.setOnItemClickListener((adapter, view, position) -> {
        // The position indexes the full replies list and not the adapter's data; this works
        // because the shown list is always a prefix, subList(0, n). Tapping your own sub-reply
        // goes to onReplyClick with the root comment.
        CommentBean clickSubComment = item.getReplies().get(position);
        UserBean commentUser = clickSubComment.getCommenter();
        if (voteCommentListener != null) {
          if (UserManager.isSelf(commentUser.getId())) {
            voteCommentListener.onReplyClick(item);
          } else {
            voteCommentListener.onSubReplyClick(clickSubComment);
          }
        }
      });

      // 二级评论item长按事件
      replyListAdapter.setOnItemLongClickListener((adapter, view, position) -> {
        CommentBean clickSubComment = replyListAdapter.getData().get(position);
        UserManager.isSelf(clickSubComment.getCommenter().getId());
        // Returning true consumes the long press so it is not also handled as a click.
        return true;
      });

      // Each tap on the hint reveals up to five more replies.
      tv_reply_hint.setOnClickListener(new OnClickListener2() {
        @Override
        public void onClick2(View v) {
          loadMoreReplies(item, replyListAdapter, tv_reply_hint);
        }
      });

      rcv_comment.setLayoutManager(new LinearLayoutManager(mContext));
      rcv_comment.setAdapter(replyListAdapter);

      VisibleUtils.setVISIBLE(rl_reply_container);
      // Shows the first page and sets the hint text for this comment.
      updateReplyHint(item, tv_reply_hint, replyListAdapter);
    } else {
      VisibleUtils.setGONE(rl_reply_container);
    }
  }

  /**
   * Extends the shown prefix by five. For example, with 12 replies and 3 shown, 12 > 8, so 8 are
   * shown and the hint stays; on the next tap 12 > 13 is false, so all 12 are shown and the hint
   * is hidden.
   */
  private void loadMoreReplies(CommentBean item, ReplyListAdapter replyListAdapter, TextView tv_reply_hint) {
    int countAll = item.getReplies().size();
    int countReplies = replyListAdapter.getData().size();
    if (countAll > countReplies + 5) {
      setReplies(item, item.getReplies().subList(0, countReplies + 5), replyListAdapter);
      tv_reply_hint.setText("展开更多回复");
      VisibleUtils.setVISIBLE(tv_reply_hint);
    } else {
      setReplies(item, item.getReplies(), replyListAdapter);
      VisibleUtils.setGONE(tv_reply_hint);
    }
  }

  /**
   * Shows getShowReplyCount replies, raised to 1 when the stored value is zero or negative. For
   * example, with 4 replies and a stored count of 0, 1 reply is shown and the hint offers the
   * remaining 3.
   */
  private void updateReplyHint(CommentBean item, TextView sub_reply_hint, ReplyListAdapter replyListAdapter) {
    if (!ArrayAndListUtils.isListEmpty(item.getReplies())) {
      int visibleCount = item.getShowReplyCount();
      if (visibleCount <= 0) {
        visibleCount = 1;
      }

      if (item.getReplies().size() > visibleCount) {
        setReplies(item, item.getReplies().subList(0, visibleCount), replyListAdapter);
        sub_reply_hint.setText("展开 " + (item.getReplies().size() - visibleCount) + " 条回复");
        VisibleUtils.setVISIBLE(sub_reply_hint);
      } else {
        setReplies(item, item.getReplies(), replyListAdapter);
        VisibleUtils.setGONE(sub_reply_hint);
      }
    }
  }

  /**
   * Storing the size makes the bean's show-reply count the record of how far this comment has been
   * expanded.
   */
  private void setReplies(CommentBean item, List<CommentBean> visibleList, ReplyListAdapter replyListAdapter) {
    replyListAdapter.setNewData(visibleList);
    item.setShowReplyCount(visibleList.size());
  }

  /**
   * Affects only rows bound after this call.
   */
  public void setVoted(boolean voted) {
    this.isVoted = voted;
  }

  public void setPresenter(BasePresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * May be null; all callbacks are then skipped.
   */
  public void setOnVoteCommentListener(VoteCommentListener voteCommentListener) {
    this.voteCommentListener = voteCommentListener;
  }
}
