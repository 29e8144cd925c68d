/*
 * Defines the names shared by the clips database and its content provider: the provider authority,
 * the works_list table and its columns, and the content URI built from them.
 */
package com.jy.recorder.db.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

public final class ClipsContract {

    /**
     * ClipsProvider matches incoming URIs against this same string, so the authority follows the
     * app's process name.
     */
    public static String getAuthority(Context context) {
        return context.getApplicationInfo().processName +
                ".ClipsProvider";
    }

    public static class WorksTable {
        public static final String TABLE_NAME = "works_list";
    }

    public static class WorksColumns implements BaseColumns {
        public static final String TABLE_NAME = "works_list";

        public static final String NAME = "name";
        public static final String SIZE = "size";
        public static final String DURATION = "duration";
        public static final String TYPE = "type";
        public static final String SAVED_TIME = "saved_time";
        public static final String THUMBNAIL = "thumbnail";
        public static final String PATH = "path";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";

        public static Uri getContentUri(Context context) {
            return Uri.parse("content://" +
                    getAuthority(context) + "/" + TABLE_NAME);
        }
    }
}
