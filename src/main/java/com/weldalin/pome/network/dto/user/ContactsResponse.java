/*
 * Serializable holder for a list of UserInfo contacts plus MetaData, read and written only through
 * its accessors with no checks or defaults. Java serialization of an instance also needs that list
 * and the MetaData to be serializable.
 */
package com.weldalin.pome.network.dto.user;

import com.weldalin.pome.network.dto.common.MetaData;

import java.io.Serializable;
import java.util.List;

public class ContactsResponse implements Serializable {

    private List<UserInfo> contacts;
    private MetaData metadata;

    public List<UserInfo> getContacts() {
        return contacts;
    }

    public MetaData getMetadata() {
        return metadata;
    }

    public void setContacts(List<UserInfo> contacts) {
        this.contacts = contacts;
    }

    public void setMetadata(MetaData metadata) {
        this.metadata = metadata;
    }
}
