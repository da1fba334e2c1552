/*
 * Video player view that plays through JZMediaExo. When playback completes, it runs the usual
 * completion handling and then calls Jzvd.backPress().
 */
package com.renvemex.neo.module.Diary.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.renvemex.neo.util.JZMediaExo;

public class JzvdStdDiaryCreate extends JzvdStd {

    public JzvdStdDiaryCreate(Context context) {
        this(context, null);
    }

    public JzvdStdDiaryCreate(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMediaInterface(JZMediaExo.class);
    }

    @Override
    public void onCompletion() {
        // The default completion handling runs before the back press.
        super.onCompletion();

        Jzvd.backPress();
    }
}
