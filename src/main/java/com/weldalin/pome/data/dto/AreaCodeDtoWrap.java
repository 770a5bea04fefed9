/*
 * Groups dialing-code entries under one key; each entry holds a country's code, pinyin, name and
 * phone prefix.
 */
package com.weldalin.pome.data.dto;

import java.util.List;

public class AreaCodeDtoWrap {
    public String key;
    public List<AreaCodeDto> items;

    public static class AreaCodeDto {
        public String countryCode;
        public String countryPinyin;
        public String countryName;
        public String phoneCode;
    }
}
