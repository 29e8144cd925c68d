/*
 * Lets the user walk external storage and pick one file. A loader lists the current directory into
 * a cursor that a SimpleCursorAdapter shows. Tapping a directory row changes directory and
 * restarts the loader. Tapping a file of the wanted kind returns its absolute path as the "path"
 * extra with RESULT_OK and closes the screen; other files ignore the tap.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.jy.recorder.utils.FileListCursor;
import com.jy.recorder.utils.FileListLoader;

import java.io.File;

/**
 * Browses the device's folders and returns the path of the picked file under "path": type 0 takes
 * a video, type 1 a music file.
 */
public class FileExplorerActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_MUSIC = 1;

    /**
     * Starts at the root of external storage; onCreateLoader reads this field, so it must be
     * updated before each restartLoader.
     */
    private File directory = Environment.getExternalStorageDirectory();
    private SimpleCursorAdapter adapter;
    private int type;

    public static void start(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FileExplorerActivity.class).putExtra("type", type), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to TYPE_VIDEO when the caller passed no type.
        type = getIntent().getIntExtra("type", TYPE_VIDEO);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[]{FileListCursor.COLUMN_FILE_NAME}, new int[]{android.R.id.text1}, 0);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Cursor c = (Cursor) adapter.getItem(position);
            File file = new File(c.getString(FileListCursor.INDEX_FILE_PATH));
            String name = c.getString(FileListCursor.INDEX_FILE_NAME);
            if (c.getInt(FileListCursor.INDEX_IS_DIRECTORY) != 0) {
                // A row named ".." moves up to the parent directory; any other directory row
                // becomes the new directory.
                directory = "..".equals(name) ? directory.getParentFile() : file;
                // restartLoader, not initLoader, because loader 0 already exists and has to be
                // rebuilt through onCreateLoader with the new directory.
                getSupportLoaderManager().restartLoader(0, null, this);
            } else if (type == TYPE_MUSIC ? FileListCursor.isMusicFile(name) : FileListCursor.isVideoFile(name)) {
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
                finish();
            }
        });
        setContentView(list);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new FileListLoader(this, directory);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor leaves the old cursor open, because closing it is the loader's job.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is giving up its cursor, so the adapter must stop reading it.
        adapter.swapCursor(null);
    }
}
