/*
 * Tag detail, including whether the viewer follows or shields it.
 */
package com.weldalin.pome.data.dto;

public class TagInfoDto {
    public String name;
    public Integer dynamicCount;
    public Boolean follow;
    public Boolean isShielding;
    public Integer userCount;
}
