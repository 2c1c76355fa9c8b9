/*
 * Image view that runs the normal click handling and then reports every click as handled, whatever
 * the superclass returned.
 */
package com.example.zyhkgcsandroid.modules;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ClickableImageView extends AppCompatImageView {
    public ClickableImageView(@NonNull Context context) {
        super(context);
    }

    public ClickableImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // The superclass call still fires any click listener and the accessibility event; its
        // result is dropped.
        super.performClick();
        // 返回 true, true 的意思是这个事件我处理完了，别再往其他地方传了
        return true;
    }
}
