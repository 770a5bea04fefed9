package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

/**
 * One requested ad position: its id, floor price and number of ads.
 */
@Data
public class ImpInfoDTO {
    private Integer posId;
    private String bidPrice;
    private Integer adNum;
}
