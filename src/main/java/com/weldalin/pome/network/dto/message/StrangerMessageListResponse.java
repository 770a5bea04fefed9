package com.weldalin.pome.network.dto.message;

import com.google.gson.annotations.SerializedName;
import com.weldalin.pome.network.dto.common.MetaData;

import java.util.List;

/**
 * Gson response model: paging metadata plus a list of stranger messages.
 */
public class StrangerMessageListResponse {
    private MetaData metadata;
    /**
     * The JSON key stranger_contacts fills this list. If the key is missing, Gson leaves the field
     * null rather than an empty list, so callers must check for null.
     */
    @SerializedName(value = "stranger_contacts")
    private List<StrangerMessageModel> strangerMessage;

    public MetaData getMetadata() {
        return metadata;
    }

    public List<StrangerMessageModel> getStrangerMessage() {
        return strangerMessage;
    }

    public void setMetadata(MetaData metadata) {
        this.metadata = metadata;
    }

    public void setStrangerMessage(List<StrangerMessageModel> strangerMessage) {
        this.strangerMessage = strangerMessage;
    }
}
