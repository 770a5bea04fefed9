/*
 * Passes an ad success for the owning loader's bid item to its event listener when ensure() runs.
 */
package com.selvavio.sa.event;

import com.selvavio.sa.base.BaseEnsureListener;
import com.selvavio.sa.base.BaseEvent;
import com.selvavio.sa.logging.SALog;

public class SucceedListener implements BaseEnsureListener
{
    public final AbstractAdLoader owner;

    public SucceedListener(AbstractAdLoader ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public void ensure() {
        BaseEvent baseEvent = owner.eventListener;
        // With no listener set, the success is logged as a warning and not reported.
        if (baseEvent == null) {
            SALog.w(owner.bidItem.tag, owner.tag + "baseListener is null");
            return;
        }
        baseEvent.aDidSucceed(owner.bidItem);
    }
}
