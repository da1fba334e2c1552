/*
 * Carries the form data, the source diary and the resulting diary book of a diary book creation,
 * and turns them into a request parameter map. buildDiaryBookParams finds the source diary in the
 * caller's list and uses that diary's tags and first picture or video when the form left them
 * empty.
 */
package com.renvemex.neo.event;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.module.Diary.model.CreateDiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiaryBookCreateEvent extends BaseEvent {

    private CreateDiaryBookBean createInfo;
    private DiaryBean diary;

    private DiaryBookBean diaryBook;

    public DiaryBookCreateEvent(CreateDiaryBookBean createInfo, DiaryBean diary, DiaryBookBean diaryBook) {
        this.createInfo = createInfo;
        this.diary = diary;
        this.diaryBook = diaryBook;
    }

    public static void postCreateDiaryBook(CreateDiaryBookBean createInfo, DiaryBean diary, DiaryBookBean diaryBook) {
        DiaryBookCreateEvent diaryBookCreateEvent = new DiaryBookCreateEvent(createInfo, diary, diaryBook);
        diaryBookCreateEvent.dispatch();
    }

    // 根据创建信息生成日记本参数，列表中找不到对应日记时返回 null
    public HashMap<String, Object> buildDiaryBookParams(List<DiaryBean> diaries) {
        DiaryBean checkEntity = null;
        for (DiaryBean v : diaries) {
            // Each listed diary's id is compared with the event diary's id, so both must be
            // non-null; the first match wins.
            if (v.getId().equals(diary.getId())) {
                checkEntity = v;
                break;
            }
        }

        if (null != checkEntity && !ArrayAndListUtils.isListEmpty(diaries)) {
            HashMap<String, Object> params = new HashMap<>();
            HashMap<String, Object> diaryBook = new HashMap<>();
            diaryBook.put("child", createInfo.getChild());
            diaryBook.put("name", createInfo.getName());
            // Tags from the form take priority; the stored diary's tag ids are used only when the
            // form has none.
            if (ArrayAndListUtils.isListEmpty(createInfo.getTagIds())) {
                diaryBook.put("tags", checkEntity.getTagIds());
            } else {
                diaryBook.put("tags", createInfo.getTagIds());
            }

            // Without form pictures, the cover falls back to the diary's first picture, and
            // otherwise its first video; if the diary has neither, no "pics" key is put at all.
            if (ArrayAndListUtils.isListEmpty(createInfo.getPicIds())) {
                List<String> picIds = new ArrayList<>();
                if (!ArrayAndListUtils.isListEmpty(checkEntity.getPics())) {
                    picIds.add(((ResourceBean) checkEntity.getPics().get(0)).getId());
                    diaryBook.put("pics", picIds);
                } else if (!ArrayAndListUtils.isListEmpty(checkEntity.getVideos())) {
                    picIds.add(((VideoBean) checkEntity.getVideos().get(0)).getId());
                    diaryBook.put("pics", picIds);
                }
            } else {
                diaryBook.put("pics", createInfo.getPicIds());
            }

            diaryBook.put("startAt", createInfo.getStartAt());
            // The top-level map holds diaryId and the nested diaryBookInfo map with child, name,
            // tags, optional pics and startAt.
            params.put("diaryId", diary.getId());
            params.put("diaryBookInfo", diaryBook);

            return params;
        }
        return null;
    }

    public CreateDiaryBookBean getCreateInfo() {
        return createInfo;
    }

    public DiaryBean getDiary() {
        return diary;
    }

    public DiaryBookBean getDiaryBook() {
        return diaryBook;
    }
}
