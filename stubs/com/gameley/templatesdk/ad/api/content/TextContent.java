// Stand-in for the gameley template SDK's TextContent (vendor SDK, not on the registry): a template element showing a text.
package com.gameley.templatesdk.ad.api.content;

public interface TextContent {
    void update(String text);
}
