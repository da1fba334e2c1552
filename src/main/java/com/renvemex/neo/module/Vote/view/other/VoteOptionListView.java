/*
 * Shows a vote's options in a list that never scrolls by itself. Before voting, the user picks one
 * option (single-choice) or toggles several (multi-choice), and the selected option ids are
 * submitted through the host presenter. bindData is the entry point: it stores the vote, the
 * canVote flag and the presenter, builds a new adapter, and reveals either the vote button or the
 * voted section unless the vote has ended. Selection is kept as flags on the VoteOptionBean
 * objects, which item clicks set and submitVote reads back. When the request returns a vote,
 * bindData runs again with it, so the view redraws from the server's copy.
 */
package com.renvemex.neo.module.Vote.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.VoteCallback;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteOptionBean;
import com.renvemex.neo.module.Vote.view.VoteDetailActivity;
import com.renvemex.neo.module.Vote.view.adapter.VoteOptionAdapter;
import com.renvemex.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VoteOptionListView extends LinearLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private LinearLayout voteButtonLayout;
    private LinearLayout votedLayout;
    private TextView hintView;

    private VoteBean vote;
    private boolean canVote;
    private BasePresenter requestHost;

    private VoteOptionAdapter optionAdapter;

    public VoteOptionListView(Context context) {
        this(context, null);
    }

    public VoteOptionListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteOptionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_vote_option_list, this, true);
        this.titleView = findViewById(R.id.voteOptionListView_title_textView);
        this.recyclerView = findViewById(R.id.recyclerView);

        this.voteButtonLayout = findViewById(R.id.voteOptionListView_voteButton_layout);
        this.votedLayout = findViewById(R.id.voteOptionListView_voted_layout);
        this.hintView = findViewById(R.id.voteOptionListView_hint_textView);

        this.voteButtonLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                submitVote();
            }
        });

        this.votedLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The detail screen opens only for a vote already cast, and only when canVote is
                // set.
                if (vote.isVoteState() && canVote) {
                    openVoteDetail();
                }
            }
        });

        // All four sections start hidden. bindData decides which ones to show.
        VisibleUtils.setGONE(titleView, voteButtonLayout, votedLayout, hintView);
    }

    private void setupOptionList() {
        // The mode flags are passed in only when the adapter is built, so each bind creates a new
        // adapter that matches the current vote.
        optionAdapter = new VoteOptionAdapter(canVote, vote.isVoteState(), vote.getVoteType().isSingle(), vote.isEnd());
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Before voting, a tap changes the selection. Single-choice example: with A selected
            // among A, B and C, tapping C clears all three and then selects C. In multi-choice, a
            // tap only flips the tapped option. After voting, a tap opens the detail screen when
            // canVote is set.
            if (!vote.isVoteState()) {
                VoteOptionBean newItem = vote.getOptions().get(position);
                if (vote.getVoteType().isSingle()) {
                    for (VoteOptionBean voteOptionBean : vote.getOptions()) {
                        voteOptionBean.setSelected(false);
                    }
                    newItem.setSelected(true);
                } else {
                    newItem.setSelected(!newItem.isSelected());
                }
                // The same option list is passed back so the adapter redraws the changed selection
                // flags.
                optionAdapter.setNewData(vote.getOptions());
            } else if (canVote) {
                openVoteDetail();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off, so the list never scrolls on its own.
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(optionAdapter);
    }

    private void openVoteDetail() {
        if (vote != null) {
            VoteDetailActivity.startWithId(getContext(), vote.getId());
        }
    }

    private void submitVote() {
        // Nothing is sent until bindData has supplied both a presenter and a vote.
        if (requestHost == null) {
            return;
        }

        if (vote == null) {
            return;
        }

        // Ids are collected in option order from the selection flags that item clicks set.
        List<String> optionIds = new ArrayList<>();
        for (VoteOptionBean option : vote.getOptions()) {
            if (option.isSelected()) {
                optionIds.add(option.getId());
            }
        }

        if (ArrayAndListUtils.isListEmpty(optionIds)) {
            // An empty selection shows a toast asking for at least one choice, and no request is
            // made.
            ToastUtils.showToast("至少选择一项");
            return;
        }

        ApiRequests.submitVote(requestHost, vote.getId(), optionIds, canVote, new VoteCallback() {

            @Override
            public void onRequestFailed(boolean showLoading, String error) {
                // An error is shown only when the request reports that loading feedback was on.
                // Otherwise the failure is silent.
                if (showLoading) {
                    ToastUtils.showToast(error);
                }
            }

            @Override
            public void onVoteDetailLoaded(VoteBean vote) {
                // Rebinding with the returned vote resets visibility and rebuilds the adapter,
                // keeping the current canVote and presenter.
                bindData(vote, canVote, requestHost);
            }
        });
    }

    private void setStyleVote(boolean canVote) {
        // The title is shown only to users who may vote. The vote button is shown in either case.
        titleView.setVisibility(VisibleUtils.getVisibleOrGone(canVote));
        VisibleUtils.setVISIBLE(voteButtonLayout);
    }

    private void setStyleVoteAlready(boolean canVote) {
        VisibleUtils.setVISIBLE(votedLayout);
        // The voted section always appears here. The title and hint are added only when canVote is
        // set.
        if (canVote) {
            VisibleUtils.setVISIBLE(titleView, hintView);
        }
    }

    public void bindData(VoteBean vote, boolean canVote, BasePresenter requestHost) {
        // The style methods only turn sections on, so everything is hidden first to clear what the
        // previous bind showed.
        VisibleUtils.setGONE(titleView, voteButtonLayout, votedLayout, hintView);

        this.vote = vote;
        this.canVote = canVote;
        this.requestHost = requestHost;

        String title = vote.getTitleWithType();
        titleView.setText(title);

        setupOptionList();
        optionAdapter.setNewData(this.vote.getOptions());

        // An ended vote reveals no title, no button and no voted section, only the option list.
        if (!vote.isEnd()) {
            if (vote.isVoteState()) {
                setStyleVoteAlready(canVote);
            } else {
                setStyleVote(canVote);
            }
        }
    }
}
