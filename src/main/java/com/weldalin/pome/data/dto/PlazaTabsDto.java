/*
 * Holds the list of plaza tabs; setTabs stores the given list reference without copying it.
 */
package com.weldalin.pome.data.dto;

import java.util.List;

public final class PlazaTabsDto {
    private List<PlazaTabDto> tabs;

    public final List<PlazaTabDto> getTabs() {
        return tabs;
    }

    public final void setTabs(List<PlazaTabDto> tabs) {
        this.tabs = tabs;
    }
}
