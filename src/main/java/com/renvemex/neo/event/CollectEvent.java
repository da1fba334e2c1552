/*
 * Describes a collect or uncollect of one target, tagged with a CollectType, and posts it on the
 * default EventBus through postCollect and postUncollect. Subscribers use the apply methods to set
 * the collected flag and move the collect count by one on matching beans in lists they already
 * hold. They use the index methods to find the row to refresh, and removeUncollectedDiaries to
 * drop a diary row after an uncollect. Each method first checks the type, so an event for one
 * content kind leaves lists of other kinds untouched.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryFollowMultiItem;
import com.renvemex.neo.module.Diary.model.DiaryWaterfallMultiItem;
import com.renvemex.neo.module.Mine.model.FeedMultiItem;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CollectEvent extends BaseEvent {
    private boolean collected; // true：收藏；false：取消收藏
    private String targetId;
    /**
     * Selects which list methods act: Article, ContentItem or Diary.
     */
    private CollectType type;

    public CollectEvent(boolean collected, String targetId, CollectType type) {
        this.collected = collected;
        this.targetId = targetId;
        this.type = type;
    }

    public static void postCollect(String targetId, CollectType type) {
        CollectEvent collectEvent = new CollectEvent(true, targetId, type);
        collectEvent.dispatch();
    }

    public static void postUncollect(String targetId, CollectType type) {
        CollectEvent collectEvent = new CollectEvent(false, targetId, type);
        collectEvent.dispatch();
    }

    public String getTargetId() {
        return targetId;
    }

    public CollectType getType() {
        return type;
    }

    /**
     * Returns the position of the first diary whose id equals targetId; 0 is returned for a match
     * at the first row, when nothing matches, and when the type is not Diary.
     */
    public int indexOfDiary(List<DiaryBean> diaries) {
        if (getType() == CollectType.Diary) {
            for (int i = 0; i < diaries.size(); i++) {
                DiaryBean diary = diaries.get(i);
                if (diary.getId().equals(getTargetId())) return i;
            }
        }
        return 0;
    }

    public int indexOfDiaryFollow(List<DiaryFollowMultiItem> items) {
        if (getType() == CollectType.Diary) {
            for (int i = 0; i < items.size(); i++) {
                DiaryFollowMultiItem item = items.get(i);
                // Only rows of item type 1 that carry a diary are compared; all other rows are
                // passed over.
                if (item.getItemType() == 1 && item.getDiaryBean() != null && item.getDiaryBean().getId().equals(getTargetId())) return i;
            }
        }
        return 0;
    }

    public int indexOfFeedDiary(List<FeedMultiItem> items) {
        if (getType() == CollectType.Diary) {
            for (int i = 0; i < items.size(); i++) {
                FeedMultiItem item = items.get(i);
                // getFeedBean() is called without a null check, so every row must carry a feed
                // bean; rows without a diary are skipped.
                if (null != item.getFeedBean().getDiary() && item.getFeedBean().getDiary().getId().equals(getTargetId())) return i;
            }
        }
        return 0;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * This loop has no break, so every article with the target id is updated, not just the first.
     */
    public List<ArticleBean> applyArticleCollect(List<ArticleBean> articles) {
        if (getType() != CollectType.Article)
            return articles;

        for (ArticleBean v : articles) {
            if (getTargetId().equals(v.getId())) {
                // For example, a collect count of 10 becomes 11 on collect and 9 on uncollect.
                int minusCount = isCollected() ? 1 : -1;
                int tmpCount = v.getCollectsCount() + minusCount;
                v.setCollected(isCollected());
                v.setCollectsCount(tmpCount);
            }
        }

        return articles;
    }

    public List<ContentItemBean> applyContentItemCollect(List<ContentItemBean> contentItems) {
        if (getType() != CollectType.ContentItem)
            return contentItems;

        for (ContentItemBean v : contentItems) {
            if (getTargetId().equals(v.getId())) {
                int minusCount = isCollected() ? 1 : -1;
                int tmpCount = v.getCollectsCount() + minusCount;
                v.setCollected(isCollected());
                v.setCollectsCount(tmpCount);
            }
        }

        return contentItems;
    }

    public List<DiaryBean> applyDiaryCollect(List<DiaryBean> diaries) {
        if (getType() == CollectType.Diary) {
            for (DiaryBean v : diaries) {
                if (v.getId().equals(getTargetId())) {
                    int minusCount = isCollected() ? 1 : -1;
                    int tmpCount = v.getCollectsCount() + minusCount;
                    v.setCollected(isCollected());
                    v.setCollectsCount(tmpCount);

                    // Stops after the first match, so a diary repeated in the list is updated only
                    // once.
                    break;
                }
            }
        }

        return diaries;
    }

    public List<DiaryFollowMultiItem> applyDiaryFollowCollect(List<DiaryFollowMultiItem> items) {
        if (getType() == CollectType.Diary) {
            for (DiaryFollowMultiItem item : items) {
                if (item.getItemType() == 1 && item.getDiaryBean() != null) {
                    DiaryBean v = item.getDiaryBean();
                    if (v.getId().equals(getTargetId())) {
                        int minusCount = isCollected() ? 1 : -1;
                        int tmpCount = v.getCollectsCount() + minusCount;
                        v.setCollected(isCollected());
                        v.setCollectsCount(tmpCount);

                        // Leaves the loop after the first matching type 1 row, so later rows with
                        // the same diary are not adjusted again.
                        break;
                    }
                }
            }
        }

        return items;
    }

    /**
     * Drops matching rows only for an uncollect event; a collect event returns the list unchanged.
     * The iterator's own remove is used so the list can shrink while it is being walked.
     */
    public List<DiaryWaterfallMultiItem> removeUncollectedDiaries(List<DiaryWaterfallMultiItem> diaries) {
        if (getType() == CollectType.Diary) {
            Iterator<DiaryWaterfallMultiItem> iterator = diaries.iterator();
            while (iterator.hasNext()) {
                DiaryWaterfallMultiItem v = iterator.next();
                if (v.getSimpleDiaryBean().getId().equals(getTargetId()) && !isCollected()) iterator.remove();
            }
        }
        return diaries;
    }

    public List<FeedMultiItem> applyFeedCollect(List<FeedMultiItem> items) {
        if (getType() == CollectType.Diary) {
            for (FeedMultiItem v : items) {
                if (v.getFeedBean().getDiary() != null && v.getFeedBean().getDiary().getId().equals(getTargetId())) {
                    // Wraps the feed's DiaryBean in a one-element list to reuse applyDiaryCollect,
                    // so the change lands on that shared bean; each matching feed row is updated
                    // because this loop has no break.
                    applyDiaryCollect(Collections.singletonList((v.getFeedBean().getDiary())));
                }
            }
        }

        return items;
    }
}
