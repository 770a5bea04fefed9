/*
 * Carries a width and height pair as nullable Integers, compared together by Lombok's equals.
 */
package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class MaterialSizeDTO {
    //广告位宽高
    private Integer width;
    private Integer height;

    public boolean canEqual(Object o) {
        return o instanceof MaterialSizeDTO;
    }
}
