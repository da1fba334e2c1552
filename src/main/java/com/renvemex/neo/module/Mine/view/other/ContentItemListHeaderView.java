/*
 * Header for a user's book, movie or shop list, showing the author avatar and nickname, a type
 * icon, a count sentence, and an optional child status row. bindData fills the author part from
 * ContentItemListAllBean and picks the text and icon by ContentItemRealType. showChildStatus
 * reveals the status row with a child avatar and a label for the type. Taps on the author block go
 * to ContentItemListHeaderListener.onDetailClick.
 */
package com.renvemex.neo.module.Mine.view.other;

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
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListAllBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;

public class ContentItemListHeaderView extends LinearLayout {

    public interface ContentItemListHeaderListener {
        void onDetailClick();
    }

    /**
     * Read at tap time, so a listener set after inflation still receives taps.
     */
    private ContentItemListHeaderListener listener;

    private RCImageView avatarImage;
    private TextView nicknameText;
    private ImageView iconImage;
    private TextView countText;
    private LinearLayout detailContainer;
    /**
     * Keeps its layout visibility until showChildStatus makes it visible; no method here hides it
     * again.
     */
    private RelativeLayout statusRow;
    private ImageView statusIcon;
    private TextView statusText;

    public ContentItemListHeaderView(Context context) {
        this(context, null);
    }

    public ContentItemListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_content_item_list_header, this, true);

        avatarImage = (RCImageView) findViewById(R.id.iv_common_avatar);
        nicknameText = (TextView) findViewById(R.id.tv_common_nickname);
        iconImage = (ImageView) findViewById(R.id.iv_content_item_type);
        countText = (TextView) findViewById(R.id.tv_common_desc);
        detailContainer = (LinearLayout) findViewById(R.id.ll_common_author_info);
        statusRow = (RelativeLayout) findViewById(R.id.rl_common_status);
        statusIcon = (ImageView) findViewById(R.id.iv_common_child_avatar);
        statusText = (TextView) findViewById(R.id.tv_common_status);

        // Registered once at inflation; with a null listener the tap does nothing.
        detailContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onDetailClick();
                }
            }
        });
    }

    /**
     * A null user leaves the avatar and nickname as they were.
     */
    public void bindData(ContentItemRealType type, ContentItemListAllBean listAll) {
        UserBean user = listAll.getUser();
        if (user != null) {
            ImageLoader.loadSmallImage(avatarImage, user.getHeadimgurl());
            nicknameText.setText(user.getNickname());
        }

        // count
        String countDesc = "";
        int count = listAll.getCount();

        // type must be non-null, because a switch on a null enum throws. For example, Book with
        // count 3 gives "已读过3本" and the book icon. Any other type leaves the text empty and the
        // icon unchanged.
        switch (type) {
            case Book:
                countDesc = "已读过" + count + "本";
                iconImage.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_content_book));
                break;
            case Movie:
                countDesc = "已看过" + count + "部";
                iconImage.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_content_movie));
                break;
            case Shop:
                countDesc = "已去过" + count + "个";
                iconImage.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_content_shop));
                break;
        }
        countText.setText(countDesc);
    }

    /**
     * Handles the same three types as bindData; any other type shows the row but keeps the
     * previous label.
     */
    public void showChildStatus(String childAvatar, ContentItemRealType type) {
        VisibleUtils.setVISIBLE(statusRow);

        ImageLoader.loadSmallImage(statusIcon, childAvatar);

        switch (type) {
            case Book:
                statusText.setText("孩子已读童书");
                break;
            case Movie:
                statusText.setText("孩子已看影视");
                break;
            case Shop:
                statusText.setText("孩子已去亲子游");
                break;
        }
    }

    public void setOnContentItemListHeaderViewListener(ContentItemListHeaderListener listener) {
        this.listener = listener;
    }

}
