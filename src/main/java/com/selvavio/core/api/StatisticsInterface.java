package com.selvavio.core.api;

import com.selvavio.core.bean.BuriedDataBuilder;

/** Sends the SDK's statistics events. */
public interface StatisticsInterface {
    void sendBuriedData(String eventId, BuriedDataBuilder buriedDataBuilder);
}
