/*
 * Bottom dialog that renders a shareable diary card and offers save, share and close. The card has
 * a poster background, a blurred cover, the author, the children's ages, the like count, the
 * content and a code image. setData fills the card from a DiaryBean and the code image URL, and
 * show() wraps this view in a new DialogLayer. Save renders captureLayout into a bitmap with
 * BitmapUtils.viewToBitmap and passes it to OnShareDiaryListener.onSave. Share only calls onShare,
 * and both then dismiss through the dialog that show() created.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.util.BitmapUtils;
import com.renvemex.neo.util.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;

public class ShareDiaryDialogView extends LinearLayout {
    private DialogLayer dialog;

    /**
     * Only what is drawn inside captureLayout ends up in the bitmap saved by onSaveClick.
     */
    private RelativeLayout captureLayout;
    private ImageView cardImage;
    private CustomRatioImageView backgroundImage;
    private RCImageView avatarImage;
    private TextView nicknameText;
    private CustomChildrenAgeView childrenAgeView;
    private TextView likesText;
    private TextView contentText;
    private TextView tipText;
    private ImageView qrImage;
    private TextView hintText;

    private LinearLayout saveButton;
    private LinearLayout shareButton;
    private TextView closeText;

    private OnShareDiaryListener listener;

    public ShareDiaryDialogView(Context context) {
        this(context, null);
    }

    public ShareDiaryDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareDiaryDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558577, this, true);

        captureLayout = findViewById(R.id.captureLayout);
        cardImage = findViewById(R.id.cardImage);
        backgroundImage = findViewById(R.id.backgroundImage);
        avatarImage = findViewById(R.id.avatarImage);
        nicknameText = findViewById(R.id.nicknameText);
        childrenAgeView = findViewById(R.id.childrenAgeView);
        likesText = findViewById(R.id.likesText);
        contentText = findViewById(R.id.contentText);
        tipText = findViewById(R.id.tipText);
        qrImage = findViewById(R.id.qrImage);
        hintText = findViewById(R.id.hintText);

        shareButton = findViewById(R.id.shareButton);
        saveButton = findViewById(R.id.saveButton);
        closeText = findViewById(R.id.closeText);

        closeText.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismiss();
            }
        });
        saveButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                onSaveClick();

                dismiss();
            }
        });

        shareButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                onShareClick();

                dismiss();
            }
        });
    }

    /**
     * The bitmap is only rendered when a listener exists, and it shows captureLayout as drawn at
     * the moment of the tap.
     */
    private void onSaveClick() {
        if (listener != null) {
            Bitmap bitmap = BitmapUtils.viewToBitmap(captureLayout);
            listener.onSave(bitmap);
        }
    }

    /**
     * Share sends no bitmap; only save captures the card.
     */
    private void onShareClick() {
        if (listener != null) {
            listener.onShare();
        }
    }

    /**
     * dialog is only assigned in show(), so calling this before show() dereferences null.
     */
    public void dismiss() {
        dialog.f();
    }

    public void setData(DiaryBean diaryBean, String qrCode) {
        // Can be called before show(), because the constructor has already inflated and cached
        // every view used here.
        ImageLoader.loadImage(qrImage, qrCode);

        tipText.setText("为你生成了日记卡片，快去分享吧");

        UserBean userBean = diaryBean.getUser();
        // Without a user, the avatar, nickname, children and hint views keep their previous
        // content, while likes and content are always set.
        if (userBean != null) {
            ImageLoader.loadUserImage(avatarImage, userBean.getHeadimgurl());
            nicknameText.setText(userBean.getNickname());

            childrenAgeView.setDataWithLimit(userBean.getChildren(), 2);

            String formatString = "长按识别小程序码\n看看@%s的精彩日记";
            // The nickname fills %s; for example, a nickname "abc" gives a second line of
            // 看看@abc的精彩日记.
            String string = String.format(formatString, userBean.getNickname());
            hintText.setText(string);
        }

        // For example, 5 likes gives "5 次赞".
        String likesCount = diaryBean.getLikesCount() + " 次赞";
        likesText.setText(likesCount);

        contentText.setText(diaryBean.getContent());

        ResourceBean posterResourceBean = diaryBean.getPoster();
        // Both images are only loaded when a poster exists and the diary has pictures or videos;
        // otherwise backgroundImage and cardImage keep what they showed before.
        if (posterResourceBean != null && !diaryBean.isPicsAndVideosEmpty()) {
            String posterUrl = posterResourceBean.getFile();
            // coverUrl starts as the poster file, then becomes the first video's getJPG URL if
            // there are videos, or otherwise the first picture's wxApp URL; videos take precedence
            // over pictures.
            String coverUrl = posterResourceBean.getFile();

            if (!diaryBean.isVideosEmpty()) {
                VideoBean videoBean = diaryBean.getVideos().get(0);
                coverUrl = videoBean.getJPG();
            } else if (!diaryBean.isPicsEmpty()) {
                coverUrl = diaryBean.getPics().get(0).getWxApp();
            }

            // The poster goes into the background as is, while the chosen cover goes into
            // cardImage blurred.
            ImageLoader.loadImage(backgroundImage, posterUrl);

            // BlurTransformation(50, 3) blurs with radius 50 after downsampling by a factor of 3.
            Glide.with(this)
                    .load(coverUrl)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3)))
                    .into(cardImage);
        }
    }

    public void show() {
        // Every call builds a new DialogLayer and replaces the field, so dismiss() only reaches
        // the most recent one.
        dialog = AnyLayer.a(getContext());
        dialog.L(this);
        dialog.O(Gravity.BOTTOM);
        dialog.H(R.color.dialog_bg);
        dialog.x();
    }

    public void setOnShareDiaryDialogViewListener(OnShareDiaryListener listener) {
        this.listener = listener;
    }

    /**
     * onSave receives the rendered card bitmap, while onShare gets no card data.
     */
    public interface OnShareDiaryListener {
        void onShare();
        void onSave(Bitmap bitmap);
    }
}
