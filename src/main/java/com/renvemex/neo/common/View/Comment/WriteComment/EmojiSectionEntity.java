/*
 * Holds either a section header string or one EmojiBean, so a single list can mix headers and
 * emojis.
 */
package com.renvemex.neo.common.View.Comment.WriteComment;

import com.renvemex.neo.common.Bean.EmojiBean;
import com.chad.library.adapter.base.entity.SectionEntity;

public class EmojiSectionEntity extends SectionEntity<EmojiBean> {

    public EmojiSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public EmojiSectionEntity(EmojiBean emojiBean) {
        super(emojiBean);
    }
}
