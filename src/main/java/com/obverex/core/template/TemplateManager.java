package com.obverex.core.template;

import com.obverex.cache2.PrefsMigrator;
import com.obverex.core.internal.SDKApplicationUtils;

import java.io.File;
import java.util.Map;

/** The ad view templates the config server hands out, one folder a version under templateDir. */
public final class TemplateManager {
    private static final TemplateManager instance = new TemplateManager();
    public String templateDir;
    public String currentVersion;

    public static TemplateManager getInstance() {
        return instance;
    }

    /** Finds the folder and the newest version downloaded so far. */
    public void initialize() {
        templateDir = new File(SDKApplicationUtils.getInstance().getContext().getFilesDir(), "yt_template").getPath();
        String versions = PrefsMigrator.getInstance().store.get("template_versions", "");
        currentVersion = versions.isEmpty() ? null : versions.split(",")[0];
    }

    public boolean hasVersion(String version) {
        return new File(templateDir, version).isDirectory();
    }

    /** A template file of the current version. */
    public boolean exists(String fileName) {
        return currentVersion != null && new File(templateDir + "/" + currentVersion, fileName).isFile();
    }

    /**
     * The template to render for a style: its name with the style's suffix when the current version has
     * that file; placeholders name the parts the template takes (the renderer fills them).
     */
    public String buildTemplate(String group, String templateName, String styleId, Map<String, String> placeholders) {
        return styleId != null && exists(templateName + "_" + styleId + ".json") ? templateName + "_" + styleId : templateName;
    }
}
