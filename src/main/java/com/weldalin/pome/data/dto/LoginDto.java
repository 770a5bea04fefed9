/*
 * Login result holding a session token, a user id and XMPP token details.
 */
package com.weldalin.pome.data.dto;

import com.weldalin.pome.network.dto.app.XmppTokenDto;

public class LoginDto {
    public String token;
    public String userId;
    public XmppTokenDto xmpp;
}
