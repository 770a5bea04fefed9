/*
 * Holds an MlKitContext plus shared constants: a GmsLogger and three directory names built from
 * one format pattern.
 */
package model;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * 模型存储path
 */
public class ModelStore {
    public static final GmsLogger logger =
            new GmsLogger("ModelFileHelper", "");
    /**
     * Each format call fills the pattern with a kind, giving for example
     * com.google.mlkit.translate.models.
     */
    public static final String translateDir = String.format("com.google.mlkit.%s.models", "translate");
    public static final String customDir = String.format("com.google.mlkit.%s.models", "custom");
    public static final String baseDir = String.format("com.google.mlkit.%s.models", "base");
    public final MlKitContext internal;

    public ModelStore(MlKitContext instance) {
        this.internal = instance;
    }
}
