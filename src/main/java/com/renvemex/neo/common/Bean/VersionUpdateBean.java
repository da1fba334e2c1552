/*
 * Holds a version-update response: version string, force flag, download link, reminder text and
 * type, state codes and a list of button options. The boolean readers compare raw int codes
 * against fixed values. Because int fields default to 0, each of them reads false until its field
 * is set. The option list is exposed both directly and as a count.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;

import java.util.List;

// 版本更新
public class VersionUpdateBean extends BaseBean {
    private String versionNumber; // 版本号
    private int forceUpdate; // 是否需要强制更新
    private String downloadUrl;
    private String reminderContent; // 提示内容
    private int state; // 状态
    private int reminderType; // 提示类型
    private String reminderTitle; // 更新标题
    private int reminderState; // 提示状态
    private int reminderNote;// 更新提醒
    private List<VersionUpdateConfigOptionBean> buttonCopywritingAndOperations;

    /**
     * True only when state is exactly 50.
     */
    public boolean canUpdate() {
        return state == 50;
    }

    /**
     * True only when reminderType is exactly 10.
     */
    public boolean isUpdateByText() {
        return reminderType == 10;
    }

    /**
     * True only when forceUpdate is exactly 10; a value such as 1 does not count as forced.
     */
    public boolean isForceUpdate() {
        return forceUpdate == 10;
    }

    public List<VersionUpdateConfigOptionBean> getButtonCopywritingAndOperations() {
        return buttonCopywritingAndOperations;
    }

    /**
     * Returns the list size when ArrayAndListUtils reports the list non-empty, else 0, so callers
     * can size a row of buttons without checking the list themselves.
     */
    public int getButtonCount() {
        if (!ArrayAndListUtils.isListEmpty(buttonCopywritingAndOperations)) {
            return buttonCopywritingAndOperations.size();
        }

        return 0;
    }

    /**
     * Returns the same field as getVersionNumber.
     */
    public String getVersionNunber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * Prefixes "V" by string concatenation, so "2.3.1" gives "V2.3.1" and an unset version gives
     * "Vnull".
     */
    public String getVersionNunberV() {
        return "V" + versionNumber;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getReminderContent() {
        return reminderContent;
    }

    public void setReminderContent(String reminderContent) {
        this.reminderContent = reminderContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getReminderType() {
        return reminderType;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public String getReminderTitle() {
        return reminderTitle;
    }

    public void setReminderTitle(String reminderTitle) {
        this.reminderTitle = reminderTitle;
    }

    public int getReminderState() {
        return reminderState;
    }

    public void setReminderState(int reminderState) {
        this.reminderState = reminderState;
    }

    public int getReminderNote() {
        return reminderNote;
    }

    public void setReminderNote(int reminderNote) {
        this.reminderNote = reminderNote;
    }

    public void setButtonCopywritingAndOperations(List<VersionUpdateConfigOptionBean> buttonCopywritingAndOperations) {
        this.buttonCopywritingAndOperations = buttonCopywritingAndOperations;
    }
}
