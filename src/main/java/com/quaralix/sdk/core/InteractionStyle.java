package com.quaralix.sdk.core;

public interface InteractionStyle {
}
