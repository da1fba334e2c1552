package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;

import per.goweii.actionbarex.common.ActionBarSuper;

// Butterknife 生成的 ViewBinding 类，用于绑定 HomePageActivity 中的视图组件
public class HomePageActivity_ViewBinding implements Unbinder {
    // 指向被绑定的 HomePageActivity 实例
    private HomePageActivity target;

    // 实际初始化绑定的构造函数
    public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
        this.target = target; // 保存目标 Activity 的引用

        // 绑定 ActionBarSuper 视图
        target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
        // 绑定 ViewPager 视图
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    }

    // Unbinder 接口方法，用于释放绑定的视图引用
    @Override
    public void unbind() {
        // Read into a local first so the fields can still be cleared after this.target is nulled.
        // A second unbind finds null and throws.
        HomePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared."); // 如果已经清空绑定，抛出异常
        this.target = null; // 清空 target 引用

        // 释放各个视图的引用
        target.mAbs = null; // 释放 ActionBarSuper
        // After unbind these activity fields are null, so code that runs later must not touch mAbs
        // or mVp.
        target.mVp = null; // 释放 ViewPager
    }
}
