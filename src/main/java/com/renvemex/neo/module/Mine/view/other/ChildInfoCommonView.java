/*
 * Form for a child's nickname, sex, birthday and relationship that reports changes through
 * ChildInfoCommonListener. Every setter and every sex selection recomputes whether saving is
 * allowed and reports the result with onSaveEnableChanged. Saving is allowed only with a non-empty
 * nickname, birthday and relationship plus a chosen sex. Taps on the birthday and relationship
 * rows close the nickname editor and ask the listener, which writes the result back through
 * setBirthday or setRelationShipDesc. A SoftInputHelper tied to the current activity handles focus
 * and the keyboard; it is created on construction or attach and released on detach.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.ChildUploadBean;
import com.renvemex.neo.module.Mine.view.ChildrenInfoActivity;
import com.renvemex.neo.util.SoftInputHelper;

public class ChildInfoCommonView extends LinearLayout implements View.OnClickListener {

    private LinearLayout nicknameRow;
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private ImageView maleCheckIcon;
    private ImageView femaleCheckIcon;
    private LinearLayout birthdayRow;
    private LinearLayout relationRow;
    private TextView nicknameHint;
    private EditText nicknameInput;
    private TextView birthdayHint;
    private TextView birthdayText;
    private ImageView birthdayArrowIcon;
    private TextView relationHint;
    private TextView relationText;
    private ImageView relationArrowIcon;
    /**
     * Null when no current activity existed at construction or attach, and after detach.
     */
    private SoftInputHelper inputHelper;
    /**
     * Stays false until either sex is picked, and saving is never enabled while it is false.
     */
    private boolean sexSelected = false;
    /**
     * Meaningful only once sexSelected is true; before that its default false says nothing.
     */
    private boolean man = false;
    private ChildInfoCommonListener listener;

    public void setChildInfoCommonListener(ChildInfoCommonListener listener) {
        this.listener = listener;
    }

    public ChildInfoCommonView(Context context) {
        this(context, null);
    }

    public ChildInfoCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildInfoCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
        // Must run after initView, because it uses the views that initView looked up.
        bindClickListeners();
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_children_info_common, this, true);

        // inputHelper is assigned here and again on reattach, and only when an activity is current.
        // startNicknameEdit, finishEdit and detaching all call it.
        if (BmyApp.getCurrentActivity() != null) {
            inputHelper = SoftInputHelper.attach(BmyApp.getCurrentActivity());
        }

        nicknameRow = (LinearLayout) findViewById(R.id.ll_children_info_nickname);
        nicknameHint = (TextView) findViewById(R.id.tv_common_hint);
        nicknameInput = (EditText) findViewById(R.id.et_common_input);
        maleIcon = (ImageView) findViewById(R.id.iv_children_info_male_normal);
        maleCheckIcon = (ImageView) findViewById(R.id.iv_children_info_male_select);
        femaleIcon = (ImageView) findViewById(R.id.iv_children_info_female_normal);
        femaleCheckIcon = (ImageView) findViewById(R.id.iv_children_info_female_select);
        birthdayRow = (LinearLayout) findViewById(R.id.ll_children_info_birthday);
        birthdayHint = (TextView) findViewById(R.id.tv_common_birthday_hint);
        birthdayText = (TextView) findViewById(R.id.tv_common_value);
        birthdayArrowIcon = (ImageView) findViewById(R.id.iv_children_info_birthday_arrow);
        relationRow = (LinearLayout) findViewById(R.id.ll_children_info_relation_ship);
        relationHint = (TextView) findViewById(R.id.tv_common_relation_hint);
        relationText = (TextView) findViewById(R.id.tv_common_relation_value);
        relationArrowIcon = (ImageView) findViewById(R.id.iv_children_info_relation_arrow);
    }

    private void bindClickListeners() {
        nicknameHint.setOnClickListener(this);
        maleIcon.setOnClickListener(this);
        maleCheckIcon.setOnClickListener(this);
        femaleIcon.setOnClickListener(this);
        femaleCheckIcon.setOnClickListener(this);
        birthdayHint.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        birthdayArrowIcon.setOnClickListener(this);
        relationHint.setOnClickListener(this);
        relationText.setOnClickListener(this);
        relationArrowIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each field has several tap targets (hint label, value, arrow, or normal and selected
        // icons), and all targets of one field map to the same action.
        switch (v.getId()) {
            case R.id.tv_common_hint:
                this.startNicknameEdit();
                break;
            case R.id.iv_children_info_female_normal:
            case R.id.iv_children_info_female_select:
                selectFemale();
                break;
            case R.id.iv_children_info_male_normal:
            case R.id.iv_children_info_male_select:
                selectMale();
                break;
            case R.id.tv_common_birthday_hint:
            case R.id.tv_common_value:
            case R.id.iv_children_info_birthday_arrow:
                // Without a listener the tap is ignored entirely, including closing the editor.
                // finishEdit runs first so the typed nickname is committed and the keyboard hidden
                // before the listener opens a picker.
                if (listener != null) {
                    finishEdit();
                    // Passes the text currently shown, which is empty when no birthday has been
                    // set yet.
                    String currentBirthday = birthdayText.getText().toString();
                    listener.onBirthdayClick(currentBirthday);
                }
                break;
            case R.id.tv_common_relation_hint:
            case R.id.tv_common_relation_value:
            case R.id.iv_children_info_relation_arrow:
                if (listener != null) {
                    finishEdit();
                    listener.onRelationClick();
                }
                break;
        }
    }

    /**
     * finishEdit runs first to commit the nickname. The sex state then flips, and save state is
     * recomputed before onSexChanged fires.
     */
    private void selectFemale() {
        finishEdit();

        sexSelected = true;
        man = false;
        // INVISIBLE rather than GONE keeps each icon's space, so the row does not shift between
        // selections.
        VisibleUtils.setVISIBLE(maleIcon, femaleCheckIcon);
        VisibleUtils.setINVISIBLE(maleCheckIcon, femaleIcon);

        updateSaveState();
        if (listener != null) {
            listener.onSexChanged(man);
        }
    }

    private void selectMale() {
        finishEdit();

        sexSelected = true;
        man = true;
        VisibleUtils.setVISIBLE(maleCheckIcon, femaleIcon);
        VisibleUtils.setINVISIBLE(maleIcon, femaleCheckIcon);

        updateSaveState();
        if (listener != null) {
            listener.onSexChanged(man);
        }
    }

    /**
     * Swaps the hint label for the EditText and focuses it; this needs inputHelper to be non-null.
     */
    private void startNicknameEdit() {
        VisibleUtils.setVISIBLE(nicknameInput);
        VisibleUtils.setGONE(nicknameHint);

        inputHelper.focusAndShowInput(nicknameInput);
    }

    /**
     * Empty text returns to hint mode with the placeholder "点击输入". Non-empty text is also set as
     * the input hint, so clearing the field later still shows the last name faintly.
     */
    private void setNicknameText(String nicknameText) {
        if (!TextUtils.isEmpty(nicknameText)) {
            nicknameInput.setText(nicknameText);
            nicknameInput.setHint(nicknameText);
            VisibleUtils.setVISIBLE(nicknameInput);
            VisibleUtils.setGONE(nicknameHint);
        } else {
            nicknameInput.setText("");
            nicknameInput.setHint("点击输入");
            VisibleUtils.setVISIBLE(nicknameHint);
            VisibleUtils.setGONE(nicknameInput);
        }

        updateSaveState();
    }

    /**
     * Goes through the same path as a tap, so it also calls finishEdit and fires onSexChanged and
     * onSaveEnableChanged.
     */
    private void setSex(boolean isMan) {
        if (isMan) {
            selectMale();
        } else {
            selectFemale();
        }
    }

    /**
     * Commits whatever was typed. For example, text typed before tapping the birthday row stays in
     * the input, while an empty field falls back to the hint label.
     */
    public void finishEdit() {
        inputHelper.clearFocusAndHide(nicknameInput);
        inputHelper.hideKeyboard();

        String nicknameEt = nicknameInput.getText().toString();
        setNicknameText(nicknameEt);
    }

    /**
     * Each setter recomputes save state, so the listener may get several onSaveEnableChanged calls
     * here, and the last one reflects the full form. The birthday is converted from UTC into
     * ChildrenInfoActivity.birthdayFormat for display.
     */
    public void fillChildInfo(ChildBean child, String relationShip) {
        String nickname = child.getNickname();
        setNicknameText(nickname);
        setSex(child.isMan());
        String birthdayStr = TimerUtils.getStringFromUTCString(ChildrenInfoActivity.birthdayFormat, child.getBirthday());
        setBirthday(birthdayStr);
        setRelationShipDesc(relationShip);
    }

    /**
     * Reverses the conversion done in fillChildInfo: it parses the displayed text with
     * birthdayFormat and returns a UTC string.
     */
    public String getBirthday() {
        String showBirthDay = birthdayText.getText().toString();
        return TimerUtils.getUTCString(showBirthDay, ChildrenInfoActivity.birthdayFormat);
    }

    public boolean getIsMan() {
        return this.man;
    }

    /**
     * Reads the values straight from the views; sex comes from man, which is false if no sex was
     * chosen.
     */
    public ChildUploadBean getNewChild() {
        String nickname = nicknameInput.getText().toString();
        String birthday = this.getBirthday();
        ChildUploadBean child = new ChildUploadBean();
        child.setNickname(nickname);
        child.setSex(this.man);
        child.setBirthday(birthday);
        return child;
    }

    public String getNewRelationShipDesc() {
        return relationText.getText().toString();
    }

    public String getNickName() {
        return nicknameInput.getText().toString();
    }

    /**
     * Any string, even an empty one, switches the row to value mode and hides the hint.
     */
    public void setBirthday(String birthday) {
        birthdayText.setText(birthday);
        VisibleUtils.setVISIBLE(birthdayText);
        VisibleUtils.setGONE(birthdayHint);

        updateSaveState();
    }

    public void setRelationShipDesc(String desc) {
        relationText.setText(desc);
        VisibleUtils.setVISIBLE(relationText);
        VisibleUtils.setGONE(relationHint);

        updateSaveState();
    }

    /**
     * All four conditions must hold. For example, a nickname, a chosen sex and a birthday with an
     * empty relationship still give false.
     */
    private void updateSaveState() {
        String nickname = nicknameInput.getText().toString();
        String birthday = birthdayText.getText().toString();
        String relation = relationText.getText().toString();

        boolean enable = (!TextUtils.isEmpty(nickname)) && sexSelected && (!TextUtils.isEmpty(birthday)) && (!TextUtils.isEmpty(relation));
        if (listener != null) {
            listener.onSaveEnableChanged(enable);
        }
    }

    /**
     * Recreates the helper that onDetachedFromWindow released, so a view that is removed and added
     * again can still control the keyboard.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inputHelper == null && BmyApp.getCurrentActivity() != null) {
            inputHelper = SoftInputHelper.attach(BmyApp.getCurrentActivity());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the helper and clears it. onAttachedToWindow creates it again.
        super.onDetachedFromWindow();
        inputHelper.release();
        inputHelper = null;
    }

    /**
     * Implemented by the hosting screen; onBirthdayClick receives the displayed date text, not a
     * UTC string.
     */
    public interface ChildInfoCommonListener {
        void onSaveEnableChanged(boolean saveEnable);

        void onSexChanged(boolean isMan);

        void onRelationClick();

        void onBirthdayClick(String birthdayDate);
    }
}
