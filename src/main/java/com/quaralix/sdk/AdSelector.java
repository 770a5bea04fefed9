package com.quaralix.sdk;

public interface AdSelector {
}
