/*
 * Event recording that one target was shared, named by an id and a ShareType, which list holders
 * apply to cached models to raise share counts by one. After share dispatches it, a receiver can
 * find its row with an indexOf method and patch beans with the applyTo method for its item type.
 * Each of these returns the list it received and changes nothing unless the event type fits: Diary
 * for diaries, follows and feeds, and DiaryBook, Article, ContentItem and VoteActivity for their
 * own beans.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.model.DiaryFollowMultiItem;
import com.renvemex.neo.module.Mine.model.FeedMultiItem;
import com.renvemex.neo.module.Vote.model.VoteBean;

import java.util.Collections;
import java.util.List;

public class ShareAction extends BaseEvent {

    private String targetId;
    /**
     * Selects which applyTo method reacts; every other one returns its input untouched.
     */
    private ShareType type;

    public ShareAction(String targetId, ShareType type) {
        this.targetId = targetId;
        this.type = type;
    }

    public static void share(String targetId, ShareType type) {
        new ShareAction(targetId, type).dispatch();
    }

    /**
     * Returns the matching diary's position; a wrong type or no match returns 0, the same value as
     * a hit at the first row.
     */
    public int indexOfDiary(List<DiaryBean> diaryBeans) {
        if (getType() != ShareType.Diary) return 0;

        for (int i = 0; i < diaryBeans.size(); i++) {
            DiaryBean diaryBean = diaryBeans.get(i);
            if (diaryBean.getId().equals(getTargetId())) {
                return i;
            }
        }
        return 0;
    }

    public int indexOfDiaryFollow(List<DiaryFollowMultiItem> diaryFollowMultiItems) {
        if (getType() != ShareType.Diary) return 0;

        for (int i = 0; i < diaryFollowMultiItems.size(); i++) {
            DiaryFollowMultiItem item = diaryFollowMultiItems.get(i);
            // Only type-1 items with a diary are compared, but the returned index counts all
            // items.
            if (item.getItemType() != 1 || item.getDiaryBean() == null) continue;

            if (item.getDiaryBean().getId().equals(getTargetId())) return i;
        }
        return 0;
    }

    public int indexOfFeedDiary(List<FeedMultiItem> feedMultiItems) {
        if (getType() != ShareType.Diary) return 0;

        for (int i = 0; i < feedMultiItems.size(); i++) {
            FeedMultiItem feedMultiItem = feedMultiItems.get(i);

            // Feed entries must have a feed bean; entries without a diary are skipped.
            DiaryBean diaryBean = feedMultiItem.getFeedBean().getDiary();
            if (diaryBean == null) continue;

            if (diaryBean.getId().equals(getTargetId())) return i;
        }

        return 0;
    }

    public String getTargetId() {
        return targetId;
    }

    public ShareType getType() {
        return type;
    }

    public List<ArticleBean> applyToArticles(List<ArticleBean> articleBeans) {
        if (getType() != ShareType.Article) return articleBeans;

        // The loop does not stop at a match, so every article with the target id gains one share:
        // two entries at 4 both become 5.
        for (ArticleBean articleBean : articleBeans) {
            if (getTargetId().equals(articleBean.getId())) {
                articleBean.setSharesCount(articleBean.getSharesCount() + 1);
            }
        }

        return articleBeans;
    }

    public List<ContentItemBean> applyToContentItems(List<ContentItemBean> contentItemBeans) {
        if (getType() != ShareType.ContentItem) return contentItemBeans;

        for (ContentItemBean itemBean : contentItemBeans) {
            // Same full scan, so every content item with the target id is incremented.
            if (getTargetId().equals(itemBean.getId())) {
                itemBean.setSharesCount(itemBean.getSharesCount() + 1);
            }
        }

        return contentItemBeans;
    }

    public List<DiaryBean> applyToDiaries(List<DiaryBean> diaryBeans) {
        if (getType() != ShareType.Diary) return diaryBeans;

        for (DiaryBean diaryBean : diaryBeans) {
            if (getTargetId().equals(diaryBean.getId())) {
                diaryBean.setSharesCount(diaryBean.getSharesCount() + 1);
            }
        }

        return diaryBeans;
    }

    public List<DiaryBookNewBean> applyToDiaryBooks(List<DiaryBookNewBean> diaryBooks) {
        // Books are matched by their own id under the DiaryBook type, not by their first diary as
        // in the like event.
        if (getType() != ShareType.DiaryBook) return diaryBooks;

        for (DiaryBookNewBean diaryBook : diaryBooks) {
            if (getTargetId().equals(diaryBook.getId())) {
                diaryBook.setSharesCount(diaryBook.getSharesCount() + 1);
            }
        }

        return diaryBooks;
    }

    public List<DiaryFollowMultiItem> applyToDiaryFollows(List<DiaryFollowMultiItem> diaryFollowMultiItems) {
        if (getType() != ShareType.Diary) return diaryFollowMultiItems;

        for (DiaryFollowMultiItem item : diaryFollowMultiItems) {
            if (item.getItemType() != 1 || item.getDiaryBean() == null) continue;

            DiaryBean diaryBean = item.getDiaryBean();
            if (diaryBean.getId().equals(getTargetId())) {
                int sharesCount = diaryBean.getSharesCount() + 1;
                diaryBean.setSharesCount(sharesCount);
                // Only the first matching follow item is incremented.
                break;
            }
        }

        return diaryFollowMultiItems;
    }

    public List<FeedMultiItem> applyToFeeds(List<FeedMultiItem> feedMultiItems) {
        if (getType() != ShareType.Diary) return feedMultiItems;

        for (FeedMultiItem feedMultiItem : feedMultiItems) {
            DiaryBean diaryBean = feedMultiItem.getFeedBean().getDiary();
            if (diaryBean == null) continue;

            if (diaryBean.getId().equals(getTargetId())) {
                // Delegates to applyToDiaries through a one-element wrapper; every matching feed
                // entry is updated because the loop has no break.
                applyToDiaries(Collections.singletonList(diaryBean));
            }
        }

        return feedMultiItems;
    }

    public List<VoteBean> applyToVotes(List<VoteBean> voteBeans) {
        // Votes react only to VoteActivity shares, and each vote with the target id gains one.
        if (getType() != ShareType.VoteActivity) return voteBeans;

        for (VoteBean voteBean : voteBeans) {
            if (getTargetId().equals(voteBean.getId())) {
                voteBean.setSharesCount(voteBean.getSharesCount() + 1);
            }
        }

        return voteBeans;
    }
}
