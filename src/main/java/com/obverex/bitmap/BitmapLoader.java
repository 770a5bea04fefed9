package com.obverex.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.obverex.callback.ResultCallback;

import java.io.File;

/**
 * 位图异步加载器抽象基类：从本地文件异步解码并通过 {@link ResultCallback} 返回 {@link Bitmap}。
 *
 * <p>实现类可选择不同的位图解码方式（如 {@link GlideBitmapLoader} 使用 Glide），
 * 并在解码完成后执行额外处理。</p>
 *
 * @see GlideBitmapLoader
 * @see ResultCallback
 */
public abstract class BitmapLoader {

    /**
     * 异步加载本地图片文件并生成 {@link Bitmap}。
     *
     * @param context  上下文，用于图片加载和状态检查
     * @param imgFile  待加载的本地图片文件
     * @param callback 加载完成后的回调
     */
    public abstract void load(Context context, File imgFile, ResultCallback<Bitmap> callback);
}
