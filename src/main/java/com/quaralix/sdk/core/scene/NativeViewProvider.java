package com.quaralix.sdk.core.scene;

import android.view.View;
import java.util.List;

public interface NativeViewProvider {
    List<View> getClickViewList();
    List<View> getCloseViewList();
}
