/*
 * Exposes the works_list table through a ContentProvider, routing each URI either to the whole
 * table or to one row by id. onCreate opens the shared ClipsDbHelper database and registers the
 * two URI patterns that query, insert, delete and update then match. Each write that changes rows
 * notifies observers of the URI it was given. applyBatch runs a list of operations inside one
 * database transaction, so they take effect together or not at all.
 */
package com.jy.recorder.db.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jy.recorder.db.provider.ClipsContract.WorksColumns;
import com.jy.recorder.db.provider.ClipsContract.WorksTable;

import java.util.ArrayList;
import java.util.HashMap;

public class ClipsProvider extends ContentProvider {
    /**
     * These are the match codes for the table URI and for the table URI followed by a numeric id.
     */
    private static final int WORKS_LIST_CODE = 1;
    private static final int WORKS_ID_CODE = 2;

    /**
     * Static, so the patterns added in initialize are shared by every instance in the process.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Maps each exposed column to itself; SQLiteQueryBuilder uses it to limit the columns a query
     * can request to these names.
     */
    private static final HashMap<String, String> projectionMap = new HashMap<>();

    static {
        projectionMap.put(WorksColumns._ID, WorksColumns._ID);
        projectionMap.put(WorksColumns.NAME, WorksColumns.NAME);
        projectionMap.put(WorksColumns.SIZE, WorksColumns.SIZE);
        projectionMap.put(WorksColumns.DURATION, WorksColumns.DURATION);
        projectionMap.put(WorksColumns.TYPE, WorksColumns.TYPE);
        projectionMap.put(WorksColumns.SAVED_TIME, WorksColumns.SAVED_TIME);
        projectionMap.put(WorksColumns.THUMBNAIL, WorksColumns.THUMBNAIL);
        projectionMap.put(WorksColumns.PATH, WorksColumns.PATH);
        projectionMap.put(WorksColumns.WIDTH, WorksColumns.WIDTH);
        projectionMap.put(WorksColumns.HEIGHT, WorksColumns.HEIGHT);
    }

    private Context context;

    private ClipsDbHelper dbHelper;

    private SQLiteDatabase database;

    private ContentResolver resolver;

    @Override
    public boolean onCreate() {
        // A runtime failure while opening the database or registering URIs reports the provider as
        // not created instead of crashing.
        try {
            return initialize();
        } catch (RuntimeException ex) {
            return false;
        }
    }

    private boolean initialize() {
        context = getContext();
        resolver = context.getContentResolver();
        dbHelper = ClipsDbHelper.getInstance(context);
        // Opened once here and reused by insert, delete, update and applyBatch; query asks the
        // helper again for a readable handle.
        database = dbHelper.getWritableDatabase();

        uriMatcher.addURI(ClipsContract.getAuthority(context), "works_list", WORKS_LIST_CODE);
        // # matches a numeric path segment, so works_list/12 gives WORKS_ID_CODE and
        // works_list/abc matches nothing.
        uriMatcher.addURI(ClipsContract.getAuthority(context), "works_list/#", WORKS_ID_CODE);

        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Unknown URIs are rejected with an exception, unlike delete and update, which return 0
        // for them.
        switch (uriMatcher.match(uri)) {
            case WORKS_LIST_CODE:
                qb.setTables(WorksTable.TABLE_NAME);
                qb.setProjectionMap(projectionMap);
                break;
            case WORKS_ID_CODE:
                qb.setTables(WorksTable.TABLE_NAME);
                qb.setProjectionMap(projectionMap);
                // The builder places the appended _id=? before the caller's selection, so the id
                // must be the first argument. For works_list/7 with args ["x"], the arguments
                // become ["7", "x"].
                selectionArgs = appendIdArg(selectionArgs, uri.getPathSegments().get(1));
                qb.appendWhere(WorksColumns._ID + "=?");
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        switch (uriMatcher.match(uri)) {
            case WORKS_LIST_CODE:
                // SQLiteDatabase.insert returns -1 on failure, which the check below turns into a
                // null result.
                long rowID = database.insert(WorksTable.TABLE_NAME, null, values);
                if (rowID < 0) {
                    return null;
                }

                if (rowID > 0) {
                    // The returned URI is the table URI with the new row id appended, for example
                    // works_list/5.
                    Uri _uri = ContentUris.withAppendedId(uri, rowID);
                    resolver.notifyChange(uri, null);
                    return _uri;
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }

        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case WORKS_LIST_CODE:
                // With a null selection this removes every row of the table.
                count = database.delete(WorksTable.TABLE_NAME, selection, selectionArgs);
                break;

            case WORKS_ID_CODE:
                // The id is the last path segment; any selection the caller passes is ignored for
                // a single-row URI.
                long id = ContentUris.parseId(uri);
                count = database.delete(WorksTable.TABLE_NAME, WorksColumns._ID + "=?", new String[]{String.valueOf(id)});
                break;

            default:
                break;
        }

        // Observers are notified only when rows were actually removed; an unknown URI leaves count
        // at 0.
        if (count > 0) {
            resolver.notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case WORKS_LIST_CODE:
                count = database.update(WorksTable.TABLE_NAME, values, selection, selectionArgs);
                break;
            case WORKS_ID_CODE:
                // As in delete, the id comes from the last path segment and the caller's selection
                // is not used.
                long id = ContentUris.parseId(uri);
                count = database.update(WorksTable.TABLE_NAME, values, WorksColumns._ID + "=?", new String[]{String.valueOf(id)});
            default:
                break;
        }

        // Only a change to at least one row notifies observers.
        if (count > 0) {
            resolver.notifyChange(uri, null);
        }

        return count;
    }

    /**
     * Puts id in front of the existing arguments: base ["a"] and id "5" give ["5", "a"], and a
     * null base gives just ["5"].
     */
    private String[] appendIdArg(String[] base, String id) {
        if (base == null) {
            return new String[]{id};
        }
        String[] newArgs = new String[base.length + 1];
        newArgs[0] = id;
        System.arraycopy(base, 0, newArgs, 1, base.length);
        return newArgs;
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // The default applyBatch calls this provider's insert, update and delete, which use this
        // same database handle, so all of them run inside this transaction.
        database.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            // This is reached only if every operation succeeded. If one throws, endTransaction in
            // finally rolls back all earlier changes of the batch.
            database.setTransactionSuccessful();
            return results;
        } finally {
            database.endTransaction();
        }
    }
}
