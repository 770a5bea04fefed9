/*
 * Holds an ad's tracking URL lists, one list per reported event, from impression and click through
 * download, install and playback to bid win or loss; Lombok's @Data supplies accessors, equals,
 * hashCode and toString.
 */
package org.telrarix.ad.sdk.vo.mgo;

import java.util.List;

import lombok.Data;

@Data
public class ConvUrlDTO {
    //曝光上报URL，替换宏后完成曝光上报
    private List<String> show;
    //点击上报URL，替换宏后完成点击上报
    private List<String> click;
    //开始下载上报URL，替换宏后完成开始下载上报
    private List<String> startDown;
    //下载完成上报URL，替换宏后完成下载完成上报
    private List<String> endDown;
    //停止下载上报URL，替换宏后完成暂停下载上报
    private List<String> stopDown;
    //继续下载上报URL，替换宏后完成继续下载上报
    private List<String> continueDown;
    //删除下载上报URL，替换宏后完成删除下载上报
    private List<String> deleteDown;
    //开始安装上报URL，替换宏后完成开始安装上报
    private List<String> startInstall;
    //安装完成上报URL，替换宏后完成安装完成上报
    private List<String> endInstall;
    //激活上报URL，替换宏后完成激活上报
    private List<String> activation;
    //开始播放上报URL，替换宏后完成开始播放上报
    private List<String> startPlay;
    //播放完成上报URL，替换宏后完成播放完成上报
    private List<String> endPlay;
    //播放暂停上报URL，替换宏后完成播放暂停上报
    private List<String> stopPlay;
    //关闭广告上报URL，替换宏后完成关闭广告上报
    private List<String> closeAd;
    //点击深链上报URL，替换宏后完成点击深链上报
    private List<String> deeplinkClick;
    //广告Win【竞胜】上报URL
    private List<String> winNoticeArray;
    //广告Fail【竞败】上报URL
    private List<String> failNoticeArray;

    /**
     * Lombok's generated equals calls the other object's canEqual, so a ConvUrlDTO only equals
     * another ConvUrlDTO or subclass whose lists all match.
     */
    public boolean canEqual(Object o) {
        return o instanceof ConvUrlDTO;
    }
}
