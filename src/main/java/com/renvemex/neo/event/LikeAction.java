/*
 * Event describing a like or unlike of one target, named by a LikeType and an id, which list
 * holders use to patch their own cached models. A caller dispatches it through like or unlike. A
 * receiver passes its list to the indexOf method for its item type to find the row to refresh, and
 * to the matching applyTo method to change the beans in place. Each applyTo method returns the
 * same list it was given and does nothing unless the event type fits the bean kind: Diary for
 * diaries, books, follows and feeds, Article for articles, Comment for comments.
 */
package com.renvemex.neo.event;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.model.DiaryFollowMultiItem;
import com.renvemex.neo.module.Mine.model.FeedMultiItem;
import com.renvemex.neo.util.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LikeAction extends BaseEvent {

    /**
     * Kind of target; every index and apply method checks it first and returns its input untouched
     * on a mismatch.
     */
    private LikeType type;
    private String targetId;
    /**
     * True for a like, false for an unlike; it decides the sign of the count change and whether
     * the current user is added to or removed from like lists.
     */
    private boolean liked;

    public LikeAction(LikeType type, String targetId, boolean liked) {
        this.type = type;
        this.targetId = targetId;
        this.liked = liked;
    }

    public static void like(LikeType likeType, String targetId) {
        new LikeAction(likeType, targetId, true).dispatch();
    }

    public static void unlike(LikeType likeType, String targetId) {
        new LikeAction(likeType, targetId, false).dispatch();
    }

    /**
     * Returns the position of the diary whose id equals targetId; a type mismatch or no match also
     * yields 0, the same value as a hit at the first row.
     */
    public int indexOfDiary(List<DiaryBean> diaryBeans) {
        if (getType() != LikeType.Diary) return 0;

        for (int i = 0; i < diaryBeans.size(); i++) {
            DiaryBean diaryBean = diaryBeans.get(i);
            if (diaryBean.getId().equals(getTargetId())) {
                return i;
            }
        }
        return 0;
    }

    public int indexOfDiaryFollow(List<DiaryFollowMultiItem> multiItemList) {
        if (getType() != LikeType.Diary) return 0;

        for (int i = 0; i < multiItemList.size(); i++) {
            DiaryFollowMultiItem item = multiItemList.get(i);
            // Only items of type 1 that hold a diary are compared, but the returned position
            // counts every item in the mixed list.
            if (item.getItemType() != 1 || item.getDiaryBean() == null) continue;

            if (item.getDiaryBean().getId().equals(getTargetId())) return i;
        }

        return 0;
    }

    public int indexOfFeedDiary(List<FeedMultiItem> feedMultiItems) {
        if (getType() != LikeType.Diary) return 0;

        for (int i = 0; i < feedMultiItems.size(); i++) {
            FeedMultiItem feedMultiItem = feedMultiItems.get(i);

            // Each feed entry must have a feed bean; entries without a diary are skipped.
            DiaryBean diaryBean = feedMultiItem.getFeedBean().getDiary();
            if (diaryBean == null) continue;

            if (diaryBean.getId().equals(getTargetId())) return i;
        }

        return 0;
    }

    public String getTargetId() {
        return targetId;
    }

    public LikeType getType() {
        return type;
    }

    public boolean isLiked() {
        return liked;
    }

    public List<DiaryBean> applyToDiaries(List<DiaryBean> diaryBeans) {
        if (getType() != LikeType.Diary) return diaryBeans;

        for (DiaryBean diaryBean : diaryBeans) {
            if (diaryBean.getId().equals(getTargetId())) {
                // The count moves by one in the event's direction regardless of the bean's current
                // liked flag: with likesCount 5, a like gives 6 and an unlike gives 4.
                int likesCountChange = liked ? 1 : -1;
                int likesCount = diaryBean.getLikesCount() + likesCountChange;
                diaryBean.setLiked(isLiked());
                diaryBean.setLikesCount(likesCount);

                if (liked) {
                    // The current user goes to the front of likeUsers only when UserManager.isSelf
                    // finds no entry for them, and a null list is replaced with a new one first.
                    boolean isUserIncluded = false;
                    if (!ArrayAndListUtils.isListEmpty(diaryBean.getLikeUsers())) {
                        for (UserBean userBean : diaryBean.getLikeUsers()) {
                            if (UserManager.isSelf(userBean.getId())) {
                                isUserIncluded = true;
                                break;
                            }
                        }
                    }

                    if (!isUserIncluded) {
                        if (diaryBean.getLikeUsers() == null) diaryBean.setLikeUsers(new ArrayList<>());
                        diaryBean.getLikeUsers().add(0, UserManager.getInstance().getUser());
                    }
                } else {
                    // Removes the first entry that isSelf matches; the break right after the
                    // removal ends the for-each before the iterator advances over the changed
                    // list.
                    if (!ArrayAndListUtils.isListEmpty(diaryBean.getLikeUsers())) {
                        for (UserBean userBean : diaryBean.getLikeUsers()) {
                            if (UserManager.isSelf(userBean.getId())) {
                                diaryBean.getLikeUsers().remove(userBean);
                                break;
                            }
                        }
                    }
                }

                // Only the first diary with the target id is updated.
                break;
            }
        }

        return diaryBeans;
    }

    /**
     * A book matches when its first diary has the target id, and books with no diaries are
     * skipped. The liked flag goes on that diary, while the count and like users stay on the book
     * itself.
     */
    public List<DiaryBookNewBean> applyToDiaryBooks(List<DiaryBookNewBean> diaryBooks) {
        if (getType() != LikeType.Diary) return diaryBooks;

        for (DiaryBookNewBean diaryBook : diaryBooks) {
            if (diaryBook.getDiaries().size() <= 0) continue;
            DiaryBean diaryBean = diaryBook.getDiaries().get(0);

            if (diaryBean.getId().equals(getTargetId())) {
                int likesCountChange = liked ? 1 : -1;
                int likesCount = diaryBook.getLikesCount() + likesCountChange;
                diaryBean.setLiked(isLiked());
                diaryBook.setLikesCount(likesCount);

                if (liked) {
                    boolean isUserIncluded = false;
                    // The book's likeUsers list is read and added to without a null check, so it
                    // must already exist.
                    for (UserBean userBean : diaryBook.getLikeUsers()) {
                        if (UserManager.isSelf(userBean.getId())) {
                            isUserIncluded = true;
                            break;
                        }
                    }

                    if (!isUserIncluded) {
                        diaryBook.getLikeUsers().add(0, UserManager.getInstance().getUser());
                    }

                } else {
                    for (UserBean userBean : diaryBook.getLikeUsers()) {
                        if (UserManager.isSelf(userBean.getId())) {
                            diaryBook.getLikeUsers().remove(userBean);
                            break;
                        }
                    }
                }

                break;
            }
        }

        return diaryBooks;
    }

    public List<DiaryFollowMultiItem> applyToDiaryFollows(List<DiaryFollowMultiItem> multiItemList) {
        if (getType() != LikeType.Diary) return multiItemList;

        for (DiaryFollowMultiItem item : multiItemList) {
            // Same steps as applyToDiaries, limited to items of type 1 that hold a diary; only the
            // first match is changed.
            if (item.getItemType() != 1 || item.getDiaryBean() == null) continue;

            DiaryBean diaryBean = item.getDiaryBean();
            if (diaryBean.getId().equals(getTargetId())) {
                int likesCountChange = liked ? 1 : -1;
                int likesCount = diaryBean.getLikesCount() + likesCountChange;
                diaryBean.setLiked(isLiked());
                diaryBean.setLikesCount(likesCount);

                if (liked) {
                    boolean isUserIncluded = false;
                    if (!ArrayAndListUtils.isListEmpty(diaryBean.getLikeUsers())) {
                        for (UserBean userBean : diaryBean.getLikeUsers()) {
                            if (UserManager.isSelf(userBean.getId())) {
                                isUserIncluded = true;
                                break;
                            }
                        }
                    }

                    if (!isUserIncluded) {
                        if (diaryBean.getLikeUsers() == null) diaryBean.setLikeUsers(new ArrayList<>());
                        diaryBean.getLikeUsers().add(0, UserManager.getInstance().getUser());
                    }
                } else {
                    if (!ArrayAndListUtils.isListEmpty(diaryBean.getLikeUsers())) {
                        for (UserBean userBean : diaryBean.getLikeUsers()) {
                            if (UserManager.isSelf(userBean.getId())) {
                                diaryBean.getLikeUsers().remove(userBean);
                                break;
                            }
                        }
                    }
                }

                break;
            }
        }

        return multiItemList;
    }

    public List<FeedMultiItem> applyToFeeds(List<FeedMultiItem> feedMultiItems) {
        if (getType() != LikeType.Diary) return feedMultiItems;

        // Every feed entry whose diary matches goes through applyToDiaries in a one-element
        // wrapper. Only the diary inside is changed, never the wrapper, and the loop does not stop
        // at the first match.
        for (FeedMultiItem feedMultiItem : feedMultiItems) {
            DiaryBean diaryBean = feedMultiItem.getFeedBean().getDiary();
            if (diaryBean == null) continue;

            if (diaryBean.getId().equals(getTargetId())) {
                applyToDiaries(Collections.singletonList(diaryBean));
            }
        }

        return feedMultiItems;
    }

    public List<ArticleBean> applyToArticles(List<ArticleBean> articleBeans) {
        if (getType() != LikeType.Article) return articleBeans;

        for (ArticleBean articleBean : articleBeans) {
            if (articleBean.getId().equals(getTargetId())) {
                int likesCountChange = liked ? 1 : -1;
                int likesCount = articleBean.getLikesCount() + likesCountChange;
                articleBean.setLiked(isLiked());
                articleBean.setLikesCount(likesCount);

                // With no current user the like-user list is left alone, though the count and flag
                // have already changed.
                UserBean self = UserManager.getInstance().getUser();
                if (self != null) {
                    if (liked) {
                        // A like appends self at the end, creating a list when it is empty, and
                        // does not check whether self is already present.
                        if (ArrayAndListUtils.isListEmpty(articleBean.getLikeUsers())) {
                            articleBean.setLikeUsers(new ArrayList<>());
                        }
                        articleBean.getLikeUsers().add(self);
                    } else {
                        // Entries are matched by comparing ids with self's id directly rather than
                        // through isSelf; the break after remove stops the iterator from being
                        // advanced again.
                        Iterator<UserBean> users = articleBean.getLikeUsers().iterator();
                        while (users.hasNext()) {
                            UserBean user = users.next();
                            if (user.getId().equals(self.getId())){
                                articleBean.getLikeUsers().remove(user);
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }

        return articleBeans;
    }

    public List<CommentBean> applyToComments(List<CommentBean> commentBeans) {
        if (getType() != LikeType.Comment) return commentBeans;

        for (CommentBean commentBean : commentBeans) {
            if (commentBean.getId().equals(getTargetId())) {
                int likesCountChange = liked ? 1 : -1;
                // Counts change only when the stored flag differs from the event, so a repeated
                // event has no effect: an unliked comment at 3 goes to 4 on a like, and a second
                // like leaves it at 4.
                if (commentBean.isLiked() != isLiked()) {
                    int likesCount = commentBean.getLikesCount() + likesCountChange;
                    commentBean.setLiked(isLiked());
                    commentBean.setLikesCount(likesCount);
                }
                break;
            }
        }

        return commentBeans;
    }
}
