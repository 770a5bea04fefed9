/*
 * Reports an ad exposure to the owning loader's event listener on ensure(), with the slot id and
 * exposure time fixed at construction.
 */
package com.selvavio.sa.event;

import com.selvavio.sa.base.BaseEnsureListener;
import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.logging.SALog;

public class ExposureListener implements BaseEnsureListener
{
    public final AbstractAdLoader owner;
    public final String slotId;
    public final long exposureTime;

    public ExposureListener(AbstractAdLoader ownerRef, String slotIdT, long exposureTimeT) {
        owner = ownerRef;
        slotId = slotIdT;
        exposureTime = exposureTimeT;
    }

    @Override
    public void ensure() {
        BaseEvent baseEvent = owner.eventListener;
        // Without a listener, the exposure is only logged as a warning and dropped.
        if (baseEvent == null) {
            SALog.w(owner.bidItem.tag, owner.tag + "baseListener is null");
            return;
        }
        baseEvent.aDidExposure(owner.bidItem, slotId, exposureTime);
    }
}
