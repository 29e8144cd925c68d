package com.jy.recorder.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.recorder.R;

/**
 * Reads cursor columns by index: 0 is the row id, 1 the display name, 2 the path. Columns 3, 4 and
 * 5 are flags that pick the folder, play or music icon.
 */
public class FileCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    public FileCursorAdapter(Context context) {
        // Call the CursorAdapter constructor with a null Cursor.
        super(context, null, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_file, parent, false);

        // The holder is cached in the view's tag, so bindView reuses the looked-up views.
        FileViewHolder holder = new FileViewHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        holder.nameText = (TextView) view.findViewById(R.id.name);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FileViewHolder holder = (FileViewHolder) view.getTag();
        // Flags are checked in order, so a row with several non-zero flags takes the first match.
        // When all are zero, the description icon is used.
        if (cursor.getInt(3) != 0) {
            // Show directory
            holder.iconView.setImageResource(R.drawable.ic_theme_folder);
        } else if (cursor.getInt(4) != 0) {
            holder.iconView.setImageResource(R.drawable.ic_theme_play_arrow);
        } else if (cursor.getInt(5) != 0) {
            holder.iconView.setImageResource(R.drawable.ic_theme_music);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_theme_description);
        }
        holder.nameText.setText(cursor.getString(1));
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = getCursorAt(position);
        // A position with no cursor row gives id 0.
        if (cursor == null) {
            return 0;
        }
        return cursor.getLong(0);
    }

    /**
     * Get the wrapped cursor at the given position.
     * @param position The position of the cursor wanted.
     * @return A cursor at the given position, or null if not available
     */
    Cursor getCursorAt(int position) {
        Cursor cursor = getCursor();
        // getCursor() must not be null here. An empty cursor or a position at or past the count
        // returns null.
        if (cursor.getCount() == 0 || position >= cursor.getCount()) {
            return null;
        }
        // This moves the shared cursor, so callers must read from it before anything else
        // repositions it.
        cursor.moveToPosition(position);
        return cursor;
    }

    /**
     * Get the path at the given position. Will be empty string if not available.
     * @param position Index in the current cursor
     * @return the path at given position.
     */
    public String getFilePathAt(int position) {
        Cursor cursor = getCursorAt(position);
        if (cursor == null) {
            return "";
        }
        // Column 2 holds the file path.
        return cursor.getString(2);
    }

    final class FileViewHolder {
        public ImageView iconView;
        public TextView nameText;
    }
}
