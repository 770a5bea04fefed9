package com.selvavio.core.db.impl;

import com.selvavio.core.bean.TrackBean;

import java.util.List;

/** The SDK's local store: cached tracking records, cached ads, downloads and statistics events. */
public interface IDataHelper {
    void init();

    void cacheTrack(String kid, String j, int us);

    List<TrackBean> selectAllTrack();

    void updateTrack(String kid, int us);

    void deleteTrack(String kid);

    void deleteTrack(List<String> idList);

    void updateTrack(List<String> idList, int us);

    String getCacheAD(int spaceType);

    String getCacheAD(int spaceType, String appId, int price, boolean isFirst, long localCacheTimeOut, String original);

    void deleteAdCacheTimeOut();

    void deleteAdById(String uuid);

    void updateAdById(String uuid);

    void updateAdById(String uuid, int bid);

    void updateAdBid();

    void updateAdErrorCountById(String uuid);

    DownModel selectUrl(String url);

    void write(DownModel downModel);

    void delete(String path);

    List<DownModel> selectAll();

    List<EventModel> selectAllEvent();

    void cacheEvent(String d, String e, String u, String kid, String s, String sid);

    void delectEvent(String kid);

    void close();
}
