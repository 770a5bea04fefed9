package com.selvavio.deeplink;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's view attributes, found by name in the host's resources. buildAttrIds gives the sorted
 * ids that obtainStyledAttributes needs; getIndex gives a name's place in the array last built.
 */
public class AttrIdMap {

    public static class AttrIdMapHolder {
        public static final AttrIdMap INSTANCE = new AttrIdMap();
    }

    private final Map<String, Integer> ids = new HashMap<>();
    private int[] lastBuilt = new int[0];

    public synchronized int[] buildAttrIds(Context context, List<String> names) {
        int[] result = new int[names.size()];
        for (int i = 0; i < names.size(); i++) {
            int id = context.getResources().getIdentifier(names.get(i), "attr", context.getPackageName());
            ids.put(names.get(i), id);
            result[i] = id;
        }
        Arrays.sort(result);
        lastBuilt = result;
        return result;
    }

    /** The place of the attribute in the array last built, or -1 when it is not there. */
    public synchronized int getIndex(String name) {
        Integer id = ids.get(name);
        if (id == null || id == 0) {
            return -1;
        }
        for (int i = 0; i < lastBuilt.length; i++) {
            if (lastBuilt[i] == id) {
                return i;
            }
        }
        return -1;
    }
}
