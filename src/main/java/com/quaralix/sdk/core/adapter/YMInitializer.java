package com.quaralix.sdk.core.adapter;

public interface YMInitializer<T> extends androidx.startup.Initializer<T> {
}
