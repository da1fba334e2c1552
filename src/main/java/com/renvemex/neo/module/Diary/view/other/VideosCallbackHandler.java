/*
 * Forwards image and video taps from ImageOrVideoHolder to the listener of a DiaryImageVideosView,
 * reading its listener, video, current position and resourceIds fields when the tap happens.
 */
package com.renvemex.neo.module.Diary.view.other;

class VideosCallbackHandler implements ImageOrVideoHolder.ClickListener {
    VideosCallbackHandler(DiaryImageVideosView diaryImageVideosView) {
        videosView = diaryImageVideosView;
    }

    final DiaryImageVideosView videosView;

    @Override
    public void onVideoClicked() {
        // A video tap is dropped when the view holds no video.
        if (videosView.listener != null && videosView.video != null) {
            videosView.listener.onVideoSelected(videosView.video);
        }
    }

    @Override
    public void onImageClicked() {
        if (videosView.listener != null) {
            // 如果有video的情况下，要预留位置给video，所以index-1
            int currentIndex;
            if (videosView.video != null) {
                currentIndex = videosView.getCurrentPosition() - 1;
            } else {
                currentIndex = videosView.getCurrentPosition();
            }
            // For example, position 2 with a video present reports image index 1, and position 2
            // without a video reports index 2.
            videosView.listener.onImagesSelected(currentIndex, videosView.resourceIds);
        }
    }
}
