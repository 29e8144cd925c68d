/*
 * Lists the non-hidden entries of one directory on a background thread and returns them as a
 * FileListCursor. With no directory argument it lists the external storage root, and a string path
 * is made absolute first.
 */
package com.jy.recorder.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.support.v4.content.AsyncTaskLoader;

import java.io.File;
import java.io.FileFilter;

public class FileListLoader extends AsyncTaskLoader {
	private File directory;

	public FileListLoader(Context context) {
		this(context, Environment.getExternalStorageDirectory());
	}

	public FileListLoader(Context context, String path) {
		super(context);
		directory = new File(path);
		directory = directory.getAbsoluteFile();
	}

	public FileListLoader(Context context, File directory) {
		super(context);
		this.directory = directory;
	}

	public Cursor queryFiles() {
		FileFilter musicFileFilter = new FileFilter() {
			public boolean accept(File pathname) {
				return !pathname.isHidden();
			}
		};
		File[] files = directory.listFiles(musicFileFilter);
		FileListCursor result = new FileListCursor(directory, files);
		return result;
	}

	/**
	 * Every start forces a new listing, so the directory is read again each time loading starts.
	 */
	protected void onStartLoading() {
		forceLoad();
	}

	public Object loadInBackground() {
		return queryFiles();
	}
}
