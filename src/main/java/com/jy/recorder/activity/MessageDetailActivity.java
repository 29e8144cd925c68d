/*
 * Shows another user's profile page: a header with avatar, name, tag, bio and counts, a follow
 * button, and a three-column grid of that user's videos with pull-to-refresh and load-more paging.
 * initViews copies the name, head URL, uid and product id from the launching Intent into profile
 * and draws them at once. loadProfile then replaces them with the server copy, and loadVideos
 * fills the shared videos list page by page. profileLoaded blocks follow and report clicks until a
 * profile fetch succeeds, and followChanged makes finish return the final follow state. Network
 * callbacks check views for null because the ViewBinding clears them on unbind.
 */
package com.jy.recorder.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.R;
import com.jy.recorder.adapter.MessageDetailAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.ReportBean;
import com.jy.recorder.bean.RxVideoModel;
import com.jy.recorder.bean.ScreenUserProfileModel;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils2;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.video.DouYinActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MessageDetailActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and startForResult and read back in initViews, so both
     * sides must use the same keys.
     */
    private static final String PARAM_NAME = "name";
    private static final String PARAM_HEAD = "head";
    private static final String PARAM_USER = "uid";
    private static final String PARAM_OTHER_PRODUCER_ID = "otherProductId";
    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.toolbar_user_profile)
    LinearLayout ll_toolbar_user;
    @BindView(R.id.iv_toolbar_head)
    ImageView ivToolbarHead;
    @BindView(R.id.tv_toolbar_name)
    TextView tvToolbarName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_star_count)
    TextView tvStarCount;
    @BindView(R.id.iv_item_head)
    ImageView ivHead;
    @BindView(R.id.tv_online_works)
    TextView tvWorksCount;
    @BindView(R.id.layout_refresh)
    SmartRefreshLayout refreshLayout;
    private MessageDetailAdapter adapter;
    /**
     * Toolbar fade amount in pixels, clamped by the scroll listener to 0..toolbarHeight; the
     * toolbar alpha is this value divided by toolbarHeight.
     */
    private int scrollOffset = 0;
    /**
     * True only after loadProfile has parsed a server profile. It is cleared on error and before
     * each reload, and checked before follow and report actions run.
     */
    private boolean profileLoaded = false;
    /**
     * Mirrors the adapter's contents: page 1 clears it and each page is appended. It is handed to
     * DouYinActivity and has its follow flags rewritten on follow changes.
     */
    private ArrayList<VideoModel> videos = new ArrayList<>();
    /**
     * Starts with the Intent values and is replaced whole by each parsed server profile; its uid
     * is sent with every request.
     */
    private ScreenUserProfileModel profile = new ScreenUserProfileModel();
    /**
     * Set when a video is opened, so that onResume refetches the profile once on return.
     */
    private boolean needReload = false;
    /**
     * 1-based page for getOtherVideoListV2: refresh resets it to 1, load-more increments it, and a
     * failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Set as soon as a follow or unfollow request is sent, whatever its outcome, so that finish
     * knows to set a result.
     */
    private boolean followChanged = false;
    private int otherProductId;

    /**
     * When the device is offline, only the no-network tip is shown and no activity is started.
     */
    public static void start(@NonNull FragmentActivity activity, @NonNull String name,
                             @NonNull String head, @NonNull String uid, int otherProducerId) {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra(PARAM_NAME, name);
        intent.putExtra(PARAM_HEAD, head);
        intent.putExtra(PARAM_USER, uid);
        intent.putExtra(PARAM_OTHER_PRODUCER_ID, otherProducerId);
        activity.startActivity(intent);
    }

    /**
     * Takes the same extras as start, but launches for a result, so the caller gets the isFollow
     * extra that finish sets after a toggle.
     */
    public static void startForResult(@NonNull FragmentActivity activity, @NonNull String name,
                                      @NonNull String head, @NonNull String uid, int otherProductId, int requestCode) {
        if (!DeviceUtils3.isNetworkConnected(activity)) {
            CommonUtils.showNoNetworkTip(activity);
            return;
        }
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra(PARAM_NAME, name);
        intent.putExtra(PARAM_HEAD, head);
        intent.putExtra(PARAM_USER, uid);
        intent.putExtra(PARAM_OTHER_PRODUCER_ID, otherProductId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews() {
        // The Intent values seed profile so the header can be drawn before the server replies; a
        // missing product id reads as 0.
        Intent intent = getIntent();
        if (intent != null) {
            profile.setNickName(intent.getStringExtra(PARAM_NAME));
            profile.setHeadUrl(intent.getStringExtra(PARAM_HEAD));
            profile.setUserUnionId(intent.getStringExtra(PARAM_USER));
            otherProductId = intent.getIntExtra(PARAM_OTHER_PRODUCER_ID, 0);
        }
        // On the signed-in user's own profile the follow button is hidden.
        if (TextUtils.equals(profile.getUserUnionId(), UserPrefs.getUid(this))) {
            tvFollow.setVisibility(View.GONE);
        }
        // Nested scrolling is off, so the enclosing NestedScrollView scrolls the whole page and
        // its listener below sees the offsets.
        rv_detail.setLayoutManager(new GridLayoutManager(this, 3));
        rv_detail.setNestedScrollingEnabled(false);
        rv_detail.setFocusableInTouchMode(false);
        rv_detail.requestFocus();
        adapter = new MessageDetailAdapter(this, videos);
        rv_detail.setAdapter(adapter);
        rv_detail.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gets the column from the adapter position. With 3 columns, position 3 gives 0
                // and only a right margin, position 4 gives 1 and margins on both sides, and
                // position 5 gives 2 and only a left margin; every cell gets a double bottom
                // margin.
                int pos = parent.getChildAdapterPosition(view) % 3;
                int margin = DeviceUtils2.dpToPx(2.0F);
                if (pos == 0) {
                    outRect.right = margin;
                } else if (pos == 2) {
                    outRect.left = margin;
                } else {
                    outRect.left = margin;
                    outRect.right = margin;
                }
                outRect.bottom = margin * 2;
            }
        });
        rv_detail.addOnItemTouchListener(new com.chad.library.adapter.base.listener.SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ad, View view, int pos) {
                // Opens the player with the loaded list, current page and tapped index, and flags
                // the profile for reload when this page resumes.
                DouYinActivity.startSingleUser(MessageDetailActivity.this, videos, page,
                        pos, otherProductId, profile.getUserUnionId());
                needReload = true;
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Draws the Intent-seeded profile now, then requests the server copy.
        updateProfileViews();
        loadProfile();
        refreshLayout.setListScrollOption(true);
        // The 100 ms delay pushes the first refresh past the rest of initViews, so the refresh
        // listener registered below is in place when it fires.
        refreshLayout.autoRefresh(100);
        refreshLayout.setLoadMoreScrollOption(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A failed load-more undoes this increment in onError.
                page++;
                loadVideos();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and turns load-more back on, since an empty later
                // page turns it off.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                loadVideos();
            }
        });
        // Fade in the toolbar user info while the header scrolls away
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            int toolbarHeight = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(120.0F);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // Trace with a toolbarHeight of 360 px: a scroll to 180 gives alpha 0.5 and stores
                // 180; a scroll to 500 clamps to 360, gives alpha 1 and stores 360. While the
                // stored position is 360 or more, later events leave alpha unchanged; the first
                // event after the stored position drops below 360 updates it again.
                if (lastScrollY < toolbarHeight) {
                    scrollY = Math.min(toolbarHeight, scrollY);

                    scrollOffset = scrollY > toolbarHeight ? toolbarHeight : scrollY;
                    ll_toolbar_user.setAlpha(1.0f * scrollOffset / toolbarHeight);
                }
                lastScrollY = scrollY;
            }
        });
        // The toolbar user info starts fully transparent until the scroll listener raises it.
        ll_toolbar_user.setAlpha(0f);
    }

    /**
     * Fetches the profile for profile's uid. On success the parsed model replaces profile, the
     * header is redrawn and profileLoaded is set. A parse failure goes to onError, which clears
     * profileLoaded and shows a toast.
     */
    private void loadProfile() {
        ApiManage.fetchUserProfile(this, profile.getUserUnionId(), "", otherProductId, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                ScreenUserProfileModel newProfile;
                try {
                    newProfile = new Gson().fromJson(response.toString(), ScreenUserProfileModel.class);
                } catch (JsonParseException e) {
                    newProfile = null;
                }
                // A null or unreadable parse result is handled as an error.
                if (newProfile == null) {
                    onError("");
                    return;
                }
                // If the reply has an empty nickname, the name from the Intent is kept; the head
                // URL is handled the same way below.
                if (TextUtils.isEmpty(newProfile.getNickName())) {
                    newProfile.setNickName(profile.getNickName());
                }
                if (TextUtils.isEmpty(newProfile.getHeadUrl())) {
                    newProfile.setHeadUrl(profile.getHeadUrl());
                }
                profile = newProfile;
                updateProfileViews();
                profileLoaded = true;
            }

            @Override
            public void onError(String error) {
                profileLoaded = false;
                Toast.makeText(MessageDetailActivity.this, "获取资料失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // needReload is cleared before loading, so the profile is refetched once per return from
        // the player.
        if (needReload) {
            needReload = false;
            profileLoaded = false;
            loadProfile();
        }
        super.onResume();
    }

    private void updateProfileViews() {
        // Glide refuses loads for a destroyed activity, so callbacks that arrive late stop here.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        // Both avatars fall back to the bundled default head when the URL is empty.
        Glide.with(this).load(
                TextUtils.isEmpty(profile.getHeadUrl()) ? R.mipmap.ic_default_head : profile.getHeadUrl()
        ).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).into(ivToolbarHead);
        Glide.with(this).load(
                TextUtils.isEmpty(profile.getHeadUrl()) ? R.mipmap.ic_default_head : profile.getHeadUrl()
        ).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).into(ivHead);
        tvToolbarName.setText(TextUtils.isEmpty(profile.getNickName()) ? "神秘用户" : profile.getNickName());
        tvName.setText(TextUtils.isEmpty(profile.getNickName()) ? "神秘用户" : profile.getNickName());
        tvLabel.setText(UserModel.generateUserTag(profile.getBirthday(), profile.getSex()));
        tvDesc.setText(TextUtils.isEmpty(profile.getUserCommit()) ? "这家伙很懒，什么也没写~~" : profile.getUserCommit());
        tvFansCount.setText(profile.getFansCount() + "");
        tvFollowCount.setText(profile.getFollowCount() + "");
        tvStarCount.setText(profile.getStarCount() + "");
        tvWorksCount.setText(profile.getUploadVideoCount() + "");
        // The follow button's selected state is the follow flag that toggleFollow and finish read
        // later.
        tvFollow.setSelected(profile.isQueryUserIsFollow());
        tvFollow.setText(profile.isQueryUserIsFollow() ? "√ 已关注" : "+ 关注");
        // Copies the follow flag into every loaded video and posts one UPDATE event carrying the
        // first video; with no videos, nothing is posted.
        for (VideoModel video : videos) {
            video.setFollowHe(profile.isQueryUserIsFollow());
        }
        if (!videos.isEmpty()) {
            RxVideoModel.save(new RxVideoModel(videos.get(0), RxVideoModel.Operator.UPDATE));
        }
    }

    private void loadVideos() {
        // Loads the current page for this user. A reply that arrives after the activity has
        // finished or been unbound is dropped.
        ApiManage.getOtherVideoListV2(this, page, profile.getUserUnionId(), otherProductId, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (refreshLayout == null || MessageDetailActivity.this.isFinishing() || MessageDetailActivity.this.isDestroyed()) {
                    return;
                }
                ArrayList<VideoModel> newList = new Gson().fromJson(response.toString(),
                        new TypeToken<ArrayList<VideoModel>>() {
                        }.getType());
                // Page 1 replaces the list and the adapter contents; later pages append. Only an
                // empty later page calls refreshLayout.setEnableLoadMore(false).
                if (page == 1) {
                    videos.clear();
                    refreshLayout.finishRefresh();
                    adapter.setNewData(newList);
                } else {
                    adapter.addData(newList);
                    refreshLayout.finishLoadMore();
                    if (newList.isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                // Appended after the adapter is updated, so after page 1 it holds the same items
                // as the new adapter data.
                videos.addAll(newList);
            }

            @Override
            public void onError(String error) {
                if (refreshLayout == null) {
                    return;
                }
                // A failed first page only stops the refresh animation. A failed later page rolls
                // page back, so the next load-more asks for the same page again.
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout supplies the ids that the ViewBinding looks up.
        return R.layout.activity_message_details;
    }

    @OnClick({R.id.fans_back, R.id.tv_follow, R.id.tv_repeat, R.id.ll_report,
            R.id.fl_follow, R.id.fl_fans, R.id.fl_star})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fans_back:
                finish();
                break;
            case R.id.tv_follow:
                // Follow and report need the server profile; until it arrives, a retry toast is
                // shown instead.
                if (!profileLoaded) {
                    CommonUtils.showToast(this, "数据刷新中，请稍后重试！");
                    return;
                }
                toggleFollow();
                break;
            case R.id.tv_repeat:
                Toast.makeText(this, "转发", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_report:
                if (!profileLoaded) {
                    CommonUtils.showToast(this, "数据刷新中，请稍后重试！");
                    return;
                }
                ReportBean reportBean = new ReportBean();
                reportBean.setUserUnionId(profile.getUserUnionId());
                reportBean.setUserProductId(otherProductId);
                ReportActivity.start(this, reportBean);
                break;
            // Both lists open only when a uid is known; the second argument is 1 for the follow
            // list and 0 for the fans list.
            case R.id.fl_follow:
                if (!TextUtils.isEmpty(profile.getUserUnionId())) {
                    MyFansOrFollowActivity.start(this, 1, profile.getUserUnionId(), otherProductId);
                }
                break;
            case R.id.fl_fans:
                if (!TextUtils.isEmpty(profile.getUserUnionId())) {
                    MyFansOrFollowActivity.start(this, 0, profile.getUserUnionId(), otherProductId);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // A result is set only if the page toggled follow at least once; isFollow is read from the
        // button's selected state at finish time.
        if (followChanged) {
            Intent in = new Intent();
            in.putExtra("isFollow", tvFollow.isSelected());
            setResult(RESULT_OK, in);
        }
        super.finish();
    }

    private void toggleFollow() {
        // Double taps and offline taps are dropped before followChanged is set.
        if (CommonUtils.isFastDoubleClick()) return;
        if (!DeviceUtils3.isNetworkConnected(this)) {
            CommonUtils.showNoNetworkTip(this);
            return;
        }
        followChanged = true;
        // The button's current selected state chooses between unfollow and follow; the success
        // callback flips it and moves the fans count by one.
        if (tvFollow.isSelected()) {
            ApiManage.unFollowUser(this, profile.getUserUnionId(), otherProductId, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Views are null once the ViewBinding has unbound, so a late reply does
                    // nothing.
                    if (tvFollow == null) {
                        return;
                    }
                    tvFollow.setSelected(false);
                    tvFollow.setText("+ 关注");
                    UserPrefs.updateCounts(MessageDetailActivity.this, -1, 0);
                    profile.setFansCount(profile.getFansCount() - 1);
                    tvFansCount.setText(profile.getFansCount() + "");
                    // Keeps the videos' follow flags in step and posts the first video as an
                    // update, as updateProfileViews does.
                    for (VideoModel video : videos) {
                        video.setFollowHe(false);
                    }
                    if (!videos.isEmpty()) {
                        RxVideoModel.save(new RxVideoModel(videos.get(0), RxVideoModel.Operator.UPDATE));
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        } else {
            // Mirrors the unfollow branch with the opposite flag and a +1 fans count. Errors are
            // ignored, so the button keeps its state.
            ApiManage.followUser(this, profile.getUserUnionId(), otherProductId, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (tvFollow == null) {
                        return;
                    }
                    tvFollow.setSelected(true);
                    tvFollow.setText("√ 已关注");
                    UserPrefs.updateCounts(MessageDetailActivity.this, 1, 0);
                    profile.setFansCount(profile.getFansCount() + 1);
                    tvFansCount.setText(profile.getFansCount() + "");
                    for (VideoModel video : videos) {
                        video.setFollowHe(true);
                    }
                    if (!videos.isEmpty()) {
                        RxVideoModel.save(new RxVideoModel(videos.get(0), RxVideoModel.Operator.UPDATE));
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    @Override
    public Toolbar provideToolbar() {
        return null;
    }

}
