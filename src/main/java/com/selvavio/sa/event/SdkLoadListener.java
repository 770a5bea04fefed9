/*
 * On ensure(), if the owner has not loaded yet, stamps its load start time and sends an sdk_load
 * statistics event, then tells the owner the load finished.
 */
package com.selvavio.sa.event;

import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.sa.base.BaseEnsureListener;
import com.selvavio.sa.logging.SALog;

public class SdkLoadListener implements BaseEnsureListener
{
    public final AbstractAdLoader owner;

    public SdkLoadListener(AbstractAdLoader ownerRef) {
        owner = ownerRef;
    }

    @Override
    public void ensure() {
        // Long.parseLong throws on a non-numeric slot id; the catch logs that so finishLoad below
        // still runs.
        try {
            if (!owner.hasLoaded()) {
                owner.loadStartTime = System.currentTimeMillis();
                StatisticsImpl.getInstance().sendBuriedData("sdk_load", new BuriedDataBuilder().setSdkLoad(Long.parseLong(owner.slotId), owner.requestId, owner.bidItem.description));
            }
        } catch (Throwable e) {
            SALog.e(e);
        }
        owner.finishLoad();
    }
}
