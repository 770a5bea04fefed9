package com.selvavio.core.http.impl;

import java.nio.charset.StandardCharsets;

/** A response handler that hands on the body as UTF-8 text. */
public abstract class TextResponseHandler extends ResponseHandler {

    @Override
    public void onSuccess(byte[] content) {
        onSuccess(content == null ? "" : new String(content, StandardCharsets.UTF_8));
    }

    public abstract void onSuccess(String content);
}
