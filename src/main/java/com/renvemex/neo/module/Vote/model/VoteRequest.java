/*
 * Offers static shortcuts for the vote endpoints. Each one builds a call on BmyApi.api() and hands
 * it, with the caller's listener, to the inherited request helper. It returns the Disposable so
 * that the caller can dispose of the subscription. The listener's type parameters fix the payload
 * each call is decoded into, such as a single VoteBean, a list of them, or a VoteRuleBean.
 */
package com.renvemex.neo.module.Vote.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;

import java.util.HashMap;
import java.util.List;

public class VoteRequest extends BaseRequest {
    public static Disposable createVote2(HashMap<String, Object> post, RequestListener<VoteBean, BmyResponse<VoteBean>> requestListener) {
        return request(BmyApi.api().createVote(post), requestListener);
    }

    public static Disposable deleteVote2(String voteId, RequestListener<BaseBean, BmyResponse<BaseBean>> requestListener) {
        return request(BmyApi.api().deleteVote(voteId), requestListener);
    }

    public static Disposable getVoteList2
            (
                    int limit,
                    int page,
                    VoteFromType type,
                    String categoryEn,
                    RequestListener<List<VoteBean>, BmyResponse<List<VoteBean>>> requestListener
            ) {
        // type must be non-null; it becomes its lowercase query string before the call, so HOME is
        // sent as home.
        String typeStr = type.voteFromTypeString();
        return request(BmyApi.api().getVoteList(limit, page, typeStr, categoryEn), requestListener);
    }

    public static Disposable getVoteRule2(RequestListener<VoteRuleBean, BmyResponse<VoteRuleBean>> requestListener) {
        return request(BmyApi.api().getVoteRule(), requestListener);
    }

    public static Disposable updateVote2(String voteId, HashMap<String, Object> post, RequestListener<VoteBean, BmyResponse<VoteBean>> requestListener) {
        return request(BmyApi.api().updateVote(voteId, post), requestListener);
    }

    // 投票
    public static Disposable submitVote
    (
            String voteId,
            List<String> option_ids,
            String content,
            RequestListener<VoteBean, BmyResponse<VoteBean>> requestListener
    ) {
        // Sends all chosen option ids together with the comment text in a single call.
        return request(BmyApi.api().vote(voteId, option_ids, content), requestListener);

    }

    /**
     * source is passed unchanged to the detail endpoint.
     */
    public static Disposable getVoteDetail2(String voteId, String source, RequestListener<VoteBean, BmyResponse<VoteBean>> requestListener) {
        return request(BmyApi.api().getVoteDetail(voteId, source), requestListener);
    }

}
