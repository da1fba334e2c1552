/*
 * Holds one vote as returned by the vote requests, with its options, comments, poster and coupon
 * data, and derives display values from them. The derived getters read the other fields directly,
 * so they reflect whatever the setters last stored. For two-sided votes the first option is the
 * agree side and the second the against side. Four helpers merge the user's own comments with the
 * matching heat-comment group for each side. The coupon helpers read the nested page structure and
 * the expire and claim statuses, and fall back to zero or an empty string when the structure is
 * absent.
 */
package com.renvemex.neo.module.Vote.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.PosterBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.Article.model.ArticleBean;

import java.util.ArrayList;
import java.util.List;

public class VoteBean extends BaseBean {

    private String id;

    private int privateLevel;

    private String title;
    private int showType;
    private VoteTypeBean voteType;

    /**
     * Order matters: the agree/against helpers read index 0 as agree and index 1 as against, and
     * each of them gives null when fewer than two options are present.
     */
    private List<VoteOptionBean> options;

    private boolean voteState;

    private int participation;

    /**
     * Source for getMsgStartAtText, where a null or empty value yields an empty string instead of
     * a formatted time.
     */
    private String startAt;

    private String endAt;

    private String restTime;

    private int order;

    private VoteStateBean state;

    /**
     * Starts as an empty list from the constructor, unlike the other lists here, which stay null
     * until set.
     */
    private List<ResourceBean> pics;

    private int sharesCount;

    private String couponId;

    private String taskRewardId;

    private int commentsCount;

    private List<CommentBean> comments;

    /**
     * The current user's own comments; hasCommented tests it for emptiness, and the agree/against
     * helpers put it ahead of heat comments when the user voted for that side.
     */
    private List<CommentBean> userCommentsList;

    private PosterBean posterV2;

    private List<ArticleBean> articles;

    private List<String> wechatArticles;

    private String startAtText;

    /**
     * Compared together with claimStatus in isShowCoupon, where both must equal 10.
     */
    private int expireStatus;
    /**
     * Passed unchanged to TimerUtils by getCouponLastInteval.
     */
    private String triggerTime;
    private int claimStatus;

    /**
     * Supplies the coupon amount and image URLs; when null, getAmountYuan gives 0 and the URL
     * getters give an empty string.
     */
    private PageStructure pageStructure;

    /**
     * Per-option comment groups matched to options by optionId; only the first two entries are
     * ever consulted.
     */
    private List<HeatComment> heatComments;

    private UserBean user;

    private int operationDefinedType;

    public int getOperationDefinedType() {
        return operationDefinedType;
    }

