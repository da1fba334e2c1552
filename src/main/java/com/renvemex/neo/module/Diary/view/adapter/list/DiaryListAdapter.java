/*
 * Bridges the base DiaryAdapter's DiaryListener callbacks to the DiaryItemListener interface
 * declared here. A screen calls setDiaryListener with its DiaryItemListener; the adapter wraps it
 * in a DiaryListener and passes that wrapper to the base setter, so taps handled by the base
 * adapter reach the screen through it. Most callbacks keep their arguments and only change names,
 * such as an avatar tap becoming onUserClick and a related content tap becoming
 * onContentItemClick.
 */
package com.renvemex.neo.module.Diary.view.adapter.list;

import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;

import java.util.List;

/**
 * The diary rows of DiaryAdapter, reporting through DiaryItemListener. The row's expand and
 * comment taps open the diary's content, its share and forward taps ask for more actions, and its
 * privacy tap asks for the diary menu. The rows have no edit or delete control.
 */
public class DiaryListAdapter extends DiaryAdapter {

    /**
     * The three flags are passed to DiaryAdapter unchanged; this class does not read them itself.
     */
    public DiaryListAdapter(boolean showDate, boolean showBookDetail, boolean showVideoGrid) {
        super(showDate, showBookDetail, showVideoGrid);
    }

    /**
     * The callbacks a screen implements. onMoreClick and onDiaryContentClick each receive two
     * different taps with the same arguments, so an implementation cannot tell which of the two
     * happened.
     */
    public interface DiaryItemListener {
        void onDiaryClick(DiaryBean item);

        void onDiaryDetailClick(DiaryBean item);

        void onDiaryContentClick(DiaryBean item);

        void onMoreClick(DiaryBean item);

        void onVideoClick(DiaryBean item, VideoBean videoBean);

        void onContentItemClick(ContentItemBean item);

        void onTagClick(TagBean item);

        void onEventClick(TagBean item);

        void onUserClick(UserBean user);

        void onFollowClick(UserBean user);

        void onLikeClick(DiaryBean item);

        void onDiaryDeleteClick(DiaryBean item);

        void onImageListClick(DiaryBean item, int index, List<String> imageURLPathList);

        void onImageClick(DiaryBean item, ImageView imageView, SparseArray<ImageView> array, List<Uri> imageUriList, List<String> imageURLList);

        void onCommentReply(DiaryBean item, CommentBean comment, String text);

        void onDiaryEditClick(DiaryBean item);

        void onDiaryMenuClick(DiaryBean item);
    }

    /**
     * Each call builds a fresh wrapper around the given listener and passes it to the base setter.
     * The listener is only captured here, so a null argument fails when a callback fires, not at
     * this call.
     */
    public void setDiaryListener(final DiaryItemListener listener) {
        setDiaryListener(new DiaryListener() {
            @Override
            public void onAvatarClick(UserBean user) {
                listener.onUserClick(user);
            }

            @Override
            public void onFollowClick(UserBean user) {
                listener.onFollowClick(user);
            }

            @Override
            public void onRelatedContentClick(ContentItemBean contentItem) {
                listener.onContentItemClick(contentItem);
            }

            @Override
            public void onTagClick(TagBean tag) {
                listener.onTagClick(tag);
            }

            @Override
            public void onEventClick(TagBean tag) {
                listener.onEventClick(tag);
            }

            @Override
            public void onDetailClick(DiaryBean diaryBean) {
                listener.onDiaryDetailClick(diaryBean);
            }

            @Override
            public void onItemClick(DiaryBean diaryBean) {
                listener.onDiaryClick(diaryBean);
            }

            @Override
            public void onImageClick(DiaryBean diaryBean, ImageView clickedImageView, SparseArray<ImageView> imageViews, List<Uri> imageUris, List<String> imageStrings) {
                listener.onImageClick(diaryBean, clickedImageView, imageViews, imageUris, imageStrings);
            }

            @Override
            public void onVideoClick(DiaryBean diaryBean, VideoBean videoBean) {
                listener.onVideoClick(diaryBean, videoBean);
            }

            @Override
            public void onExpandClick(DiaryBean diaryBean) {
                listener.onDiaryContentClick(diaryBean);
            }

            @Override
            public void onCommentClick(DiaryBean diaryBean) {
                listener.onDiaryContentClick(diaryBean);
            }

            @Override
            public void onImageVideoClick(DiaryBean diaryBean, int index, List<String> imageVideos) {
                listener.onImageListClick(diaryBean, index, imageVideos);
            }

            @Override
            public void onCommentReply(DiaryBean diaryBean, CommentBean comment, String replyContent) {
                listener.onCommentReply(diaryBean, comment, replyContent);
            }

            @Override
            public void onPricyClick(DiaryBean diaryBean) {
                listener.onDiaryMenuClick(diaryBean);
            }

            @Override
            public void onLikeClick(DiaryBean diaryBean) {
                listener.onLikeClick(diaryBean);
            }

            @Override
            public void onSharePress(DiaryBean diaryBean) {
                listener.onMoreClick(diaryBean);
            }

            @Override
            public void onForwardClick(DiaryBean diaryBean) {
                listener.onMoreClick(diaryBean);
            }
        });
    }
}
