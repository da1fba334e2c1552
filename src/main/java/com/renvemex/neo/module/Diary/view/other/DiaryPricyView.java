/*
 * Shows who published a diary and its privacy level, and only to viewers listed among the diary's
 * relationships. bindDiary sets the publisher label ("我发布" for the logged-in user, otherwise the
 * relationship description plus "发布") and the privacy text and icon for levels 1 to 3. It then
 * shows the container only when the logged-in user appears in the permission list, and the detail
 * layout only when hasViewPermission also holds.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.common.Bean.ChildRelationshipBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.util.UserManager;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class DiaryPricyView extends RCRelativeLayout {
    private RCRelativeLayout privacyContainer;

    private TextView privacyText;
    private TextView publisherText;
    private ImageView privacyIcon;
    private LinearLayout permissionLayout;

    public DiaryPricyView(Context context) {
        this(context, null);
    }

    public DiaryPricyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryPricyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558936, this, true);

        this.privacyContainer = findViewById(2131362913);
        this.privacyIcon = findViewById(2131362485);
        this.privacyText = findViewById(2131363516);
        this.publisherText = findViewById(2131363490);
        this.permissionLayout = findViewById(2131362625);
    }

    /**
     * True when any entry's user id equals the logged-in user's id. With no logged-in user or an
     * empty list it returns false. Each entry's getUser() and id must be non-null, because equals
     * is called on them.
     */
    private boolean isViewerRelated(List<ChildRelationshipBean> permissions) {
        UserBean viewer = UserManager.getInstance().getUser();
        if (viewer == null) return false;

        if (ArrayAndListUtils.isListEmpty(permissions)) return false;

        for (ChildRelationshipBean item : permissions) {
            // 如果可见列表里，有 viewer.id 则说明 viewer 有相关性
            if (item.getUser().getId().equals(viewer.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the diary's own author, or when the last entry matching the viewer has permission
     * level 1. For example, matching entries with levels [1, 2] give false, and [2, 1] give true.
     * diary.getUser() must be non-null; bindDiary checks this before calling.
     */
    public boolean hasViewPermission(DiaryBean diary, List<ChildRelationshipBean> permissions) {
        UserBean viewer = UserManager.getInstance().getUser();
        if (viewer == null) return false;

        boolean isSelf = diary.getUser().getId().equals(viewer.getId());
        // 相关关系可见
        boolean isViewerInPermission = false;
        if (!ArrayAndListUtils.isListEmpty(permissions)) {
            for (ChildRelationshipBean user : permissions) {
                if (user.getUser().getId().equals(viewer.getId())) {
                    // 可看
                    if (user.getPermissionLevel() == 1) {
                        isViewerInPermission = true;
                    }
                    // 其他权限：重置结果，以最后一条匹配为准
                    else {
                        isViewerInPermission = false;
                    }
                }
            }
        }
        return isSelf || isViewerInPermission;
    }

    @SuppressLint("SetTextI18n")
    public void bindDiary(DiaryBean diary, List<ChildRelationshipBean> permissions) {
        // The early return hides the container but leaves the texts and icon from any previous
        // bind unchanged.
        if (diary.getUser() == null) {
            hideContainer();
            return;
        }

        if (UserManager.isSelf(diary.getUser().getId())) {
            this.publisherText.setText("我发布");
        } else {
            this.publisherText.setText(diary.getUser().getRelationshipDesc() + "发布");
        }

        // Levels other than 1, 2 and 3 keep the previous text and icon.
        if (diary.getPrivateLevel() == 1) {
            // 公开
            this.privacyText.setText("公开");
            this.privacyIcon.setImageDrawable(ResUtils.getDrawable(2131232694));
        } else if (diary.getPrivateLevel() == 2) {
            // 仅亲友可见
            this.privacyText.setText("仅亲友可见");
            this.privacyIcon.setImageDrawable(ResUtils.getDrawable(2131232695));
        } else if (diary.getPrivateLevel() == 3) {
            // 仅自己可见
            this.privacyText.setText("仅自己可见");
            this.privacyIcon.setImageDrawable(ResUtils.getDrawable(2131232696));
        }

        // The container needs the viewer to be related, and the detail layout additionally needs
        // permission. An author who is absent from the list therefore sees the container hidden,
        // even though hasViewPermission would be true.
        if (isViewerRelated(permissions)) {
            showContainer();
            if (hasViewPermission(diary, permissions)) {
                showDetailLayout();
            } else {
                hideDetailLayout();
            }
        } else {
            hideContainer();
        }
    }

    /**
     * GONE removes the container's space entirely, while the helpers below change only the inner
     * permission layout.
     */
    private void hideContainer() {
        VisibleUtils.setGONE(this.privacyContainer);
    }

    private void showContainer() {
        VisibleUtils.setVISIBLE(this.privacyContainer);
    }

    private void showDetailLayout() {
        VisibleUtils.setVISIBLE(this.permissionLayout);
    }

    private void hideDetailLayout() {
        VisibleUtils.setGONE(this.permissionLayout);
    }
}