    public void setOperationDefinedType(int operationDefinedType) {
        this.operationDefinedType = operationDefinedType;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<HeatComment> getHeatComments() {
        return heatComments;
    }

    public void setHeatComments(List<HeatComment> heatComments) {
        this.heatComments = heatComments;
    }

    public VoteBean() {
        this.pics = new ArrayList<>();
    }

    /**
     * Groups comments under one option id; as a non-static inner class, each instance is tied to
     * an enclosing VoteBean.
     */
    public class HeatComment extends BaseBean {
        private String optionId;
        private List<CommentBean> commentsList;

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public List<CommentBean> getCommentsList() {
            return commentsList;
        }

        public void setCommentsList(List<CommentBean> commentsList) {
            this.commentsList = commentsList;
        }
    }

    /**
     * Returns an empty string for a null or empty startAt without calling the formatter; otherwise
     * it hands startAt and the pattern yyyy/MM/dd to TimerUtils and returns that result.
     */
    public String getMsgStartAtText() {
        if (TextUtils.isEmpty(startAt)) return "";
        return TimerUtils.getMsgTimeStringIfInYear(startAt, "yyyy/MM/dd");
    }

    /**
     * Coupon display data; amount is an integer that getAmountYuan divides by 100.
     */
    public class PageStructure extends BaseBean {
        private String acquireText;
        private String bigPackage;
        private String smallPackage;
        private int amount;

        public String getAcquireText() {
            return acquireText;
        }

        public void setAcquireText(String acquireText) {
            this.acquireText = acquireText;
        }

        public String getBigPackage() {
            return bigPackage;
        }

        public void setBigPackage(String bigPackage) {
            this.bigPackage = bigPackage;
        }

        public String getSmallPackage() {
            return smallPackage;
        }

        public void setSmallPackage(String smallPackage) {
            this.smallPackage = smallPackage;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    public PageStructure getPageStructure() {
        return pageStructure;
    }

    public void setPageStructure(PageStructure pageStructure) {
        this.pageStructure = pageStructure;
    }

    /**
     * Integer division drops the remainder: an amount of 1999 gives 19 and 99 gives 0. Returns 0
     * when pageStructure is null.
     */
    public int getAmountYuan() {
        return pageStructure != null
                ? pageStructure.getAmount() / 100
                : 0;
    }

    public int getExpireStatus() {
        return expireStatus;
    }

    public void setExpireStatus(int expireStatus) {
        this.expireStatus = expireStatus;
    }

    /**
     * The result comes entirely from TimerUtils given triggerTime and the constant 8; triggerTime
     * is not checked here first.
     */
    public long getCouponLastInteval() {
        return TimerUtils.getHourLaterTimeInterval(triggerTime, 8);
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public int getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    public String getStartAtText() {
        return startAtText;
    }

    public void setStartAtText(String startAtText) {
        this.startAtText = startAtText;
    }

    /**
     * Falls back to an empty string only when pageStructure is null; a structure whose bigPackage
     * is unset still yields null.
     */
    public String getCouponBigPackageUrl() {
        return pageStructure != null
                ? pageStructure.getBigPackage()
                : "";
    }

    /**
     * Same fallback rule as the big package URL, reading smallPackage instead.
     */
    public String getCouponSmallPackageUrl() {
        return pageStructure != null
                ? pageStructure.getSmallPackage()
                : "";
    }

    public List<String> getWechatArticles() {
        return wechatArticles;
    }

    public void setWechatArticles(List<String> wechatArticles) {
        this.wechatArticles = wechatArticles;
    }

    public List<ArticleBean> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleBean> articles) {
        this.articles = articles;
    }

    /**
     * Returns null, not an empty string, when no poster is present, unlike the coupon URL getters.
     */
    public String getSharePicUrl() {
        return posterV2 != null ? posterV2.getUrl() : null;
    }

    public PosterBean getPosterV2() {
        return posterV2;
    }

    public void setPosterV2(PosterBean posterV2) {
        this.posterV2 = posterV2;
    }

    public VoteStateBean getState() {
        return state;
    }

    public void setState(VoteStateBean state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPrivateLevel() {
        return privateLevel;
    }

    public void setPrivateLevel(int privateLevel) {
        this.privateLevel = privateLevel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Appends a bracketed label chosen by voteType.isSingle(), so voteType must be set because it
     * is dereferenced directly. For title Lunch the result is Lunch, a space, then the label in
     * square brackets.
     */
    public String getTitleWithType() {
        return title + " [" + (getVoteType().isSingle() ? "单选" : "多选") + "]";
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Only a showType of exactly 5 returns true; the default 0 returns false.
     */
    public boolean isTypePk() {
        return showType == 5;
    }

    /**
     * Returns null when there are fewer than two options or fewer than two heat groups; otherwise
     * a list, possibly empty. The user's comment ids come first, but only if option 0 carries
     * voteState and the user has comments. Next come the ids from heat group 0 if its optionId
     * equals option 0's id, else from group 1 if that matches, else nothing. Example: options [A,
     * B] with A voted, user comments [u1], heat groups [B:[c1], A:[c2, c3]] gives [u1, c2, c3].
     */
    public List<String> getAgreeCommentIds() {

        if (ArrayAndListUtils.isListEmpty(options) || options.size() < 2) return null;
        if (ArrayAndListUtils.isListEmpty(heatComments) || heatComments.size() < 2) return null;

        VoteOptionBean agreeOption = options.get(0);
        String agreeOptionId = agreeOption.getId();
        boolean hadVoteAgreeOption = agreeOption.isVoteState();


        List<String> ids = new ArrayList<>();
        if (hadVoteAgreeOption && !ArrayAndListUtils.isListEmpty(userCommentsList)) {
            for (CommentBean comment : userCommentsList) {
                ids.add(comment.getId());
            }
        }

        // Calls equals on the heat group's optionId, so that id must be non-null; the else branch
        // lets at most one group contribute.
        if (heatComments.get(0).getOptionId().equals(agreeOptionId)) {
            for (CommentBean comment : heatComments.get(0).getCommentsList()) {
                ids.add(comment.getId());
            }
        } else if (heatComments.get(1).getOptionId().equals(agreeOptionId)) {
            for (CommentBean comment : heatComments.get(1).getCommentsList()) {
                ids.add(comment.getId());
            }
        }
        return ids;
    }

    /**
     * Same checks and order as getAgreeCommentIds, but it copies the comment objects themselves,
     * so the two lists line up position by position.
     */
    public List<CommentBean> getAgreeComments() {
        if (ArrayAndListUtils.isListEmpty(options) || options.size() < 2) return null;
        if (ArrayAndListUtils.isListEmpty(heatComments) || heatComments.size() < 2) return null;

        VoteOptionBean agreeOption = options.get(0);
        String agreeOptionId = agreeOption.getId();
        boolean hadVoteAgreeOption = agreeOption.isVoteState();

        List<CommentBean> comments = new ArrayList<>();

        if (hadVoteAgreeOption && !ArrayAndListUtils.isListEmpty(userCommentsList)) {
            comments.addAll(userCommentsList);
        }
        if (heatComments.get(0).getOptionId().equals(agreeOptionId)) {
            comments.addAll(heatComments.get(0).getCommentsList());
        } else if (heatComments.get(1).getOptionId().equals(agreeOptionId)) {
            comments.addAll(heatComments.get(1).getCommentsList());
        }
        return comments;
    }

    /**
     * Mirror of getAgreeCommentIds for option 1: the user's comments count only if option 1
     * carries voteState, and the heat group used is the one whose optionId equals option 1's id.
     */
    public List<String> getAgainstCommentIds() {
        if (ArrayAndListUtils.isListEmpty(options) || options.size() < 2) return null;
        if (ArrayAndListUtils.isListEmpty(heatComments) || heatComments.size() < 2) return null;

        VoteOptionBean againstOption = options.get(1);
        String againstOptionId = againstOption.getId();
        boolean hadVoteAgainstOption = againstOption.isVoteState();

        List<String> ids = new ArrayList<>();
        if (hadVoteAgainstOption && !ArrayAndListUtils.isListEmpty(userCommentsList)) {
            for (CommentBean comment : userCommentsList) {
                ids.add(comment.getId());
            }
        }

        if (heatComments.get(0).getOptionId().equals(againstOptionId)) {
            for (CommentBean comment : heatComments.get(0).getCommentsList()) {
                ids.add(comment.getId());
            }
        } else if (heatComments.get(1).getOptionId().equals(againstOptionId)) {
            for (CommentBean comment : heatComments.get(1).getCommentsList()) {
                ids.add(comment.getId());
            }
        }
        return ids;
    }

    /**
     * Comment-object counterpart of getAgainstCommentIds, with the same null and ordering rules.
     */
    public List<CommentBean> getAgainstComments() {
        if (ArrayAndListUtils.isListEmpty(options) || options.size() < 2) return null;
        if (ArrayAndListUtils.isListEmpty(heatComments) || heatComments.size() < 2) return null;

        VoteOptionBean againstOption = options.get(1);
        String againstOptionId = againstOption.getId();
        boolean hadVoteAgainstOption = againstOption.isVoteState();

        List<CommentBean> comments = new ArrayList<>();

        if (hadVoteAgainstOption && !ArrayAndListUtils.isListEmpty(userCommentsList)) {
            comments.addAll(userCommentsList);
        }
        if (heatComments.get(0).getOptionId().equals(againstOptionId)) {
            comments.addAll(heatComments.get(0).getCommentsList());
        } else if (heatComments.get(1).getOptionId().equals(againstOptionId)) {
            comments.addAll(heatComments.get(1).getCommentsList());
        }
        return comments;
    }

    public VoteTypeBean getVoteType() {
        return voteType;
    }

    public void setVoteType(VoteTypeBean voteType) {
        this.voteType = voteType;
    }

    public boolean isVoteState() {
        return voteState;
    }

    public void setVoteState(boolean voteState) {
        this.voteState = voteState;
    }

    public int getParticipation() {
        return participation;
    }

    public void setParticipation(int participation) {
        this.participation = participation;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    /**
     * Delegates to the state object, so state must be set before this is called or a
     * NullPointerException follows.
     */
    public boolean isEnd() {
        return state.isEnd();
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<ResourceBean> getPics() {
        return pics;
    }

    public void setPics(List<ResourceBean> pics) {
        this.pics = pics;
    }

    public List<VoteOptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<VoteOptionBean> options) {
        this.options = options;
    }

    /**
     * Requires two options even though only index 0 is read, so a single-option vote yields null
     * here.
     */
    public String getAgreeOptionId() {
        if (ArrayAndListUtils.isListEmpty(options) || options.size() < 2) return null;
        return getAgreeOption().getId();
    }

    public VoteOptionBean getAgreeOption() {
        if (ArrayAndListUtils.isListEmpty(options) || options.size() < 2) return null;
        return options.get(0);
    }

    public String getAgainstOptionId() {
        if (ArrayAndListUtils.isListEmpty(options) || options.size() < 2) return null;
        return getAgainstOption().getId();
    }

    /**
     * Index 1 is the against side; gives null with fewer than two options.
     */
    public VoteOptionBean getAgainstOption() {
        if (ArrayAndListUtils.isListEmpty(options) || options.size() < 2) return null;
        return options.get(1);
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public List<CommentBean> getUserCommentsList() {
        return userCommentsList;
    }

    public void setUserCommentsList(List<CommentBean> userCommentsList) {
        this.userCommentsList = userCommentsList;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * True only when the user's own comment list is non-null and non-empty; commentsCount is not
     * consulted.
     */
    public boolean hasCommented() {
        return !ArrayAndListUtils.isListEmpty(userCommentsList);
    }

    public int getSharesCount() {
        return sharesCount;
    }

    public void setSharesCount(int sharesCount) {
        this.sharesCount = sharesCount;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getTaskRewardId() {
        return taskRewardId;
    }

    public void setTaskRewardId(String taskRewardId) {
        this.taskRewardId = taskRewardId;
    }

    /**
     * Both statuses must equal exactly 10, so the zero defaults of an unset bean return false.
     */
    public boolean isShowCoupon() {
        return expireStatus == 10 && claimStatus == 10;
    }
}
