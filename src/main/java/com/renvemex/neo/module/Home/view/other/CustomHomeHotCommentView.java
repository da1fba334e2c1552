/*
 * Composite view for a home hot-comment card. Its constructor inflates the layout into itself and
 * keeps references to the child views. Those are an avatar and user name, a first star row with
 * description and score, and a cover with title plus a second star row and score.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.gcssloop.widget.RCImageView;

public class CustomHomeHotCommentView extends LinearLayout {
    /**
     * First group of child references, looked up once in initView; all are null until the
     * constructor has run it.
     */
    private RCImageView avatarView;
    private TextView userNameView;
    private CustomStarView firstStarView;
    private TextView firstDescView;
    private TextView firstScoreView;

    /**
     * Second group of child references, resolved in the same initView pass as the first group.
     */
    private CustomRatioImageView coverView;
    private TextView titleView;
    private CustomStarView secondStarView;
    private TextView secondScoreView;

    public CustomHomeHotCommentView(Context context) {
        this(context, null);
    }

    public CustomHomeHotCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHomeHotCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflated with attachToRoot true, so the layout's root becomes a child of this LinearLayout
     * before findViewById searches it; the attrs argument is not read.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558534, this, true);
        avatarView = findViewById(R.id.riv_avatar);
        userNameView = findViewById(R.id.tv_user_name);
        firstStarView = findViewById(R.id.csv_first_star);
        firstDescView = findViewById(R.id.tv_first_desc);
        firstScoreView = findViewById(R.id.tv_first_score);
        coverView = findViewById(R.id.criv_cover);
        titleView = findViewById(R.id.tv_title);
        secondStarView = findViewById(R.id.csv_second_star);
        secondScoreView = findViewById(R.id.tv_second_score);
    }
}
