/*
 * Abstract FileProvider subclass that adds no behavior beyond calling the base constructor.
 */
package com.obverex.compat;

import androidx.core.content.FileProvider;

/**
 * 兼容性文件提供者
 */
public abstract class CompatFileProvider extends FileProvider {

    /**
     * 构造兼容性文件提供者
     */
    public CompatFileProvider() {
        super();
    }
}
