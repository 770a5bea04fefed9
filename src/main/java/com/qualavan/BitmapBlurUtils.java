/*
 * Returns a blurred copy of a bitmap shrunk to 40% of its size, using RenderScript's intrinsic
 * Gaussian blur. On any failure it returns the input bitmap unchanged and at full size.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public abstract class BitmapBlurUtils {

    /**
     * blurScale goes straight to setRadius, which accepts radii above 0 up to 25; any other value
     * throws and lands in the fallback below.
     */
    public static Bitmap blurBitmap(Context ctx, Bitmap bitmap, float blurScale) {
        try {
            float radius = blurScale;
            // Shrinking first makes the blur cheaper and stronger relative to the image: a
            // 1000x500 input becomes 400x200, and that smaller size is what callers get back.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4F), Math.round(bitmap.getHeight() * 0.4F), false);

            // 由缩小后的Bitmap复制出输出Bitmap,高斯模糊后输出
            Bitmap finalSrcBitmap = Bitmap.createBitmap(newBitmap);
            // 渲染脚本
            RenderScript rs = RenderScript.create(ctx);

            // ScriptIntrinsicBlur对象赋予高斯计算的能力
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // 创建Allocation,此类是存储数据的实际对象，其负责为Script提供数据[输入及输出]
            Allocation blurInput = Allocation.createFromBitmap(rs, newBitmap);
            Allocation blurOutput = Allocation.createFromBitmap(rs, finalSrcBitmap);
            // 模糊半径
            blurScript.setRadius(radius);
            // 设置输入的Allocation,为处理数据源
            blurScript.setInput(blurInput);
            //处理源数据，并把处理结果输出到目标Allocation中
            blurScript.forEach(blurOutput);
            // 最后把目标Allocation数据复制到目标Bitmap中
            blurOutput.copyTo(finalSrcBitmap);
            return finalSrcBitmap;
        } catch (Throwable throwable) {
            // Catching Throwable also covers out-of-memory errors while allocating, so callers
            // always get a bitmap back.
            AdgainLog.errorWithThrowable("blurBitmap error", throwable);
            return bitmap;
        }
    }

}
