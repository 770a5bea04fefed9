package com.weldalin.pome.mvp.model.provider;

import androidx.core.content.FileProvider;

/**
 * 应用的文件提供者,继承 {@link FileProvider}。
 */
public final class AppFileProvider extends FileProvider {
}
