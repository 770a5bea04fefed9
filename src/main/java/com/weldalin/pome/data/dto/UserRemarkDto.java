/*
 * A user remark: record id, the remarked user's id (key user_id) and the remark text.
 */
package com.weldalin.pome.data.dto;

import com.google.gson.annotations.SerializedName;

public class UserRemarkDto {
    public Long id;
    @SerializedName("user_id")
    public String userId;
    public String title;
}
