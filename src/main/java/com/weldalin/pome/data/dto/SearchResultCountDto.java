/*
 * Holds the per-category hit counts of a search: tags, posts and users.
 */
package com.weldalin.pome.data.dto;

public class SearchResultCountDto {
    public Integer tagCount, postCount, userCount;
}
