/*
 * Binds each diary book into a card row and switches among three modes set at construction: normal
 * owner mode, choose mode and view-only mode for another user's book. convert fills the cover,
 * diary count, start date, name, progress text and a row of up to four diary thumbnails, then
 * overrides parts of that UI for the active mode. Finally it attaches click handlers that forward
 * the bound bean to one of two listener interfaces. Both listeners are held in fields and read at
 * click time, so they can be set before or after items are bound.
 */
package com.renvemex.neo.module.Diary.view.adapter.book;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class DiaryBookAdapter extends BaseQuickAdapter<DiaryBookBean, BaseViewHolder> {
    /**
     * Receives cover, more and open clicks in normal mode and open clicks in view-only mode; when
     * null, those clicks are ignored.
     */
    private OnDiaryBookListener diaryBookListener;
    /**
     * Receives row clicks in choose mode only; when null, those clicks are ignored.
     */
    private OnDiaryBookChooseListener chooseListener;

    /**
     * When true, the row shows a chosen or unchosen marker instead of the normal layout. In click
     * handling it takes precedence over viewOnly.
     */
    private boolean chooseMode;
    private boolean viewOnly;

    /**
     * The no-argument constructor leaves both flags false, which gives normal owner mode.
     */
    public DiaryBookAdapter(boolean isChoose, boolean isViewOnly) {
        super(getLayoutId());

        chooseMode = isChoose;
        viewOnly = isViewOnly;
    }

    public DiaryBookAdapter() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder holder, DiaryBookBean bean) {
        // Holders are kept out of recycling because several branches below change visibility and
        // corner radii without setting them back. A reused holder could otherwise show another
        // book's mode or picture shape.
        holder.setIsRecyclable(false);

        RelativeLayout llBg = holder.getView(R.id.diaryBookAdapter_llBg);

        ImageView ivCover = holder.getView(R.id.diaryBookAdapter_ivCover);

        TextView tvDiaryCount = holder.getView(R.id.diaryBookAdapter_tvDiaryCount);
        TextView tvStartDate = holder.getView(R.id.diaryBookAdapter_tvStartDate);

        TextView tvName = holder.getView(R.id.diaryBookAdapter_tvName);
        ImageButton ibMore = holder.getView(R.id.diaryBookAdapter_ibMore);
        TextView tvBookInfo = holder.getView(R.id.diaryBookAdapter_tvDiaryInfo);
        RCRelativeLayout rlCover = holder.getView(R.id.diaryBookAdapter_rlCover);
        TextView tvOpen = holder.getView(R.id.diaryBookAdapter_tvOpen);

        LinearLayout llNormal = holder.getView(R.id.diaryBookAdapter_llNormal);
        LinearLayout llChosen = holder.getView(R.id.diaryBookAdapter_llChoose);
        LinearLayout llUnChosen = holder.getView(R.id.diaryBookAdapter_llUnChoose);

        LinearLayout llPics = holder.getView(R.id.diaryBookAdapter_llPics);
        RCRelativeLayout rlPic1 = holder.getView(R.id.diaryBookAdapter_rlPic1);
        RCRelativeLayout rlPic2 = holder.getView(R.id.diaryBookAdapter_rlPic2);
        RCRelativeLayout rlPic3 = holder.getView(R.id.diaryBookAdapter_rlPic3);
        RCRelativeLayout rlPic4 = holder.getView(R.id.diaryBookAdapter_rlPic4);
        CustomSquareImageView ivPic1 = holder.getView(R.id.diaryBookAdapter_ivPic1);
        CustomSquareImageView ivPic2 = holder.getView(R.id.diaryBookAdapter_ivPic2);
        CustomSquareImageView ivPic3 = holder.getView(R.id.diaryBookAdapter_ivPic3);
        CustomSquareImageView ivPic4 = holder.getView(R.id.diaryBookAdapter_ivPic4);

        // Cover
        if (!ArrayAndListUtils.isListEmpty(bean.getPics())) {
            ImageLoader.loadSmallImage(ivCover, bean.getPics().get(0).getWxApp());
        }

        // DiaryCount
        tvDiaryCount.setText("共" + bean.getDiariesCount() + "篇");

        // StartDate
        tvStartDate.setText(bean.getStartAtText());

        // Name
        tvName.setText(bean.getName());

        // Info
        int diaryIndex = TimerUtils.getDistanceDayCount(bean.getStartAt(), bean.getLatestDiaryPublishedAt());
        String info;
        if (bean.getDiariesCount() == 0) {
            info = "快来添加第一篇日记吧！";
        } else {
            info = "你已写了第 " + (diaryIndex + 1) + " 天日记，加油";
        }
        tvBookInfo.setText(info);

        // Open
        tvOpen.setText(bean.getDiariesCount() == 0 ? "写日记" : "继续写日记");

        // 显示日记图片
        if (!ArrayAndListUtils.isListEmpty(bean.getDiaryPics())) {
            // The 3dp corner radius is converted to pixels once and shared by all four thumbnails.
            int radius = (int) DisplayInfoUtils.getInstance().dp2px(3);
            VisibleUtils.setVISIBLE(llPics);
            int picCount = bean.getDiaryPics().size();
            // All four slots are hidden first and then revealed one by one up to the picture
            // count, so unused slots never keep an image. INVISIBLE rather than GONE keeps their
            // space in the row. Pictures beyond the fourth are not shown.
            VisibleUtils.setINVISIBLE(rlPic1, rlPic2, rlPic3, rlPic4);

            if (picCount >= 1) {
                VisibleUtils.setVISIBLE(rlPic1);
                ImageLoader.loadSmallImage(ivPic1, bean.getDiaryPics().get(0).getURLStr());

                // The first thumbnail always gets rounded left corners, and the last visible one
                // gets rounded right corners. With 3 pictures, rlPic1 gets left corners, rlPic3
                // gets right corners, and rlPic2 gets no radius set here. With 1 picture, rlPic1
                // is rounded on all four sides.
                rlPic1.setTopLeftRadius(radius);
                rlPic1.setBottomLeftRadius(radius);

                if (picCount == 1) {
                    rlPic1.setTopRightRadius(radius);
                    rlPic1.setBottomRightRadius(radius);
                }
            }

            if (picCount >= 2) {
                VisibleUtils.setVISIBLE(rlPic2);
                ImageLoader.loadSmallImage(ivPic2, bean.getDiaryPics().get(1).getURLStr());

                if (picCount == 2) {
                    rlPic2.setTopRightRadius(radius);
                    rlPic2.setBottomRightRadius(radius);
                }
            }

            if (picCount >= 3) {
                VisibleUtils.setVISIBLE(rlPic3);
                ImageLoader.loadSmallImage(ivPic3, bean.getDiaryPics().get(2).getURLStr());

                if (picCount == 3) {
                    rlPic3.setTopRightRadius(radius);
                    rlPic3.setBottomRightRadius(radius);
                }
            }

            if (picCount >= 4) {
                VisibleUtils.setVISIBLE(rlPic4);
                ImageLoader.loadSmallImage(ivPic4, bean.getDiaryPics().get(3).getURLStr());

                if (picCount == 4) {
                    rlPic4.setTopRightRadius(radius);
                    rlPic4.setBottomRightRadius(radius);
                }
            }

        } else {
            // With no diary pictures, the whole picture row is hidden but still keeps its space.
            VisibleUtils.setINVISIBLE(llPics);
        }

        // 展示选择Item UI
        if (chooseMode) {
            // Choose mode removes the more button and replaces the normal layout with exactly one
            // of the chosen or unchosen markers, picked by bean.isSelected.
            VisibleUtils.setGONE(ibMore);
            VisibleUtils.setINVISIBLE(llNormal, llChosen, llUnChosen);
            if (bean.isSelected()) {
                VisibleUtils.setVISIBLE(llChosen);
            } else {
                VisibleUtils.setVISIBLE(llUnChosen);
            }
        }

        // 日记本他人可见
        if (viewOnly) {
            // Info
            String newInfo;
            // View-only mode replaces the progress text, open label and more button that were set
            // above for the owner view. The text speaks of the book's writer in the third person.
            if (bean.getDiariesCount() == 0) {
                newInfo = "TA还未写过日记";
            } else {
                newInfo = "TA已写了第 " + (diaryIndex + 1) + " 天日记";
            }
            tvBookInfo.setText(viewOnly ? newInfo : info);

            // Open
            tvOpen.setText("查看");

            // More
            VisibleUtils.setGONE(ibMore);
        }

        // 监听
        if (chooseMode) {
            // The order of checks decides the handlers: choose mode wins over view-only, and only
            // normal mode wires the cover and more button.
            llBg.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View view) {
                    if (chooseListener != null) {
                        chooseListener.onDiaryBookChoose(bean);
                    }
                }
            });
        } else if (viewOnly) {
            // View-only rows open the book on a whole-row click and reuse onOpenClick from the
            // normal listener.
            llBg.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View view) {
                    if (diaryBookListener != null) {
                        diaryBookListener.onOpenClick(bean);
                    }
                }
            });
        } else {
            rlCover.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View view) {
                    if (diaryBookListener != null) {
                        diaryBookListener.onCoverClick(bean);
                    }
                }
            });

            ibMore.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View view) {
                    if (diaryBookListener != null) {
                        diaryBookListener.onMoreClick(bean);
                    }
                }
            });

            llBg.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View view) {
                    if (diaryBookListener != null) {
                        diaryBookListener.onOpenClick(bean);
                    }
                }
            });
        }
    }

    // Interface
    public interface OnDiaryBookListener {
        void onCoverClick(DiaryBookBean diaryBook);

        void onMoreClick(DiaryBookBean diaryBook);

        void onOpenClick(DiaryBookBean diaryBook);
    }

    public void setOnDiaryBookListener(OnDiaryBookListener listener) {
        this.diaryBookListener = listener;
    }

    public interface OnDiaryBookChooseListener {
        void onDiaryBookChoose(DiaryBookBean diaryBook);
    }

    public void setOnDiaryBookChooseListener(OnDiaryBookChooseListener listener) {
        this.chooseListener = listener;
    }

    // Layout
    private static int getLayoutId() {
        // Kept static because it is called inside super(...), before an instance exists.
        return R.layout.diary_book_item;
    }
}
