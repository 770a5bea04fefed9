package com.obverex.filecache;

/**
 * 视频使用的文件缓存管理器。
 */
final class DiskCache extends CacheFileManager {
    DiskCache(String id) {
        super(id, 3L);
    }
}
