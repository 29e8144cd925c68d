/*
 * Exposes a directory listing as a read-only Cursor with six columns: a row id, file name, full
 * path, and 0/1 flags for directory, video and music. The constructor wraps each File in a
 * FileItem, which classifies it once by isDirectory and by extension. It adds a ".." entry unless
 * the directory is a root, then sorts all entries with directories first. The column getters read
 * the entry at the cursor's current position, so callers must move the cursor before reading.
 */
package com.jy.recorder.utils;

import android.database.AbstractCursor;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FileListCursor extends AbstractCursor {
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_FILE_NAME = "file_name";
	public static final String COLUMN_FILE_PATH = "file_path";
	public static final String COLUMN_IS_DIRECTORY = "is_directory";
	public static final String COLUMN_IS_VIDEO = "is_video";
	public static final String COLUMN_IS_MUSIC = "is_music";

	/**
	 * These are positions in COLUMNS; getLong and getString switch on them.
	 */
	public static final int INDEX_ID = 0;
	public static final int INDEX_FILE_NAME = 1;
	public static final int INDEX_FILE_PATH = 2;
	public static final int INDEX_IS_DIRECTORY = 3;
	public static final int INDEX_IS_VIDEO = 4;
	public static final int INDEX_IS_MUSIC = 5;
	public static final String[] COLUMNS = new String[] { COLUMN_ID, COLUMN_FILE_NAME, COLUMN_FILE_PATH, COLUMN_IS_DIRECTORY, COLUMN_IS_VIDEO, COLUMN_IS_MUSIC };
	/**
	 * Directories come before files, then names are compared ignoring case; for example a
	 * directory "zeta" precedes a file "alpha", and "Beta.mp3" precedes "carol.mp3".
	 */
	public static Comparator<FileItem> DIRECTORIES_FIRST_COMPARATOR = new Comparator<FileItem>() {
		public int compare(FileItem a, FileItem b) {
			return compareItems(a, b);
		}

		public int compareItems(FileItem a, FileItem b) {
            if (a.isDirectory && !b.isDirectory) {
                return -1;
            } else if (!a.isDirectory && b.isDirectory) {
                return 1;
            }
            return a.file.getName().compareToIgnoreCase(b.file.getName());
		}
	};
	/**
	 * The sets are case-insensitive, so "MP4" and "Mp3" match too.
	 */
	private static Set<String> VIDEO_EXTENSIONS = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    private static Set<String> MUSIC_EXTENSIONS = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	static {
		VIDEO_EXTENSIONS.add("flv");
		VIDEO_EXTENSIONS.add("mp4");

        MUSIC_EXTENSIONS.add("mp3");
        MUSIC_EXTENSIONS.add("wav");
	}

	private List<FileItem> entries = new ArrayList<FileItem>();

	FileListCursor(File directory, File[] files) {
		// The ".." entry is marked as a directory explicitly, whatever isDirectory() reported, so
		// it sorts among the directories.
		if (directory.getParent() != null) {
			FileItem item = new FileItem(new File(directory, ".."));
			item.isDirectory = true;
			entries.add(item);
		}
		// listFiles returns null for a non-directory or an I/O error; the cursor then holds only
		// the ".." entry, if any, and no sort runs.
		if (files != null) {
			for (File file : files)
				entries.add(new FileItem(file));
			Collections.sort(entries, DIRECTORIES_FIRST_COMPARATOR);
		}
	}
	
	public static boolean isVideoFile(String fileName) {
		if (TextUtils.isEmpty(fileName))
			return false;
		// The extension is whatever follows the last dot, so "clip.tar.mp4" yields "mp4", while
		// "notes." yields an empty extension and so false.
		int index = fileName.lastIndexOf('.');
		if (index >= 0) {
			String extension = fileName.substring(index + 1);
			return (!TextUtils.isEmpty(extension) && VIDEO_EXTENSIONS.contains(extension));
		}
		return false;
	}

    public static boolean isMusicFile(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return false;
        int index = fileName.lastIndexOf('.');
        if (index >= 0) {
            String extension = fileName.substring(index + 1);
            return (!TextUtils.isEmpty(extension) && MUSIC_EXTENSIONS.contains(extension));
        }
        return false;
    }

	public int getCount() {
		return entries.size();
	}

	public String[] getColumnNames() {
		return COLUMNS;
	}

	@Override
	public short getShort(int column) {
		return (short) getLong(column);
	}

	@Override
	public int getInt(int column) {
		return (int) getLong(column);
	}

	@Override
	public boolean isNull(int column) {
		return entries == null ? true : false;
	}

	@Override
	public float getFloat(int column) {
		// No column holds a floating value, so both float and double reads give zero for every
		// column.
		return 0.0f;
	}

	@Override
	public double getDouble(int column) {
		return 0.0;
	}

	@Override
	public long getLong(int column) {
		switch (column) {
		case INDEX_ID:
			// The id is the row position, which is unique within this cursor.
			return getPosition();
		case INDEX_IS_VIDEO:
			return entries.get(getPosition()).isVideo ? 1 : 0;
        case INDEX_IS_MUSIC:
            return entries.get(getPosition()).isMusic ? 1 : 0;
		case INDEX_IS_DIRECTORY:
			return entries.get(getPosition()).isDirectory ? 1 : 0;
		// Reading a text column as a number gives 0.
		default:
			return 0;
		}
	}

	@Override
	public String getString(int column) {
		switch (column) {
		case INDEX_FILE_NAME:
			return entries.get(getPosition()).file.getName();
		case INDEX_FILE_PATH:
			return entries.get(getPosition()).file.toString();
		default:
			// Reading a numeric column as a string gives null.
			return null;
		}
	}
	/**
	 * Holds one entry with its flags computed once at construction, so later column reads do not
	 * touch the file system.
	 */
	private class FileItem {
		public File file;
		public boolean isDirectory;
		public boolean isVideo;
		public boolean isMusic;

		public FileItem(File file) {
			this.file = file;
			isDirectory = file.isDirectory();
			isVideo = isVideoFile(file.getName());
            isMusic = isMusicFile(file.getName());
		}

		public FileItem(String path) {
			this(new File(path));
		}
	}
}
