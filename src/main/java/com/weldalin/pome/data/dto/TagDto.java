/*
 * A tag's id, name and the number of posts carrying it.
 */
package com.weldalin.pome.data.dto;

public class TagDto {
    public String id;
    public String tagName;
    public Integer dynamicCount;
}
