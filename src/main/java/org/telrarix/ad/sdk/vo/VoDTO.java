/*
 * A Lombok @Data class with no fields, where canEqual accepts any VoDTO instance.
 */
package org.telrarix.ad.sdk.vo;

import lombok.Data;

@Data
public class VoDTO {

    public boolean canEqual(Object o) {
        return o instanceof VoDTO;
    }

}
