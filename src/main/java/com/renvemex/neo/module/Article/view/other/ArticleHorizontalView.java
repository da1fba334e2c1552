/*
 * Compound horizontal row that inflates its layout into itself and caches the child views once, at
 * construction. bindData then fills the cover, the title with optional keyword highlighting, the
 * read-count text and up to two tag chips. adjustCoverSize is a separate, optional call that makes
 * the cover square.
 */
package com.renvemex.neo.module.Article.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class ArticleHorizontalView extends LinearLayout {

    private RCImageView coverView;
    private CustomHighlightTextView titleView;
    private RCRelativeLayout firstTagLayout;
    private RCRelativeLayout secondTagLayout;
    private TextView firstTagView;
    private TextView secondTagView;
    private TextView readsView;

    public ArticleHorizontalView(Context context) {
        this(context, null);
    }

    public ArticleHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs exactly once for every construction
     * path.
     */
    public ArticleHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the inflated children become children of this view, and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_article_horizontal, this, true);
        coverView = (RCImageView) findViewById(R.id.cover);
        titleView = (CustomHighlightTextView) findViewById(R.id.title);
        firstTagLayout = (RCRelativeLayout) findViewById(R.id.first_tag_layout);
        secondTagLayout = (RCRelativeLayout) findViewById(R.id.second_tag_layout);
        firstTagView = (TextView) findViewById(R.id.first_tag);
        secondTagView = (TextView) findViewById(R.id.second_tag);
        readsView = (TextView) findViewById(R.id.read_count);
    }

    /**
     * Sets the width and the height to the same dimension value, which makes the cover square.
     * setLayoutParams is called again so that the new size takes effect.
     */
    public void adjustCoverSize() {
        int size = (int) ResUtils.getDimens(R.dimen.swipe_back_width_left_padding);

        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        coverView.setLayoutParams(layoutParams);
    }

    @SuppressLint("SetTextI18n")
    public void bindData(ArticleBean data, String searchKeywords) {
        // With a null cover no load is made, so a reused view keeps its previous image.
        if (data.getCover() != null) {
            ImageLoader.loadSmallImage(coverView, data.getCover().getLarge());
        }
        titleView.setText(data.getTitle());
        // A null or empty keyword skips highlighting and leaves the plain title.
        if (!TextUtils.isEmpty(searchKeywords)) {
            titleView.setHightlightText(searchKeywords);
        }

        // Appends a fixed suffix to the count; for example, 120 becomes "120人看过".
        String readsStr = data.getReadsCount() + "人看过";
        readsView.setText(readsStr);

        // With no tags, both chips are hidden. With one tag, only the first chip shows. With two
        // or more, the first two show and any further tags are ignored; for example, three tags
        // show tags 0 and 1.
        if (!ArrayAndListUtils.isListEmpty(data.getTags())) {
            TagBean firstTag = data.getTags().get(0);
            firstTagView.setText(firstTag.getName());
            VisibleUtils.setVISIBLE(firstTagLayout);

            if (data.getTags().size() >= 2) {
                TagBean secondTag = data.getTags().get(1);
                secondTagView.setText(secondTag.getName());
                VisibleUtils.setVISIBLE(secondTagLayout);
            } else {
                VisibleUtils.setGONE(secondTagLayout);
            }
        } else {
            VisibleUtils.setGONE(firstTagLayout, secondTagLayout);
        }
    }
}
