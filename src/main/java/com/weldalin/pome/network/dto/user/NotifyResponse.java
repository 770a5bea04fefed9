/*
 * Carries an id with a notify flag. The one constructor takes both, flag first and id second, and
 * setters can change either afterward.
 */
package com.weldalin.pome.network.dto.user;

public class NotifyResponse {


    private String id;
    private boolean notify;

    public NotifyResponse(boolean notify, String id) {

        this.notify = notify;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
