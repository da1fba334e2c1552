/*
 * Shows the header of a profile homepage: cover, avatar, name, children, sex, city, follow counts,
 * reward balance, a preview of the latest diary, and counts of books, movies and parent-child
 * trips, and passes taps on these areas to a HomepageHeaderListener. The constructor inflates the
 * layout, hides the optional areas and binds the click handlers. The host then calls setUserData
 * for the profile and diary and setStatistics for the counts, in either order. Both calls write
 * isSelf, and the click handlers read user, isSelf and the cached counts, so a tap before these
 * calls sees a null user and zero counts. The diary block switches between expanded and collapsed
 * by moving the top margin of contentLayout.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class HomepageHeaderView extends RelativeLayout {

    /**
     * Stays null until setUserData runs, so the avatar handler checks it, while the follow,
     * followings and fans handlers pass it on even when it is null.
     */
    private UserBean user;
    /**
     * Set by both setUserData and setStatistics, so the later call decides it; it picks the "我的"
     * or "TA的" labels and changes how the content-type and diary footer taps are routed.
     */
    private boolean isSelf;

    private CustomRatioImageView coverImageView; // 封面
    private RCImageView avatarImageView; // 头像

    private ImageView talentIcon; // 达人icon

    private RCRelativeLayout editProfileLayout; // 编辑资料Layout
    private RCRelativeLayout followLayout;
    private ImageView followImage; // 关注
    private LinearLayout footerLayout;

    private TextView nicknameText; // 昵称

    private CustomChildrenAgeView childrenAgeView;

    private ImageView sexIcon;
    private TextView cityText; // 城市

    private LinearLayout talentLayout;
    private TextView talentText; // 达人

    private LinearLayout followeesLayout;
    private TextView followeesCountText; // 关注数

    private LinearLayout followersLayout;
    private TextView followersCountText; // 粉丝数

    private LinearLayout likesLayout; // 喜欢
    private TextView likesCountText;

    private LinearLayout coinLayout; // 奖励
    private TextView yearMonthText;
    private TextView coinAmountText;
    private TextView tenThousandUnitText;

    private LinearLayout diaryEntryLayout; // 日记入口
    private TextView diaryTitleText;
    private TextView diariesCountText;
    private TextView diariesLikedCountText;

    private TextView monthText;
    private TextView dayText;
    private LinearLayout diaryDateLayout; // 日期
    private TextView diaryContentText;
    private RelativeLayout expandLayout;
    private LinearLayout collapsedLayout;
    private ImageView expandIcon;
    private ImageView collapseIcon;

    private LinearLayout bottomMoreLayout;
    private TextView moreText;

    private LinearLayout contentLayout;

    private RelativeLayout bookLayout; // TA的童书
    private RelativeLayout movieLayout; // TA的影视
    private RelativeLayout shopLayout; // TA的亲子游（选购）
    private TextView bookTitleText;
    private TextView movieTitleText;
    private TextView parentTripTitleText;
    private TextView bookCountText;
    private TextView movieCountText;
    private TextView shopCountText;
    private TextView bookLookText;
    private TextView movieLookText;
    private TextView shopLookText;

    private CustomShadowLayout ownPageShadowLayout; // 我的页面
    private TextView collectCountText;


    /**
     * Starts false, so the first updateExpandState shows the expand icon and uses the collapsed
     * margin.
     */
    private boolean expanded = false;

    /**
     * Cached by setStatistics only and read by the book, movie and shop click handlers; each is 0
     * before the statistics arrive.
     */
    private int bookCount;
    private int movieCount;
    private int shopCount;

    private HomepageHeaderListener listener;

    public void setListener(HomepageHeaderListener listener) {
        this.listener = listener;
    }

    public interface HomepageHeaderListener {
        void onFollowClick(UserBean user);
        void onProfileEditClick();
        void onDiaryEditClick();
        void onOwnPageClick();
        void onCoverClick();
        void onCoinClick();
        void onDiaryClick();
        void onMovieClick();
        void onBookClick();
        void onShopClick();
        void onFollowingsClick(UserBean user);
        void onFansClick(UserBean user);

        void onContentTypeClick(ContentItemRealType contentType);

        void onAvatarClick(ImageView avatarImageView, String hdHeadimgurl);
    }


    public HomepageHeaderView(Context context) {
        this(context,null);
    }

    public HomepageHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        bindListeners();
    }

    private void initViews(Context context) {
        // Attaches to this view as root, so every findViewById below searches the inflated header.
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_header, this, true);

        coverImageView = findViewById(R.id.coverImageView);
        avatarImageView = findViewById(R.id.avatarImageView);
        talentIcon = findViewById(R.id.talentIcon);
        editProfileLayout = findViewById(R.id.editProfileLayout);
        followImage = findViewById(R.id.followImage);
        followLayout = findViewById(R.id.followLayout);
        footerLayout = findViewById(R.id.footerLayout);
        nicknameText = findViewById(R.id.nicknameText);
        childrenAgeView = findViewById(R.id.childrenAgeView);
        sexIcon = findViewById(R.id.sexIcon);
        cityText = findViewById(R.id.cityText);
        talentLayout = findViewById(R.id.talentLayout);
        talentText = findViewById(R.id.talentText);
        followeesLayout = findViewById(R.id.followeesLayout);
        followeesCountText = findViewById(R.id.followeesCountText);
        followersLayout = findViewById(R.id.followersLayout);
        followersCountText = findViewById(R.id.followersCountText);
        likesLayout = findViewById(R.id.likesLayout);
        likesCountText = findViewById(R.id.likesCountText);
        coinLayout = findViewById(R.id.coinLayout);
        yearMonthText = findViewById(R.id.yearMonthText);
        coinAmountText = findViewById(R.id.coinAmountText);
        tenThousandUnitText = findViewById(R.id.tenThousandUnitText);
        diaryEntryLayout = findViewById(R.id.diaryEntryLayout);
        diaryTitleText = findViewById(R.id.diaryTitleText);
        diariesCountText = findViewById(R.id.diariesCountText);
        diariesLikedCountText = findViewById(R.id.diariesLikedCountText);
        monthText = findViewById(R.id.monthText);
        dayText = findViewById(R.id.dayText);
        diaryDateLayout = findViewById(R.id.diaryDateLayout);
        diaryContentText = findViewById(R.id.diaryContentText);
        expandLayout = findViewById(R.id.expandLayout);
        collapsedLayout = findViewById(R.id.collapsedLayout);
        expandIcon = findViewById(R.id.expandIcon);
        collapseIcon = findViewById(R.id.collapseIcon);
        bottomMoreLayout = findViewById(R.id.bottomMoreLayout);
        moreText = findViewById(R.id.moreText);
        contentLayout = findViewById(R.id.contentLayout);

        bookLayout = findViewById(R.id.bookLayout);
        movieLayout = findViewById(R.id.movieLayout);
        shopLayout = findViewById(R.id.shopLayout);
        bookTitleText = findViewById(R.id.bookTitleText);
        movieTitleText = findViewById(R.id.movieTitleText);
        parentTripTitleText = findViewById(R.id.parentTripTitleText);
        bookCountText = findViewById(R.id.bookCountText);
        movieCountText = findViewById(R.id.movieCountText);
        shopCountText = findViewById(R.id.shopCountText);
        bookLookText = findViewById(R.id.bookLookText);
        movieLookText = findViewById(R.id.movieLookText);
        shopLookText = findViewById(R.id.shopLookText);

        ownPageShadowLayout = findViewById(R.id.ownPageShadowLayout);
        collectCountText = findViewById(R.id.collectCountText);

        String coinName = ConfigManager.getInstance().getCoinName();
        // The coin label prefix is read from ConfigManager once, at construction; a later config
        // change is not reflected here.
        yearMonthText.setText(coinName + "·");

        // These areas depend on identity or data, so they start hidden; setUserData shows the
        // follow/edit, talent and own-page areas, and setStatistics shows the coin area only for
        // one's own page.
        VisibleUtils.setGONE(
                talentIcon, followLayout, editProfileLayout,
                talentLayout, coinLayout,
                ownPageShadowLayout);
    }

    private void bindListeners() {
        coverImageView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onCoverClick();
            }
        });

        avatarImageView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The high-resolution avatar URL is passed with the view, so the listener gets
                // both the image and its source.
                if (listener != null && user != null) listener.onAvatarClick(avatarImageView, user.getHdHeadimgurl());
            }
        });

        followImage.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onFollowClick(user);
            }
        });

        editProfileLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onProfileEditClick();
            }
        });

        diaryEntryLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onDiaryClick();
            }
        });

        // Routing for the three shelf tiles works the same way: a non-empty shelf opens the shelf,
        // and an empty shelf opens the content-type picker only on one's own page. For example,
        // bookCount 3 calls onBookClick; bookCount 0 with isSelf calls onContentTypeClick(Book);
        // bookCount 0 for another user still calls onBookClick.
        bookLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    if (bookCount > 0) {
                        listener.onBookClick();
                    } else {
                        if (isSelf) {
                            listener.onContentTypeClick(ContentItemRealType.Book);
                        } else {
                            listener.onBookClick();
                        }
                    }
                }
            }
        });

        movieLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    if (movieCount > 0) {
                        listener.onMovieClick();
                    } else {
                        if (isSelf) {
                            listener.onContentTypeClick(ContentItemRealType.Movie);
                        } else {
                            listener.onMovieClick();
                        }
                    }
                }
            }
        });

        shopLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    if (shopCount > 0) {
                        listener.onShopClick();
                    } else {
                        if (isSelf) {
                            listener.onContentTypeClick(ContentItemRealType.Shop);
                        } else {
                            listener.onShopClick();
                        }
                    }
                }
            }
        });

        coinLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onCoinClick();
            }
        });

        ownPageShadowLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onOwnPageClick();
            }
        });

        followeesLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onFollowingsClick(user);
            }
        });

        followersLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onFansClick(user);
            }
        });

        likesLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {

                }
            }
        });

        expandLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                toggleExpanded();
            }
        });

        // On one's own page the footer reads "记录最新生活" and opens diary editing; for others it reads
        // "查看更多" and opens the diary list. These labels are set in setUserData.
        bottomMoreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    if (isSelf) {
                        listener.onDiaryEditClick();
                    } else {
                        listener.onDiaryClick();
                    }
                }
            }
        });
    }

    /**
     * Used when the user has no diaries: it hides the diary entry and the expand toggle, shows the
     * collapsed placeholder, and moves contentLayout down to expand_background_height.
     * updateExpandState reverses each of these changes.
     */
    private void setNoDiaryLayout() {
        VisibleUtils.setGONE(diaryEntryLayout, expandLayout);
        VisibleUtils.setVISIBLE(collapsedLayout);

        // LayoutParams here resolves to RelativeLayout.LayoutParams, so contentLayout must sit
        // directly inside a RelativeLayout or this cast throws.
        RelativeLayout.LayoutParams contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.topMargin = (int) ResUtils.getDimens(R.dimen.expand_background_height);
        contentLayout.setLayoutParams(contentLayoutParams);
    }

    @SuppressLint("SetTextI18n")
    public void setUserData(UserBean user, boolean isSelf) {
        // user is dereferenced throughout, so a null argument throws a NullPointerException.
        this.user = user;
        this.isSelf = isSelf;

        if (isSelf) {
            VisibleUtils.setVISIBLE(ownPageShadowLayout);
            diaryTitleText.setText("我的日记动态");
            bookTitleText.setText("我的童书");
            movieTitleText.setText("我的影视");
            // On one's own page the "look" labels keep whatever the layout defines; only other
            // users' pages set them to "去看看".
            parentTripTitleText.setText("我的亲子游");
        } else {
            VisibleUtils.setGONE(ownPageShadowLayout);
            diaryTitleText.setText("TA的日记动态");
            bookTitleText.setText("TA的童书");
            movieTitleText.setText("TA的影视");
            parentTripTitleText.setText("TA的亲子游");
            bookLookText.setText("去看看");
            movieLookText.setText("去看看");
            shopLookText.setText("去看看");
        }

        // Without a cover image nothing is loaded, so the cover keeps whatever it showed before.
        if (user.getCoverImg() != null) {
            ImageLoader.loadBigImage(coverImageView, user.getCoverImg().getLarge());
        }
        ImageLoader.loadUserImage(avatarImageView, user.getHeadimgurl());

        if (isSelf) {
            VisibleUtils.setVISIBLE(editProfileLayout);
            VisibleUtils.setGONE(followLayout);
        } else {
            VisibleUtils.setVISIBLE(followLayout);
            VisibleUtils.setGONE(editProfileLayout);

            // Followed and not-followed states use different styling: followed gets icon_followed
            // on white with a line_width stroke; not followed gets icon_follow_2 on bright yellow
            // with no stroke.
            Drawable followDrawable = ResUtils.getDrawable(user.isFollowed() ? R.drawable.icon_followed : R.drawable.icon_follow_2);
            followImage.setImageDrawable(followDrawable);

            int backgroundColor = ResUtils.getColor(user.isFollowed() ? com.renvemex.basic.ui.R.color.bg_white : com.renvemex.basic.ui.R.color.bg_bright_yellow);
            followLayout.setBackgroundColor(backgroundColor);

            int strokeWidth = user.isFollowed() ? (int) ResUtils.getDimens(R.dimen.line_width) : 0;
            followLayout.setStrokeWidth(strokeWidth);
        }

        nicknameText.setText(user.getNickname());
        // At most 5 children are passed to the age view.
        childrenAgeView.setDataWithLimit(user.getChildren(), 5);

        // Only sex == 1 shows the boy icon; any other value, such as 0 or 2, shows the girl icon.
        int sexRes = user.getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
        Drawable sexIconDrawable = ResUtils.getDrawable(sexRes);
        sexIcon.setImageDrawable(sexIconDrawable);

        // TextUtils.isEmpty treats both null and "" as no city, and the text view is removed from
        // the layout in that case.
        if (!TextUtils.isEmpty(user.getCity())) {
            VisibleUtils.setVISIBLE(cityText);
            cityText.setText(user.getCity());
        } else {
            VisibleUtils.setGONE(cityText);
        }

        followeesCountText.setText(String.valueOf(user.getFolloweesCount()));
        followersCountText.setText(String.valueOf(user.getFollowersCount()));
        likesCountText.setText(String.valueOf(user.getLikesCount()));

        // Only the first talent tag is shown; tags ["a", "b"] give "认证：a". This branch only makes
        // the talent views visible.
        if (!ArrayAndListUtils.isListEmpty(user.getTalentTags())) {
            String s = user.getTalentTags().get(0);
            talentText.setText("认证：" + s);
            VisibleUtils.setVISIBLE(talentIcon, talentLayout);
        }

        if (user.hasLatestDiaries()) {
            // The first entry of getLatestDiaries is the one previewed.
            DiaryBean diaryBean = user.getLatestDiaries().get(0);
            diaryContentText.setText(diaryBean.getContent());

            // Month and day are parsed from createdAt using TimerUtils.UTC_FORMAT; a month of 3 is
            // shown as "3月" and a day of 7 as "7".
            String month = String.valueOf(TimerUtils.getMonth(TimerUtils.UTC_FORMAT, diaryBean.getCreatedAt()));
            int day = TimerUtils.getDay(TimerUtils.UTC_FORMAT, diaryBean.getCreatedAt());
            monthText.setText(month + "月");
            dayText.setText(String.valueOf(day));

            if (isSelf) {
                moreText.setText("记录最新生活");
            } else {
                moreText.setText("查看更多");
            }
            VisibleUtils.setVISIBLE(diaryDateLayout, bottomMoreLayout, diaryEntryLayout);
            // Reapplies the current expanded flag, which also undoes any earlier setNoDiaryLayout
            // call.
            updateExpandState();
        } else {
            // INVISIBLE rather than GONE keeps the space of the date and footer in the layout.
            VisibleUtils.setINVISIBLE(diaryDateLayout, bottomMoreLayout);
            setNoDiaryLayout();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setStatistics(StatisticsBean bean, boolean isSelf) {
        this.isSelf = isSelf;
        bookCount = bean.getBookCount();
        movieCount = bean.getMovieCount();
        shopCount = bean.getShopCount();

        int diariesCount = bean.getDiariesCount();

        diariesCountText.setText(String.valueOf(diariesCount));
        diariesLikedCountText.setText(String.valueOf(bean.getDiariesLikedCount()));
        bookCountText.setText(String.valueOf(bookCount));
        movieCountText.setText(String.valueOf(movieCount));
        shopCountText.setText(String.valueOf(shopCount));

        if (isSelf) {
            VisibleUtils.setVISIBLE(coinLayout);

            // The cast to int drops any fractional part of the coin amount.
            int coinAmount = (int)bean.getCoinAmount();
            // At 10000 and above, the amount is formatted by AppHelper.formatCount and the
            // separate unit label is shown; below that, the raw number is shown without the unit.
            // For example, 9999 is shown as "9999" and the unit stays hidden.
            if (coinAmount >= 10000) {
                VisibleUtils.setVISIBLE(tenThousandUnitText);
                String coinAmountDesc = AppHelper.formatCount(coinAmount, "");
                coinAmountText.setText(coinAmountDesc);
            } else {
                VisibleUtils.setGONE(tenThousandUnitText);
                coinAmountText.setText(String.valueOf(coinAmount));
            }
        }

        // For example, 12 is shown as "12个内容".
        collectCountText.setText(bean.getCollectCount() + "个内容");
    }

    /******************************** Expand ********************************/
    private void toggleExpanded() {
        // Flips the flag and then redraws, so each tap alternates between the two states.
        expanded = !expanded;
        updateExpandState();
    }

    private void updateExpandState() {
        // Both icons are hidden first and then exactly one is shown below, so the expand and
        // collapse icons never appear together.
        VisibleUtils.setGONE(collapsedLayout);
        VisibleUtils.setVISIBLE(expandLayout);
        VisibleUtils.setGONE(expandIcon, collapseIcon);

        RelativeLayout.LayoutParams contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();

        // Expanded shows the collapse icon and pushes contentLayout down by expanded_height;
        // collapsed shows the expand icon and uses diary_layout_expanded_margin_top.
        if (expanded) {
            VisibleUtils.setVISIBLE(collapseIcon);
            contentLayoutParams.topMargin = (int) ResUtils.getDimens(R.dimen.expanded_height);
        } else {
            VisibleUtils.setVISIBLE(expandIcon);
            contentLayoutParams.topMargin = (int) ResUtils.getDimens(R.dimen.diary_layout_expanded_margin_top);
        }
        contentLayout.setLayoutParams(contentLayoutParams);
    }

    /******************************** 其他 ********************************/
    public void hideFooter() {
        // INVISIBLE keeps the footer's space, so the header height does not change when it is
        // hidden.
        VisibleUtils.setINVISIBLE(footerLayout);
    }

    public void showFooter() {
        VisibleUtils.setVISIBLE(footerLayout);
    }
}
