package com.obverex.image;

import com.obverex.filecache.CacheFileManager;

/**
 * 图片与图标使用的文件缓存管理器。
 */
public final class DiskCacheFile extends CacheFileManager {
    /**
     * 构造图片缓存管理器。
     *
     * @param id 缓存目录标识符
     */
    public DiskCacheFile(String id) {
        // 清理周期参数为 3
        super(id, 3L);
    }
}
