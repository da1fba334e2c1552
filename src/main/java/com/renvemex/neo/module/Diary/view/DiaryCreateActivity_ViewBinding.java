/*
 * Wires DiaryCreateActivity to its layout. The constructor finds thirty views by resource id in
 * the source view and stores them in the activity's fields. It also attaches debounced click
 * listeners that forward taps to the activity's handler methods. Every view given a listener is
 * also kept in this binding's own fields so that unbind can detach it. The layout must already be
 * present in source when the constructor runs. After unbind, which may run only once, the
 * activity's view fields are null.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryCreateActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    private DiaryCreateActivity target;

    /**
     * Each of these twelve fields holds a view that got a click listener and is kept only so
     * unbind can remove it. Views bound solely to a method, such as the root or the diary book
     * row, are referenced nowhere else.
     */
    private View publishView;
    private View ciIndicatorView;
    private View ciTipView;
    private View rootView;
    private View diaryBookView;
    private View themeView;
    private View topicAddView;
    private View eventAddView;
    private View eventView;
    private View locationView;
    private View privacyView;
    private View clockView;

    /**
     * Each lookup throws IllegalStateException, quoting the description string, if the id is
     * absent from source. Typed lookups also fail if the view is of another class. A layout
     * missing any of these ids therefore fails here at bind time rather than later on a null
     * field.
     */
    public DiaryCreateActivity_ViewBinding(final DiaryCreateActivity target, View source) {
        this.target = target;

        // Scratch slot reused for each clickable view: it is found once as a plain View, cast into
        // the activity field if there is one, remembered in a binding field, then given its
        // listener.
        View view;
        target.mAbs = Utils.findRequiredViewAsType(source, R.id.id_abs, "field 'mAbs'", ActionBarSuper.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.id_tv_delete, "field 'mTvDelete'", TextView.class);
        // The publish view serves as both the mRcrlPublish field and the onClickPublish target, so
        // the cast and the listener act on the same instance.
        view = Utils.findRequiredView(source, R.id.id_rcrl_action, "field 'mRcrlPublish' and method 'onClickPublish'");
        target.mRcrlPublish = Utils.castView(view, R.id.id_rcrl_action, "field 'mRcrlPublish'", RCRelativeLayout.class);
        publishView = view;
        // The debouncing listener ignores further clicks until its reset runs on the main thread,
        // so a fast double tap calls onClickPublish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPublish();
            }
        });
        target.mNsvScrollView = Utils.findRequiredViewAsType(source, R.id.id_nsv_scroll_view, "field 'mNsvScrollView'", NestedScrollView.class);
        target.mLlDatePicker = Utils.findRequiredViewAsType(source, R.id.id_ll_datepicker, "field 'mLlDatePicker'", LinearLayout.class);
        // The expand icon here and the tip text below both call onClickContentItem, so changing
        // that handler changes what both do.
        view = Utils.findRequiredView(source, R.id.id_iv_expand, "field 'mIvCIIndicator' and method 'onClickContentItem'");
        target.mIvCIIndicator = Utils.castView(view, R.id.id_iv_expand, "field 'mIvCIIndicator'", ImageView.class);
        ciIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContentItem();
            }
        });
        // The tip text is cast to TextView; if the layout changes its type, binding fails at the
        // cast.
        view = Utils.findRequiredView(source, R.id.id_tv_content_tip, "field 'mTvCITip' and method 'onClickContentItem'");
        target.mTvCITip = Utils.castView(view, R.id.id_tv_content_tip, "field 'mTvCITip'", TextView.class);
        ciTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContentItem();
            }
        });
        // Views from here through mTvClock are only stored, with no listener set here; any click
        // handling for them must be attached elsewhere.
        target.mRcivCover = Utils.findRequiredViewAsType(source, R.id.id_rciv_cover, "field 'mRcivCover'", RCImageView.class);
        target.mTvNameDiarybook = Utils.findRequiredViewAsType(source, R.id.id_tv_name_diarybook, "field 'mTvNameDiarybook'", TextView.class);
        target.mTvDiaryOrder = Utils.findRequiredViewAsType(source, R.id.id_tv_diary_order, "field 'mTvDiaryOrder'", TextView.class);
        target.mTvExchange = Utils.findRequiredViewAsType(source, R.id.id_tv_exchange, "field 'mTvExchange'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.id_et_content, "field 'mEtContent'", EditText.class);
        target.mRvPics = Utils.findRequiredViewAsType(source, R.id.id_rv_pics, "field 'mRvPics'", RecyclerView.class);
        target.mRvPicsInvisiable = Utils.findRequiredViewAsType(source, R.id.id_rv_pics_invisiable, "field 'mRvPicsInvisiable'", RecyclerView.class);
        target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.id_rv_theme, "field 'mRvTheme'", RecyclerView.class);
        target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.id_iv_theme, "field 'mIvTheme'", ImageView.class);
        target.mTvThemeName = Utils.findRequiredViewAsType(source, R.id.id_tv_theme_name, "field 'mTvThemeName'", TextView.class);
        target.mTvThemeTip = Utils.findRequiredViewAsType(source, R.id.id_tv_theme_tip, "field 'mTvThemeTip'", TextView.class);
        target.mRvEvent = Utils.findRequiredViewAsType(source, R.id.id_rv_event, "field 'mRvEvent'", RecyclerView.class);
        target.mIvEvent = Utils.findRequiredViewAsType(source, R.id.id_iv_event, "field 'mIvEvent'", ImageView.class);
        target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.id_tv_event_name, "field 'mTvEventName'", TextView.class);
        target.mTvEventTip = Utils.findRequiredViewAsType(source, R.id.id_tv_event_tip, "field 'mTvEventTip'", TextView.class);
        target.mRvLocation = Utils.findRequiredViewAsType(source, R.id.id_rv_location, "field 'mRvLocation'", RecyclerView.class);
        target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.id_iv_location, "field 'mIvLocation'", ImageView.class);
        target.mTvLocationName = Utils.findRequiredViewAsType(source, R.id.id_tv_location_name, "field 'mTvLocationName'", TextView.class);
        target.mTvLocationTip = Utils.findRequiredViewAsType(source, R.id.id_tv_location_tip, "field 'mTvLocationTip'", TextView.class);
        target.mIvLocationIndicator = Utils.findRequiredViewAsType(source, R.id.id_iv_location_indicator, "field 'mIvLocationIndicator'", ImageView.class);
        target.mRvRelation = Utils.findRequiredViewAsType(source, R.id.id_rv_relation, "field 'mRvRelation'", RecyclerView.class);
        target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.id_tv_privacy, "field 'mTvPrivacy'", TextView.class);
        target.mTvClock = Utils.findRequiredViewAsType(source, R.id.id_tv_clock, "field 'mTvClock'", TextView.class);
        // The root is bound only for its click, which calls hideKeyboard, so a tap on the root
        // layout that no child consumes dismisses the keyboard.
        view = Utils.findRequiredView(source, R.id.id_root, "method 'hideKeyboard'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideKeyboard();
            }
        });
        // The diary book row has no activity field, so diaryBookView is the only reference kept to
        // it.
        view = Utils.findRequiredView(source, R.id.id_ll_diarybook, "method 'onClickChangeDiaryBook'");
        diaryBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeDiaryBook();
            }
        });
        // The theme row and the topic add icon below share onClickTheme.
        view = Utils.findRequiredView(source, R.id.id_rcrl_theme, "method 'onClickTheme'");
        themeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTheme();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_iv_topic_add, "method 'onClickTheme'");
        topicAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTheme();
            }
        });
        // The event add icon and the event row below share onClickEvent.
        view = Utils.findRequiredView(source, R.id.id_iv_event_add, "method 'onClickEvent'");
        eventAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_event, "method 'onClickEvent'");
        eventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent();
            }
        });
        // The location row has no field; mIvLocationIndicator and the other location views inside
        // it are bound separately above.
        view = Utils.findRequiredView(source, R.id.id_ll_location, "method 'onClickLocation'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLocation();
            }
        });
        // The privacy row gets the click, while mTvPrivacy, bound above, is only stored.
        view = Utils.findRequiredView(source, R.id.id_rcrl_privacy, "method 'onClickPrivacy'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrivacy();
            }
        });
        // The clock row is the last listener attached; unbind detaches it last too.
        view = Utils.findRequiredView(source, R.id.id_rcrl_clock, "method 'onClickClock'");
        clockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClock();
            }
        });
    }

    /**
     * Nulls the activity's view fields first, then detaches and forgets each listener view.
     * Afterwards neither the views nor the activity are reachable through this binding.
     */
    @Override
    public void unbind() {
        DiaryCreateActivity target = this.target;
        // A second call throws here, before reaching the listener fields. Those fields are already
        // null, so calling setOnClickListener on them would throw a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAbs = null;
        target.mTvDelete = null;
        target.mRcrlPublish = null;
        target.mNsvScrollView = null;
        target.mLlDatePicker = null;
        target.mIvCIIndicator = null;
        target.mTvCITip = null;
        target.mRcivCover = null;
        target.mTvNameDiarybook = null;
        target.mTvDiaryOrder = null;
        target.mTvExchange = null;
        target.mEtContent = null;
        target.mRvPics = null;
        target.mRvPicsInvisiable = null;
        target.mRvTheme = null;
        target.mIvTheme = null;
        target.mTvThemeName = null;
        target.mTvThemeTip = null;
        target.mRvEvent = null;
        target.mIvEvent = null;
        target.mTvEventName = null;
        target.mTvEventTip = null;
        target.mRvLocation = null;
        target.mIvLocation = null;
        target.mTvLocationName = null;
        target.mTvLocationTip = null;
        target.mIvLocationIndicator = null;
        target.mRvRelation = null;
        target.mTvPrivacy = null;
        target.mTvClock = null;

        // Removing the listener breaks the link from the view to the anonymous listener, which
        // captures the activity as target. Setting the field to null then drops the binding's own
        // reference to the view.
        publishView.setOnClickListener(null);
        publishView = null;
        ciIndicatorView.setOnClickListener(null);
        ciIndicatorView = null;
        ciTipView.setOnClickListener(null);
        ciTipView = null;
        rootView.setOnClickListener(null);
        rootView = null;
        diaryBookView.setOnClickListener(null);
        diaryBookView = null;
        themeView.setOnClickListener(null);
        themeView = null;
        topicAddView.setOnClickListener(null);
        topicAddView = null;
        eventAddView.setOnClickListener(null);
        eventAddView = null;
        eventView.setOnClickListener(null);
        eventView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        // The same detach-then-null pair is applied to all twelve listener views, matching the
        // order they were bound in the constructor.
        clockView.setOnClickListener(null);
        clockView = null;
    }
}
