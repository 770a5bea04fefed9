// Stand-in for the gameley template SDK's InteractionView (vendor SDK, not on the registry): an animated hint (shake, swipe).
package com.gameley.templatesdk.re.element;

import android.content.Context;
import android.view.View;

public class InteractionView extends View {
    public InteractionView(Context context) {
        super(context);
    }

    public void start() {
        animate().alpha(0.5f).start();
    }

    public void end() {
        animate().cancel();
        setAlpha(1f);
    }
}
