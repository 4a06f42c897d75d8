package com.velnenix.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    // dp 转 px，四舍五入
    public static int Dp2Px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
