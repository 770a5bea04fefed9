// Stand-in for the gameley template SDK's SixElementsView (vendor SDK, not on the registry): the element that shows SixElements.
package com.gameley.templatesdk.re.element;

import com.gameley.templatesdk.ad.api.content.SixElements;

public interface SixElementsView {
    void configContent(SixElements content);
}
