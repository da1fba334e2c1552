/*
 * Shows a two-sided "PK" vote built from the first two options of a VoteBean. Before voting, it
 * shows two buttons whose clicks go to a VotePkViewListener. After voting, it shows each side's
 * text, a check on the chosen side, the percentages and a bar sized by the left share. setData
 * hides both sections and then reveals one, so repeated calls stay consistent. The view sends no
 * requests and changes only through setData, so the listener's owner has to vote and then call
 * setData again to show results.
 */
package com.renvemex.neo.module.Vote.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteOptionBean;

public class VotePkView extends LinearLayout {

    private TextView titleView;
    private LinearLayout optionsLayout;
    private TextView leftDesc, rightDesc;
    private TextView leftVoteButton, rightVoteButton;

    private LinearLayout votedLayout;
    private ImageView leftCheck, rightCheck;
    private TextView leftVotedText, rightVotedText;
    private TextView leftPercent, rightPercent;
    private RelativeLayout barContainer;
    private TextView leftBar, rightBar;

    private VoteBean vote;
    private VotePkViewListener listener;

    public VotePkView(Context context) {
        this(context, null);
    }

    public VotePkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VotePkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_vote_pk, this, true);
        this.titleView = findViewById(R.id.voteDetail_pk_title_textView);
        this.optionsLayout = findViewById(R.id.voteDetail_pk_options_layout);
        this.leftDesc = findViewById(R.id.voteDetail_pk_option_left_desc);
        this.rightDesc = findViewById(R.id.voteDetail_pk_option_right_desc);
        this.leftVoteButton = findViewById(R.id.voteDetail_pk_option_left_cardView);
        this.rightVoteButton = findViewById(R.id.voteDetail_pk_option_right_cardView);

        this.votedLayout = findViewById(R.id.voteDetail_pk_voted_layout);
        this.leftCheck = findViewById(R.id.voteDetail_pk_option_left_check_imageView);
        this.leftVotedText = findViewById(R.id.voteDetail_pk_option_left_content_textView);
        this.rightCheck = findViewById(R.id.voteDetail_pk_option_right_check_imageView);
        this.rightVotedText = findViewById(R.id.voteDetail_pk_option_right_content_textView);
        this.leftPercent = findViewById(R.id.voteDetail_pk_option_left_value_textView);
        this.rightPercent = findViewById(R.id.voteDetail_pk_option_right_value_textView);
        this.barContainer = findViewById(R.id.voteDetail_pk_bar_layout);
        this.leftBar = findViewById(R.id.voteDetail_pk_bar_option_left_value);
        this.rightBar = findViewById(R.id.voteDetail_pk_bar_option_right_value);

        // Both sections stay hidden until setData picks one.
        VisibleUtils.setGONE(votedLayout, optionsLayout);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // Clicks do nothing while no listener is set.
        leftVoteButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onLeftVote();
                }
            }
        });

        rightVoteButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onRightVote();
                }
            }
        });
    }

    /**
     * Otherwise the title keeps the gravity given by the layout.
     */
    public void centerTitle() {
        titleView.setGravity(Gravity.CENTER);
    }

    @SuppressLint("SetTextI18n")
    public void setData(VoteBean vote) {
        // With fewer than two options the view is left as it was, including the stored vote and
        // the visible sections. Any options after the second are ignored.
        if (ArrayAndListUtils.isListEmpty(vote.getOptions()) || vote.getOptions().size() < 2) {
            return;
        }

        this.vote = vote;
        this.titleView.setText(this.vote.getTitle());

        // The vote-level flag picks which section to show. Each option's own flag marks the side
        // the user chose.
        boolean voteState = this.vote.isVoteState();
        VoteOptionBean leftOptionBean = this.vote.getOptions().get(0);
        VoteOptionBean rightOptionBean = this.vote.getOptions().get(1);

        String leftDescStr = leftOptionBean.getDesc();
        String leftOptionStr = leftOptionBean.getContent();
        int leftPercentVal = leftOptionBean.getPercent();
        boolean leftVoteState = leftOptionBean.isVoteState();

        String rightDescStr = rightOptionBean.getDesc();
        String rightOptionStr = rightOptionBean.getContent();
        int rightPercentVal = rightOptionBean.getPercent();
        boolean rightVoteState = rightOptionBean.isVoteState();

        this.leftDesc.setText(leftDescStr);
        this.rightDesc.setText(rightDescStr);

        VisibleUtils.setGONE(votedLayout, optionsLayout);
        if (voteState) {
            VisibleUtils.setVISIBLE(votedLayout);
            // Both checks are cleared first so that a side chosen in an earlier call does not stay
            // marked.
            VisibleUtils.setGONE(leftCheck, rightCheck);
            if (leftVoteState) {
                VisibleUtils.setVISIBLE(leftCheck);
                // The chosen side's content is wrapped with a "selected" prefix and corner
                // brackets; for example, option "Cats" becomes 已选「Cats」.
                this.leftVotedText.setText("已选「" + leftOptionStr + "」");
            } else {
                this.leftVotedText.setText(leftOptionStr);
            }
            // The integer percent is shown with a sign; for example, 63 becomes "63%".
            this.leftPercent.setText(leftPercentVal + "%");

            if (rightVoteState) {
                VisibleUtils.setVISIBLE(rightCheck);
                this.rightVotedText.setText("已选「" + rightOptionStr + "」");
            } else {
                this.rightVotedText.setText(rightOptionStr);
            }
            this.rightPercent.setText(rightPercentVal + "%");

            // Posting waits until the container has been laid out, because getWidth returns 0
            // before layout.
            this.barContainer.post(() -> {
                int barContainerWidth = barContainer.getWidth();

                // Integer math truncates. For example, width 1000 at 63% gives 630 px, and width
                // 333 at 50% gives 16650 / 100 = 166 px. Only the left bar is sized here.
                int leftBarWidth = barContainerWidth * leftPercentVal / 100;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftBar.getLayoutParams();
                // The cast holds only while leftBar's parent is a RelativeLayout.
                layoutParams.width = leftBarWidth;
                leftBar.setLayoutParams(layoutParams);
            });
        } else {
            VisibleUtils.setVISIBLE(optionsLayout);
            // Before voting, the buttons show the option contents, and the desc views set above
            // describe each side.
            this.leftVoteButton.setText(leftOptionStr);
            this.rightVoteButton.setText(rightOptionStr);
        }
    }

    public void setOnVotePkViewListener(VotePkViewListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two pre-vote buttons. The vote itself is up to the implementer.
     */
    public interface VotePkViewListener {
        void onLeftVote();

        void onRightVote();
    }
}
