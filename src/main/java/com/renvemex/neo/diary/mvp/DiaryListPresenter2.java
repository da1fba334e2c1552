/*
 * Loads paged diary lists for a topic, a user's diary collections, an event or a tag, plus banner
 * and hot-topic data, and hands the results to a TopicDetailView. All three list loaders share the
 * single pageIndex counter. A refresh resets it to 1, and a load-more advances it before the
 * request is sent. An error or failure while the view is attached steps it back, so the next
 * load-more asks for the same page again. Results reach the view only while isAttachView() is
 * true; a null payload instead shows the server message as a toast when it is non-empty, and every
 * request's subscription is handed to addDisposable.
 */
package com.renvemex.neo.diary.mvp;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.common.Bean.PublicRequest;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.ContentItem.model.ContentItemType;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.neo.module.Diary.model.SimpleDiaryBean;
import com.renvemex.neo.module.Diary.model.TopicBannerBean;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Mine.model.CollectBean;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiaryListPresenter2 extends BasePresenter<TopicDetailView> {

    /**
     * Page number of the last requested list page, shared by loadSimpleDiaries, loadCollects and
     * loadEventDiaries. It starts at 1, so a first call with isRefresh false requests page 2, and
     * switching between loaders without a refresh continues from the other loader's page.
     */
    private int pageIndex = 1;

    /**
     * type, sort and topicId are passed to the request unchanged; the view receives the list
     * through showTopicDiaries.
     */
    public void loadSimpleDiaries(boolean isRefresh, String type, String sort, String topicId) {
        // A refresh restarts at page 1; otherwise the next page is requested, e.g. 3 after page 2
        // was loaded. The counter moves before the request so the error callbacks below can undo
        // it.
        pageIndex = isRefresh ? 1 : (pageIndex + 1);
        // Asks for 20 items per page.
        addDisposable(DiaryRequest.simpleDiaries(type, sort, topicId, pageIndex, 20, new RequestListener<List<SimpleDiaryBean>, BmyResponse<List<SimpleDiaryBean>>>() {
            @Override
            public void onSuccess(int what, List<SimpleDiaryBean> simpleDiaryBeans, BmyResponse<List<SimpleDiaryBean>> response) {
                // A null list in a successful callback does not reach the view and does not roll
                // back pageIndex; only the server message, if any, is toasted.
                if (simpleDiaryBeans == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showToast(response.getMsg());
                    }
                } else {
                    // The response metadata and the server message are passed through to the view
                    // alongside the list.
                    if (isAttachView()) getBaseView().showTopicDiaries(simpleDiaryBeans, response.getMetadataBean(), response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle exceptionHandle) {
                // Recoverability comes from AppHelper and is forwarded to the view together with
                // the exception message.
                boolean isRecoverable = AppHelper.isRecoverableError(exceptionHandle);
                if (isAttachView()) {
                    // Steps back the page advanced at the start of the call, so a retried
                    // load-more asks for the same page; when the view is detached the counter
                    // stays advanced.
                    pageIndex--;
                    getBaseView().showError(isRecoverable, exceptionHandle.getMsg());
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // The failure toast appears even when the view is detached; the attached view then
                // gets a non-recoverable error with no message.
                ToastUtils.showFailedToast(s);
                if (isAttachView()) {
                    pageIndex--;
                    getBaseView().showError(false, null);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Loads the user's collected items of the diary content type, paged through the same
     * pageIndex; unlike the other list loaders, no page size is passed.
     */
    public void loadCollects(boolean isRefresh) {
        pageIndex = isRefresh ? 1 : (pageIndex + 1);
        addDisposable(MineRequest.collects(ContentItemType.Diary.toString(), pageIndex, new RequestListener<List<CollectBean>, BmyResponse<List<CollectBean>>>() {
            @Override
            public void onSuccess(int i, List<CollectBean> collectBeans, BmyResponse<List<CollectBean>> listBmyResponse) {
                if (collectBeans == null) {
                    if (!TextUtils.isEmpty(listBmyResponse.getMsg())){
                        ToastUtils.showToast(listBmyResponse.getMsg());
                    }
                } else {
                    if (isAttachView()) {
                        // Each CollectBean wraps a diary; unwrapping them and converting with
                        // diariesToSimpleDiaries lets collections use the same showTopicDiaries
                        // method as topic lists.
                        List<DiaryBean> list = new ArrayList<>();
                        for (CollectBean collectBean : collectBeans) {
                            list.add(collectBean.getDiary());
                        }

                        List<SimpleDiaryBean> simpleDiaryBeans = SimpleDiaryBean.diariesToSimpleDiaries(list);
                        // The message argument is null here, whereas loadSimpleDiaries forwards
                        // the server message.
                        getBaseView().showTopicDiaries(simpleDiaryBeans, listBmyResponse.getMetadataBean(), null);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle exceptionHandle) {
                boolean isRecoverable = AppHelper.isRecoverableError(exceptionHandle);
                if (isAttachView()) {
                    // Same rollback as in loadSimpleDiaries, so a failed load-more is retried at
                    // the same page.
                    pageIndex--;
                    getBaseView().showError(isRecoverable, exceptionHandle.getMsg());
                }
            }

            @Override
            public void onFailed(int i, String s) {
                ToastUtils.showFailedToast(s);
                if (isAttachView()) {
                    // Rolled back only while the view is attached, as in the error path above.
                    pageIndex--;
                    getBaseView().showError(false, null);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * isEvent chooses between the event and the tag endpoint, and id is read as an event id or a
     * tag id accordingly. Both branches ask for 20 items at pageIndex and handle their callbacks
     * identically.
     */
    public void loadEventDiaries(boolean isEvent, boolean isRefresh, String id, String sort) {
        pageIndex = isRefresh ? 1 : (pageIndex + 1);
        if (isEvent) {
            addDisposable(DiaryRequest.eventDiaries(id, sort, pageIndex, 20, new RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>>() {
                @Override
                public void onSuccess(int i, List<DiaryBean> diaryBeans, BmyResponse<List<DiaryBean>> listBmyResponse) {
                    if (diaryBeans == null) {
                        if (!TextUtils.isEmpty(listBmyResponse.getMsg())) {
                            ToastUtils.showToast(listBmyResponse.getMsg());
                        }
                    } else {
                        if (isAttachView()) {
                            // Full DiaryBeans are reduced to SimpleDiaryBeans so the view receives
                            // the same item type as from the other loaders.
                            List<SimpleDiaryBean> simpleDiaryBeans = SimpleDiaryBean.diariesToSimpleDiaries(diaryBeans);
                            getBaseView().showTopicDiaries(simpleDiaryBeans, listBmyResponse.getMetadataBean(), null);
                        }
                    }
                }

                @Override
                public void onError(ExceptionHandle exceptionHandle) {
                    boolean isRecoverable = AppHelper.isRecoverableError(exceptionHandle);
                    if (isAttachView()) {
                        // Undoes this call's page advance so the next load-more repeats the page.
                        pageIndex--;
                        getBaseView().showError(isRecoverable, exceptionHandle.getMsg());
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    ToastUtils.showFailedToast(s);
                    if (isAttachView()) {
                        pageIndex--;
                        getBaseView().showError(false, null);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            }));
        } else {
            // Tag branch: only the request differs from the event branch.
            addDisposable(DiaryRequest.tagDiaries(id, sort, pageIndex, 20, new RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>>() {
                @Override
                public void onSuccess(int i, List<DiaryBean> diaryBeans, BmyResponse<List<DiaryBean>> listBmyResponse) {
                    if (diaryBeans == null) {
                        if (!TextUtils.isEmpty(listBmyResponse.getMsg())) {
                            ToastUtils.showToast(listBmyResponse.getMsg());
                        }
                    } else {
                        if (isAttachView()) {
                            List<SimpleDiaryBean> simpleDiaryBeans = SimpleDiaryBean.diariesToSimpleDiaries(diaryBeans);
                            getBaseView().showTopicDiaries(simpleDiaryBeans, listBmyResponse.getMetadataBean(), null);
                        }
                    }
                }

                @Override
                public void onError(ExceptionHandle exceptionHandle) {
                    boolean isRecoverable = AppHelper.isRecoverableError(exceptionHandle);
                    if (isAttachView()) {
                        // Same page rollback as in the event branch.
                        pageIndex--;
                        getBaseView().showError(isRecoverable, exceptionHandle.getMsg());
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    ToastUtils.showFailedToast(s);
                    if (isAttachView()) {
                        pageIndex--;
                        getBaseView().showError(false, null);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            }));
        }
    }

    /**
     * Fetches page 1 with up to 10 banners for the "DiaryBookBanner" key; it does not touch
     * pageIndex.
     */
    public void loadBanners() {
        addDisposable(PublicRequest.getBanners(null, "DiaryBookBanner", 1, 10, new RequestListener<List<BannerBean>, BmyResponse<List<BannerBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, List<BannerBean> bannerBeans, BmyResponse<List<BannerBean>> listBmyResponse) {
                if (bannerBeans == null) {
                    if (!TextUtils.isEmpty(listBmyResponse.getMsg())) {
                        ToastUtils.showToast(listBmyResponse.getMsg());
                    }
                } else {
                    if (isAttachView()) getBaseView().showBanners(bannerBeans);
                }
            }

            // Banner errors are not forwarded to the view.
            @Override
            public void onError(ExceptionHandle exceptionHandle) {

            }

            @Override
            public void onFailed(int i, String s) {
                ToastUtils.showFailedToast(s);
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Loads hot topics and packs them into groups of six, one TopicBannerBean per group.
     */
    public void loadHotTopics() {
        addDisposable(DiaryRequest.getHotTopics(null, new RequestListener<List<TopicBean>, BmyResponse<List<TopicBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, List<TopicBean> topicBeans, BmyResponse<List<TopicBean>> listBmyResponse) {
                if (topicBeans == null) {
                    if (!TextUtils.isEmpty(listBmyResponse.getMsg())){
                        ToastUtils.showToast(listBmyResponse.getMsg());
                    }
                } else {
                    if (isAttachView()) {
                        List<TopicBannerBean> bannerBeans = new ArrayList<>();

                        int inGroupNumber = 6;
                        List<TopicBean> innerList = new ArrayList<>();
                        for (int index = 0; index < topicBeans.size(); index++) {
                            innerList.add(topicBeans.get(index));
                            // A group closes after every sixth topic (index 5, 11, ...) or at the
                            // last topic. For example, 14 topics give groups of 6, 6 and 2, so
                            // three TopicBannerBeans; an empty list gives none and an empty banner
                            // list is still shown.
                            if (index % inGroupNumber == inGroupNumber -1 || index == topicBeans.size() -1) {
                                TopicBannerBean topicBannerBean = new TopicBannerBean();
                                // innerList is copied because it is cleared and reused for the
                                // next group right after.
                                topicBannerBean.setTopics(new ArrayList<>(innerList));
                                bannerBeans.add(topicBannerBean);

                                innerList.clear();
                            }
                        }

                        getBaseView().showTopicBanners(bannerBeans);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle exceptionHandle) {

            }

            @Override
            public void onFailed(int i, String s) {
                isAttachView();
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
