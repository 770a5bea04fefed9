/*
 * Exposes the current search query and a callback for when it changes.
 */
package com.weldalin.pome.mvp.view.plaza.search;

/**
 * 提供搜索 query
 */
public interface SearchQueryProvider {

    String getQuery();

    interface SearchQueryListener {

        /**
         * query 变化时触发
         */
        void onQueryChanged(String query);

    }

}
