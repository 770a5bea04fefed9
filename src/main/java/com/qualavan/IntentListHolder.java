/*
 * Pairs an Intent with an untyped list; both references are final, but the list is stored as
 * passed and not copied.
 */
package com.qualavan;

import android.content.Intent;

import java.util.ArrayList;

public class IntentListHolder {
    public final Intent intent;
    public final ArrayList items;

    public IntentListHolder(Intent intent, ArrayList items) {
        this.intent = intent;
        this.items = items;
    }
}
