package com.obverex.event;

/** Which ad network won or beat a bid. */
public enum AdnTypeEnum {
    SELF, OTHER_ADN
}
