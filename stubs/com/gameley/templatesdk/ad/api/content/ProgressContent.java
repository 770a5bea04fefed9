// Stand-in for the gameley template SDK's ProgressContent (vendor SDK, not on the registry): a template element showing progress.
package com.gameley.templatesdk.ad.api.content;

public interface ProgressContent {
    void update(long progress, long total);
}
