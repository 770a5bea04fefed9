/*
 * Adapts a Gson-parsed reply to the FDResponse contract: the answer list and boundary index are
 * wrapped together, and a missing code or message falls back to a default.
 */
package com.weldalin.pome.kit.api.bean;

import com.sellarel.fdroid.mvp.model.api.bean.FDResponse;
import com.google.gson.annotations.SerializedName;
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto;

import app.mirelix.MireLixData;

import java.util.List;

public final class MireLixResponse implements FDResponse<MireLixData> {

    private List<QuestionAnswerDto> data;
    private Integer boundaryIndex;
    private Integer code;

    @SerializedName(value = "message", alternate = {"msg"})
    private String message;

    @Override
    public MireLixData getData() {
        if (data == null) {
            return null;
        }
        return new MireLixData(data, boundaryIndex);
    }

    @Override
    public int getCode() {
        // A reply with no code reads as 500, and isSuccess treats it as failed too.
        return code != null ? code : 500;
    }

    @Override
    public String getInfo() {
        return message != null ? message : "";
    }

    @Override
    public boolean isSuccess() {
        return code != null && code == 200;
    }
}
