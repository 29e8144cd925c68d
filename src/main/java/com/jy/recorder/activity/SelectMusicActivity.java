/*
 * Lets the user pick an audio track and hands its path back to the caller as an OK result, with a
 * title when one is known. The track can come from a list that loads off the UI thread or from a
 * file browser. initViews binds mMusicList to a MusicAdapter and then starts MusicLoadTask, whose
 * result refills that same list through updateMusicList. Both an item tap and a file-browser
 * result go through selectMusic, which rejects clips of 2000 ms or less before finishing the
 * activity.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.recorder.R;
import com.jy.recorder.adapter.BaseClickAdapter;
import com.jy.recorder.adapter.MusicAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.Music;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.view.EmptyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Music select
 */
public class SelectMusicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the file browser; onActivityResult checks it before passing the returned
     * path to selectMusic.
     */
    private static final int REQUEST_SELECT_FILE = 0x399;

    private EmptyRecyclerView mRecyclerView;
    private MusicAdapter mAdapter;
    private TextView mLeftText;
    private TextView mRightText;
    /**
     * The adapter holds this same list object, so updates must change its contents in place;
     * assigning a new list here would leave the adapter showing stale rows.
     */
    private List<Music> mMusicList = new ArrayList<>();

    @Override
    public void initViews() {
        mLeftText = (TextView) findViewById(R.id.left_text);
        mRightText = (TextView) findViewById(R.id.right_text);
        mLeftText.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mRecyclerView = (EmptyRecyclerView) findViewById(R.id.music_list_view);
        mAdapter = new MusicAdapter(this, mMusicList);
        mAdapter.setItemClickListener(new BaseClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter is built on mMusicList, so the child's adapter position indexes that
                // list directly.
                int position = mRecyclerView.getChildAdapterPosition(view);
                Music music = mMusicList.get(position);
                selectMusic(music.getName(), music.getPath());
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(findViewById(R.id.empty_view));
        // The load starts only after the adapter is attached, so the later updateMusicList always
        // has an adapter to notify.
        new MusicLoadTask(this).execute();
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_music;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_text:
                finish();
                break;

            case R.id.right_text:
                FileExplorerActivity.start(this, 1, REQUEST_SELECT_FILE);
                break;
        }
    }

    /**
     * Duration comes from CommonUtils.getMediaDuration and is compared with <= 2000, so a 2000 ms
     * clip is refused with a toast and a 2001 ms clip is accepted. The "title" extra is added only
     * for a non-empty name, so results from the file browser, which pass null, carry only "path".
     */
    private void selectMusic(String name, String path) {
        long len = CommonUtils.getMediaDuration(path);
        if (len <= 2000) {
            Toast.makeText(this, getString(R.string.music_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("title", name);
        }
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateMusicList(List<Music> list) {
        mMusicList.clear();
        mMusicList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped here, so data is read only when the result is OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_FILE) {
            selectMusic(null, data.getStringExtra("path"));
        }
    }

    /**
     * Static and holding only a weak reference, so a pending load does not keep a closed activity
     * in memory.
     */
    static class MusicLoadTask extends AsyncTask<Void, Void, List<Music>> {

        private final WeakReference<Activity> activityRef;

        public MusicLoadTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<Music> doInBackground(Void... voids) {
            Activity activity = activityRef.get();
            // Skips the query when the activity is already gone or destroyed, and yields null.
            if (activity == null || activity.isDestroyed()) {
                return null;
            }
            return FileUtils2.getLocalMusicList(activity);
        }

        @Override
        protected void onPostExecute(List<Music> list) {
            onMusicLoaded(list);
        }

        /**
         * Runs on the UI thread from onPostExecute and checks the activity again, because it may
         * have been destroyed while the query ran.
         */
        protected void onMusicLoaded(List<Music> musicList) {
            Activity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            // A null or empty result leaves the list untouched, so the empty view set in initViews
            // stays visible.
            if (musicList == null || musicList.isEmpty()) {
                return;
            }

            ((SelectMusicActivity) activity).updateMusicList(musicList);
        }
    }
}
