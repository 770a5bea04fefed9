package com.obverex.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obverex.callback.ResultCallback;
import com.obverex.common.BitmapBlurrer;
import com.obverex.common.ContextValidator;
import com.obverex.core.internal.SDKThreadDispatcher;

import java.io.File;

/**
 * Glide 实现的 {@link BitmapLoader}：使用 Glide 解码本地文件并执行模糊后通过回调返回。
 *
 * <p>模糊计算（{@link BitmapBlurrer#blur}）在线程池上执行，完成后通过
 * {@link SDKThreadDispatcher#runOnUiThread} 切回主线程交付结果。
 * 若 Context 已销毁，则直接回收 Bitmap。</p>
 *
 * @see BitmapLoader
 */
public final class GlideBitmapLoader extends BitmapLoader {
    /**
     * 异步加载 {@link Bitmap}：Glide 解码 File → BitmapBlurrer 模糊 → 主线程返回。
     *
     * <p>关键细节：</p>
     * <ul>
     *   <li>结果在 SimpleTarget 的 onResourceReady 回调中接收</li>
     *   <li>模糊计算放到线程池执行，避免阻塞 UI 线程</li>
     *   <li>模糊完成后通过 SDKThreadDispatcher 切回主线程回调 callback</li>
     *   <li>若 Context 已销毁，在线程池中直接回收 Bitmap 不走 callback</li>
     * </ul>
     *
     * @param context  上下文，用于 Glide 请求和销毁状态检查
     * @param file     待解码的本地图片文件
     * @param callback 加载完成后（含模糊处理）在主线程回调
     */
    @Override
    public void load(Context context, File file, ResultCallback<Bitmap> callback) {
        // 1. 使用Glide加载Bitmap（结果在 onResourceReady 中接收）
        Glide.with(context)
                .asBitmap()
                .load(file)
                .into(new SimpleTarget<Bitmap>() {
                    /**
                     * Glide 加载就绪时触发：将模糊计算任务放到线程池执行。
                     * @param resource 加载好的原始位图
                     * @param transition 过渡动画（忽略）
                     */
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                        // Glide delivers onResourceReady on the main thread; blurring is moved to
                        // the pool so the UI thread does not wait.
                        SDKThreadDispatcher.getInstance().getPool().execute(
                                () -> blurAndDeliver(context, resource, callback));
                    }

                    /**
                     * 线程池执行模糊计算，完成后切回主线程交付结果。
                     * <p>若 Context 已销毁，直接回收位图，跳过回调。</p>
                     * @param context 上下文，用于销毁状态检查和模糊计算
                     * @param resource 原始位图
                     * @param callback 主线程结果回调
                     */
                    private static void blurAndDeliver(Context context, Bitmap resource, ResultCallback<Bitmap> callback) {
                        // The bitmap is recycled only on this path; after blurring, the original
                        // resource is neither recycled nor returned.
                        if (ContextValidator.isDestroyed(context)) {
                            resource.recycle();
                            return;
                        }
                        // 2. 模糊处理
                        Bitmap newBitmap = BitmapBlurrer.blur(context, resource);

                        // 3. 切到主线程将结果回调给调用者
                        SDKThreadDispatcher.getInstance().runOnUiThread(() ->
                                deliver(callback, newBitmap));
                    }

                    /**
                     * 主线程执行的结果交付：接收模糊后的位图并传递给调用者回调。
                     * @param callback 主线程结果回调
                     * @param result 模糊后的位图
                     */
                    private static void deliver(ResultCallback<Bitmap> callback, Bitmap result) {
                        // Runs on the UI thread so the callback may update views directly.
                        callback.accept(result);
                    }
        });
    }
}
