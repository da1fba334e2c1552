/*
 * Card view for one vote in a list. setData stores the vote and its source type, picks the PK
 * layout or the normal layout, and then fills the author row, start time, up to two comment
 * previews and the participation line. Click listeners are registered once at construction and
 * read the current vote and listener fields when clicked, so rebinding a recycled card needs no
 * new listeners. The listener from setOnVoteItemViewListener receives card, detail, comment, join
 * and both PK side taps.
 */
package com.renvemex.neo.module.Vote.view.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteFromType;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class VoteItemView extends LinearLayout {

    /**
     * These hold the last bound vote and source; the bind methods and every click handler read
     * them.
     */
    private VoteFromType fromType;
    private VoteBean vote;
    private VoteItemListener listener;

    private RCRelativeLayout itemLayout;

    private LinearLayout normalLayout;
    private RCRelativeLayout imageLayout;
    private CustomRatioImageView coverImage;
    private TextView titleWithImage;
    private TextView titleNoImage;

    private LinearLayout pkLayout;
    private VotePkView pkView;

    private LinearLayout userLayout;
    private RCImageView userAvatar;
    private TextView userName;
    private CustomChildrenAgeView childrenAge;
    private LinearLayout emptyUserLayout;

    private TextView startAt;

    private TextView participationText;
    private TextView voteButton;
    private RCRelativeLayout resultLayout;

    // comment
    private LinearLayout detailLayout;
    private LinearLayout comment1Layout;
    private LinearLayout comment2Layout;
    private RCImageView commenter1Avatar;
    private RCImageView commenter2Avatar;
    private TextView comment1Content;
    private TextView comment2Content;

    private TextView statusText;

    private RelativeLayout votedLayout;

    private LinearLayout ownerLayout;
    private LinearLayout commentButton;
    private LinearLayout joinButton;

    public VoteItemView(Context context) {
        this(context, null);
    }

    public VoteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the card and looks up every child view once. Both content layouts start hidden
     * until setData picks one of them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(2131558952, this, true);

        itemLayout = findViewById(R.id.item_layout);

        normalLayout = findViewById(R.id.normal_layout);
        imageLayout = findViewById(R.id.image_layout);
        coverImage = findViewById(R.id.cover_image);
        titleWithImage = findViewById(R.id.title_with_image);
        titleNoImage = findViewById(R.id.title_no_image);

        pkLayout = findViewById(R.id.pk_layout);
        pkView = findViewById(R.id.pk_view);

        participationText = findViewById(R.id.participation);
        voteButton = findViewById(R.id.vote_btn);
        resultLayout = findViewById(R.id.vote_result_layout);

        userLayout = findViewById(R.id.user_layout);
        emptyUserLayout = findViewById(R.id.empty_user_layout);
        userAvatar = findViewById(R.id.iv_user);
        userName = findViewById(R.id.tv_vote_user);
        childrenAge = findViewById(R.id.children_view);
        startAt = findViewById(R.id.tv_created_at);

        detailLayout = findViewById(R.id.detail_layout);
        comment1Layout = findViewById(R.id.comment1_layout);
        comment2Layout = findViewById(R.id.comment2_layout);
        commenter1Avatar = findViewById(R.id.commenter1_iv);
        commenter2Avatar = findViewById(R.id.commenter2_iv);
        comment1Content = findViewById(R.id.comment1_content);
        comment2Content = findViewById(R.id.comment2_content);

        statusText = findViewById(R.id.tv_vote_status);
        votedLayout = findViewById(R.id.voted_layout);

        ownerLayout = findViewById(R.id.line_owner);
        commentButton = findViewById(R.id.layout_comment);
        joinButton = findViewById(R.id.layout_poll);

        VisibleUtils.setGONE(normalLayout, pkLayout);
        setListeners();
    }

    /**
     * For a normal vote with pictures, the large URL of the first picture becomes the cover and
     * the title goes beside it. Without pictures, the image area is hidden and the text-only title
     * is used.
     */
    private void bindNormal() {
        VisibleUtils.setVISIBLE(normalLayout);
        VisibleUtils.setGONE(pkLayout);

        if (!ArrayAndListUtils.isListEmpty(vote.getPics())) {
            VisibleUtils.setVISIBLE(imageLayout);
            ImageLoader.loadBigImage(coverImage, vote.getPics().get(0).getLarge());
            VisibleUtils.setGONE(titleNoImage);
            titleWithImage.setText(vote.getTitle());
        } else {
            VisibleUtils.setGONE(imageLayout);
            VisibleUtils.setVISIBLE(titleNoImage);
            titleNoImage.setText(vote.getTitle());
        }

        // The action area is reset first and then set by source. OWN shows results and owner
        // controls, JOIN shows results, and any other source depends on the end and voted states.
        // An open vote the user has not voted on shows only the vote button; after voting it shows
        // the voted mark and the results. An ended vote always shows results and adds the voted
        // mark only if the user voted.
        VisibleUtils.setGONE(voteButton, resultLayout, votedLayout, ownerLayout);
        if (fromType == VoteFromType.OWN) {
            VisibleUtils.setVISIBLE(resultLayout, ownerLayout);
        } else if (fromType == VoteFromType.JOIN) {
            VisibleUtils.setVISIBLE(resultLayout);
        } else {
            if (vote.isEnd()) {
                VisibleUtils.setVISIBLE(resultLayout);
                if (vote.isVoteState()) {
                    VisibleUtils.setVISIBLE(votedLayout);
                }
            } else {
                if (vote.isVoteState()) {
                    VisibleUtils.setVISIBLE(votedLayout, resultLayout);
                } else {
                    VisibleUtils.setVISIBLE(voteButton);
                }
            }
        }
    }

    /**
     * For a PK vote, the content is handed to VotePkView and the whole action area is hidden,
     * whatever the source type.
     */
    private void bindPk() {
        VisibleUtils.setGONE(normalLayout);
        VisibleUtils.setVISIBLE(pkLayout);

        pkView.setData(vote);

        VisibleUtils.setGONE(voteButton, resultLayout, votedLayout, ownerLayout);
    }

    private void setListeners() {
        itemLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null && vote != null) {
                    listener.onVoteClick(vote);
                }
            }
        });
        commentButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null && vote != null) {
                    listener.onCommentClick(vote);
                }
            }
        });
        joinButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null && vote != null) {
                    listener.onJoinClick(vote);
                }
            }
        });

        detailLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null && vote != null) {
                    listener.onVoteClick(vote);
                }
            }
        });

        // Tapping either PK side opens the vote like a card tap; no vote is cast from the list.
        pkView.setOnVotePkViewListener(new VotePkView.VotePkViewListener() {
            @Override
            public void onRightVote() {
                if (listener != null && vote != null) {
                    listener.onVoteClick(vote);
                }
            }

            @Override
            public void onLeftVote() {
                if (listener != null && vote != null) {
                    listener.onVoteClick(vote);
                }
            }
        });
    }

    /**
     * The user id is read without a null check on the user, so the vote must carry a user object.
     */
    public void setData(VoteBean vote, VoteFromType fromType) {
        this.vote = vote;
        this.fromType = fromType;

        if (vote.isTypePk()) {
            bindPk();
        } else {
            bindNormal();
        }

        UserBean user = vote.getUser();
        // An empty user id shows the placeholder author row instead of the avatar, name and child
        // ages; at most 2 children are shown.
        if (TextUtils.isEmpty(user.getId())) {
            VisibleUtils.setVISIBLE(emptyUserLayout);
            VisibleUtils.setGONE(userLayout);
        } else {
            VisibleUtils.setVISIBLE(userLayout);
            VisibleUtils.setGONE(emptyUserLayout);

            ImageLoader.loadUserImage(userAvatar, user.getHeadimgurl());
            userName.setText(user.getNickname());
            childrenAge.setDataWithLimit(user.getChildren(), 2);
        }

        startAt.setText(vote.getStartAtText());

        // Both comment rows are hidden first, so a recycled card never keeps previews from an
        // earlier vote. With one comment only the first row shows, and with two or more only the
        // first two are used. A commenter without a user object leaves that avatar unchanged.
        VisibleUtils.setGONE(comment1Layout, comment2Layout);
        if (!ArrayAndListUtils.isListEmpty(vote.getComments())) {
            VisibleUtils.setVISIBLE(comment1Layout);
            CommentBean comment1 = vote.getComments().get(0);
            if (comment1.getCommenter() != null) {
                ImageLoader.loadUserImage(commenter1Avatar, comment1.getCommenter().getHeadimgurl());
            }
            comment1Content.setText(comment1.getContent());
            if (vote.getComments().size() > 1) {
                VisibleUtils.setVISIBLE(comment2Layout);
                CommentBean comment2 = vote.getComments().get(1);
                if (comment2.getCommenter() != null) {
                    ImageLoader.loadUserImage(commenter2Avatar, comment2.getCommenter().getHeadimgurl());
                }
                comment2Content.setText(comment2.getContent());
            }
        }


        // For example, a participation of 35 gives 已有35人参与了投票.
        String participation = "已有" + vote.getParticipation() + "人参与了投票";
        participationText.setText(participation);
    }

    /**
     * This only forwards to VotePkView.centerTitle. setData does not call it, so the list owner
     * must call it when the PK title needs re-centering.
     */
    public void refreshPk() {
        pkView.centerTitle();
    }

    public void setOnVoteItemViewListener(VoteItemListener listener) {
        this.listener = listener;
    }

    public interface VoteItemListener {
        void onVoteClick(VoteBean vote);

        void onJoinClick(VoteBean vote);

        void onCommentClick(VoteBean vote);
    }
}
