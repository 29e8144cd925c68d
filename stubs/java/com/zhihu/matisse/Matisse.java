// Stand-in for com.zhihu.matisse.Matisse: opens the system's own content picker for the chosen type
// (several items when more than one may be selected) and reads the picked items back.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    /** Most items the last opened picker allowed (the system picker has no limit of its own), and its app. */
    private static int limit = 1;
    private static Context context;
    private final Activity activity;
    private String mimeType;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    // a(boolean), b(boolean), c(boolean) and theme(int) set up the library's own picker screen; the
    // system picker used here has no such options.
    public Matisse a(boolean on) {
        return this;
    }

    public Matisse b(boolean on) {
        return this;
    }

    public Matisse c(boolean on) {
        return this;
    }

    public Matisse theme(int themeId) {
        return this;
    }

    /** Most items that may be picked. */
    public Matisse maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    /** The thumbnail loader of the library's own screen; the system picker draws its own. */
    public Matisse imageEngine(com.zhihu.matisse.engine.impl.GlideEngine engine) {
        return this;
    }

    /** Opens the picker; the result comes to the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        limit = maxSelectable;
        context = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectable > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The picked items as file paths (null where an item has none). */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
            String[] column = {MediaStore.MediaColumns.DATA};
            try (Cursor c = path == null ? context.getContentResolver().query(uri, column, null, null, null) : null) {
                if (c != null && c.moveToFirst()) path = c.getString(0);
            } catch (RuntimeException e) {
                path = null;
            }
            paths.add(path);
        }
        return paths;
    }
}
