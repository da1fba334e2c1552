/*
 * Stores at most one diary draft per diary book, keeping the list in memory and persisting it as a
 * Gson JSON array in its own preferences file. `getDraftList` lazily loads that list. `saveDraft`
 * first calls `removeDraft`, which drops any draft for the same book, then appends the new draft
 * and saves the whole list. `removeDraft` rewrites the stored list on every call, and `clear2`
 * drops both the cache and the file.
 */
package com.renvemex.neo.util;

import android.text.TextUtils;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.SharedPreferencesUtils;
import com.renvemex.neo.common.Bean.DiaryDraftBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DiaryDraftManager {

    /**
     * Cached draft list shared by every method. A null value means it has not been loaded yet, or
     * nothing could be loaded.
     */
    private List<DiaryDraftBean> draftList = null;

    public static DiaryDraftManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DiaryDraftManager() {}

    private static class SingletonHolder {
        private static final DiaryDraftManager INSTANCE = new DiaryDraftManager();
    }

    private SharedPreferencesUtils getPreferences() {
        return SharedPreferencesUtils.newInstance("KEY_DIARY_DRAFT_LIST_FILE");
    }

    private List<DiaryDraftBean> getDraftList() {
        if(draftList == null) {
            String listStr = getPreferences().get("KEY_DIARY_DRAFT_BEAN_LIST", "");
            if (TextUtils.isEmpty(listStr)) {
                // No stored string, or JSON that fails to parse, yields null without caching, so
                // the next call reads the preferences again.
                return null;
            } else {
                try {
                    Type type = new TypeToken<List<DiaryDraftBean>>() {}.getType();
                    draftList = new Gson().fromJson(listStr, type);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return draftList;
    }

    /**
     * The bean must have a diary book with a non-null id, because `removeDraft` compares ids by
     * calling `equals` on it.
     */
    public void saveDraft(DiaryDraftBean bean) {
        draftList = getDraftList();
        if (ArrayAndListUtils.isListEmpty(draftList)) {
            // The new list is assigned to the field before `removeDraft` runs, so that
            // `getDraftList` returns this same list and the removal and the following add act on
            // one object.
            draftList = new ArrayList<>();
        }

        // 删除同本本册草稿
        removeDraft(bean.getDiaryBookBean().getId());

        // Because any earlier draft for this book was removed above, the list holds at most one
        // draft per book id, and the newest draft is last.
        draftList.add(bean);
        String listStr = new Gson().toJson(draftList);
        getPreferences().save("KEY_DIARY_DRAFT_BEAN_LIST", listStr);
    }

    /**
     * Returns the first draft whose book id matches, or null when the list is missing or empty.
     * The id passed in must be non-null.
     */
    public DiaryDraftBean getDraft(String diaryBookId) {
        draftList = getDraftList();
        DiaryDraftBean draft = null;

        if(!ArrayAndListUtils.isListEmpty(draftList)) {
            for (DiaryDraftBean item : draftList) {
                String itemDiaryBookId = item.getDiaryBookBean().getId();
                if(diaryBookId.equals(itemDiaryBookId)) {
                    draft = item;
                    break;
                }
            }
        }

        return draft;
    }

    public void removeDraft(String diaryBookId) {
        draftList = getDraftList();
        DiaryDraftBean draft2Delete = null;

        if(!ArrayAndListUtils.isListEmpty(draftList)) {
            for (DiaryDraftBean item : draftList) {
                String itemDiaryBookId = item.getDiaryBookBean().getId();
                if(diaryBookId.equals(itemDiaryBookId)) {
                    draft2Delete = item;
                    break;
                }
            }

            if (draft2Delete != null) {
                draftList.remove(draft2Delete);
            }
        }


        // The list is persisted even when nothing was removed, so every call rewrites the stored
        // JSON.
        String listStr = new Gson().toJson(draftList);
        getPreferences().save("KEY_DIARY_DRAFT_BEAN_LIST", listStr);
    }

    /**
     * Resetting the cache together with clearing the file makes the next read find nothing stored
     * and return null.
     */
    public void clear2() {
        this.draftList = null;
        getPreferences().clear();
    }
}
