/*
 * Supplies the download subsystem's shared components from one singleton: config, connections,
 * file output factory, id generator and task database. Each getter creates its component once
 * under the factory's lock, asking for the config first so it exists before the component.
 * Creating the database also runs a one-time maintenance pass over the stored tasks that fixes
 * their statuses, moves finished temp files and re-keys task ids.
 */
package com.quaralix.sdk;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

public final class SdkFactory {

    public DownloadConfig config;
    public DefaultDownloadDatabase database;
    public FileIdGenerator idGenerator;
    public ForegroundServiceConfig cache;
    public FileOutput.Factory fileFactory;

    public Marker2 placeholder;
    public NoRedirectConnection.Factory connectionFactory;

    /**
     * Forces the file output factory, and with it the config, to be created ahead of first use.
     */
    public final void prepare() {
        getFileFactory().getClass();

    }

    /**
     * A malformed url fails here with MalformedURLException, which is an IOException.
     */
    public final DownloadConnection createConnection(String url) throws IOException {
        NoRedirectConnection.Factory factory = this.connectionFactory;
        if (factory == null) {
            synchronized (this) {
                if (connectionFactory == null) {
                    getConfig().getClass();
                    connectionFactory = new NoRedirectConnection.Factory();
                }
            }
            factory = this.connectionFactory;
        }
        factory.getClass();
        return new NoRedirectConnection(new URL(url));
    }

    /**
     * The value comes from the shared download properties, and getConfig only makes sure the
     * config exists.
     */
    public final int getMaxConcurrency() {
        getConfig().getClass();
        return DownloadProperties.Holder.INSTANCE.maxNetworkThreadCount;
    }

    public final DownloadConfig getConfig() {
        if (config != null) {
            return config;
        }
        synchronized (this) {
            if (config == null) {
                config = new DownloadConfig();
            }
        }
        return config;
    }

    public final DownloadComponents.FileFactory getFileFactory() {
        if (fileFactory != null) {
            return fileFactory;
        }
        synchronized (this) {
            if (fileFactory == null) {
                getConfig().getClass();
                fileFactory = new FileOutput.Factory();
            }
        }
        return fileFactory;
    }

    public final DownloadComponents.IdGenerator getIdGenerator() {
        if (idGenerator != null) {
            return idGenerator;
        }
        synchronized (this) {
            if (idGenerator == null) {
                getConfig().getClass();
                idGenerator = new FileIdGenerator();
            }
        }
        return idGenerator;
    }

    /**
     * The maintenance pass runs inside the lock on first creation, so other callers wait until
     * stored tasks have been processed.
     */
    public final DownloadDatabase getDatabase() {
        if (database != null) {
            return database;
        }
        synchronized (this) {
            if (database == null) {
                getConfig().getClass();
                database = new DefaultDownloadDatabase();
                processTasks(database.createMaintainer());
            }
        }
        return database;
    }

    // Drops invalid tasks, moves finished temp files to their targets and re-keys tasks whose id changed.
    public static void processTasks(final DownloadDatabase.Maintainer taskList) {
        Iterator<AdInfoRecord2> iterator = taskList.iterator();
        DownloadComponents.IdGenerator generator = SdkHolder.instance.getIdGenerator();

        System.currentTimeMillis();
        try {
            while (iterator.hasNext()) {
                AdInfoRecord2 task = iterator.next();
                // Statuses 3, 2 and -1, and status 1 with some bytes already written, are all
                // turned into -2 before the file checks below.
                if (task.getStatus() == 3
                        || task.getStatus() == 2
                        || task.getStatus() == -1
                        || (task.getStatus() == 1 && task.soFarBytes.get() > 0)) {
                    task.status.set(-2);
                }
                String filePath = task.getTempFilePath();
                // A task without a temp path cannot be checked on disk and is removed at once.
                if (filePath == null) {
                    iterator.remove();
                    taskList.onInvalidTaskRemoved();
                } else {
                    File file = new File(filePath);
                    if (task.getStatus() == -2) {
                        if (DownloadUtils.canRenameTempFile(task, task.path)) {
                            final File targetFile = new File(task.getTargetFilePath());
                            // The temp file is moved only when the target does not exist yet, so
                            // an existing target is never overwritten.
                            if (!targetFile.exists() && file.exists()) {
                                file.renameTo(targetFile);
                            }
                        }
                    }

                    // A task is removed if it is status 1 with no bytes, fails validation, or
                    // still has a temp file on disk; after a successful rename the temp file is
                    // gone, so the task can be kept.
                    if ((task.getStatus() == 1 && task.soFarBytes.get() <= 0)
                            || !DownloadUtils.isValidTask(task.id, task)
                            || file.exists()) {
                        iterator.remove();
                        taskList.onInvalidTaskRemoved();
                    } else {
                        int oldId = task.id;
                        String oldUrl = task.url;
                        String path = task.path;
                        boolean value = task.pathAsDirectory;
                        // Ids are recomputed with the current generator, and when the result
                        // differs the maintainer is told the old id before the task is reported as
                        // valid.
                        int newId = generator.computeId(oldUrl, path, value);
                        if (newId != oldId) {
                            task.id = newId;
                            taskList.onIdChanged(oldId, task);
                        }
                        taskList.onValidTask(task);
                    }
                }
            }
        } finally {
            // Runs even if iteration throws, so the pass is always marked as done and the
            // maintainer is always told it finished.
            DownloadUtils.markMaintained(DownloadComponents.getAppContext());
            taskList.onFinished();
        }
    }

    /**
     * The nested holder creates the shared factory when it is first used, and processTasks reads
     * its id generator from this instance.
     */
    public static final class SdkHolder {
        public static final SdkFactory instance = new SdkFactory();
    }

}
