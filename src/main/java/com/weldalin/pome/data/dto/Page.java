/*
 * One page of a cursor-paged list, with hasMore, the next cursor and an optional total.
 */
package com.weldalin.pome.data.dto;

import java.util.List;

public class Page<T> {
    public Boolean hasMore;
    public String nextCursor;
    public List<T> list;
    // 可用总数据量
    public Integer total;
}
