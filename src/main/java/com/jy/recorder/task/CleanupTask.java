package com.jy.recorder.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/**
 * Empties a folder (files and sub-folders, keeping the folder itself) in the background.
 */
public class CleanupTask extends AsyncTask<Void, Void, Void> {
    private final String dir;

    public CleanupTask(Context context, String dir) {
        this.dir = dir;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) delete(file);
        }
        return null;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
