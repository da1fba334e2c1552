/*
 * Runs tag requests on behalf of any presenter. The static methods register each request through
 * that presenter's addDisposable and report through an optional TagCallback only while that
 * presenter's view is attached. createCustomTag reports the created TagBean, or onTagCreateFailed
 * for any exception or server failure. loadBookTags reports the loaded tags or toasts a failure,
 * and reports nothing for exceptions. In both, a null payload only toasts a non-empty server
 * message.
 */
package com.renvemex.neo.diary.mvp;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.List;

public class TagHelper extends BasePresenter<BaseView> {

    /**
     * callback may be null; the request still runs, and its result is then dropped.
     */
    public static void createCustomTag(BasePresenter presenter, String tag, TagCallback callback) {
        presenter.addDisposable(DiaryRequest.createCustomTag(tag, new RequestListener<TagBean, BmyResponse<TagBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, TagBean tagBean, BmyResponse<TagBean> tagBeanBmyResponse) {
                if (tagBean == null) {
                    if (!TextUtils.isEmpty(tagBeanBmyResponse.getMsg())) {
                        ToastUtils.showToast(tagBeanBmyResponse.getMsg());
                    }
                } else {
                    // The attach check uses the passed presenter, not this class's own view.
                    if (presenter.isAttachView()) {
                        if (callback != null) {
                            callback.onTagCreated(tagBean);
                        }
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle exceptionHandle) {
                // Exceptions and server failures both map to onTagCreateFailed, with no message
                // and no toast.
                if (presenter.isAttachView()) {
                    if (callback != null) {
                        callback.onTagCreateFailed();
                    }
                }
            }

            @Override
            public void onFailed(int i, String msg) {
                if (presenter.isAttachView()) {
                    if (callback != null) {
                        callback.onTagCreateFailed();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Loads the diary-book tag list for the given presenter and delivers it through onTagsLoaded.
     */
    public static void loadBookTags(BasePresenter presenter, TagCallback callback) {
        presenter.addDisposable(DiaryRequest.diaryBookTags(new RequestListener<List<TagBean>, BmyResponse<List<TagBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, List<TagBean> tagBeans, BmyResponse<List<TagBean>> listBmyResponse) {
                if (tagBeans == null) {
                    if (!TextUtils.isEmpty(listBmyResponse.getMsg())) {
                        ToastUtils.showToast(listBmyResponse.getMsg());
                    }
                } else {
                    if (presenter.isAttachView()) {
                        if (callback != null) {
                            callback.onTagsLoaded(tagBeans);
                        }
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle exceptionHandle) {

            }

            @Override
            public void onFailed(int i, String msg) {
                // Unlike createCustomTag, a failure here is shown as a toast only while attached
                // and never reaches the callback.
                if (presenter.isAttachView()) {
                    ToastUtils.showFailedToast(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Implementers that use only one of the two methods still have to implement all three
     * callbacks.
     */
    public interface TagCallback {

        void onTagsLoaded(List<TagBean> tags);

        void onTagCreated(TagBean tag);

        void onTagCreateFailed();
    }
}
