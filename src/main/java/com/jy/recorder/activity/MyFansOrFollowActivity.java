/*
 * Shows a pull-to-refresh list of users: either the fans of the user whose uid arrives in the
 * launch intent, or the accounts that user follows. start packs type, uid and productId into
 * extras, and initViews reads them back and sets up the list. The automatic refresh calls
 * onRefresh, which runs loadData; the chosen API's callback ends the refresh and hands the JSON to
 * showUsers, which fills the users list the adapter draws from. Tapping a row opens a message
 * screen for that user. Tapping the row's follow button runs toggleFollow, which flips the follow
 * state on the server and in the row.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.google.gson.Gson;
import com.jy.recorder.R;
import com.jy.recorder.adapter.FansFollowAdapter;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.UserPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.http.response.ListUserFansResponse;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.view.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFansOrFollowActivity extends BaseActivity {
    public static final int TYPE_FANS = 0;          // 粉丝
    public static final int TYPE_FOLLOW = 1;        // 关注

    @BindView(R.id.layout_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    EmptyRecyclerView rvRecView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Whose list is shown; showUsers also compares it with the logged-in user's uid to decide
     * whether to update the stored counts.
     */
    private String uid;

    /**
     * Holds TYPE_FANS or TYPE_FOLLOW and picks both the title and the endpoint used by loadData.
     */
    private int type;

    /**
     * Sent with both list requests; it becomes 25 when the intent lacks the extra.
     */
    private int productId;

    private FansFollowAdapter adapter;

    /**
     * Backing list shared with the adapter; click handlers index into it by adapter position, so
     * it must stay in step with what is displayed.
     */
    private ArrayList<ListUserFansResponse.ListUserFansItemsBean> users = new ArrayList<>();

    /**
     * The extra keys written here must match those read in initViews.
     */
    public static void start(Activity activity, int type, String uid, int productId) {
        Intent intent = new Intent(activity, MyFansOrFollowActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }

    @Override
    public Toolbar provideToolbar() {
        setToolbarHidden(false);
        setLeftImage(R.drawable.selector_back_jiantou, 0, FansOrFollowClickListener.create(this));
        return null;
    }

    void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            uid = intent.getStringExtra("uid");
            // A missing type falls back to the fans list, and any value other than TYPE_FANS gets
            // the following title.
            type = intent.getIntExtra("type", TYPE_FANS);
            productId = intent.getIntExtra("productId", 25);
            if (type == TYPE_FANS) {
                setToolbarTitle("粉丝");
            } else {
                setToolbarTitle("关注");
            }
        }
        rvRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FansFollowAdapter(this, users);
        rvRecView.setAdapter(adapter);
        rvRecView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes users directly, which holds because showUsers gives
                // the adapter this same list object.
                ListUserFansResponse.ListUserFansItemsBean user = users.get(position);
                MessageDetailActivity.start(MyFansOrFollowActivity.this, user.getNickName(), user.getUserHeadeImg(), user.getUserUnionId(), user.getProductId());
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button inside a row triggers a toggle; taps on other child views
                // are ignored.
                if (view.getId() == R.id.tv_fllow) {
                    toggleFollow(view, position);
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Load-more is turned off and loadData sends no page number, so each refresh fetches and
        // replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setListScrollOption(true);
        refreshLayout.setOnRefreshListener(FansOrFollowRefreshListener.create(this));
        // Starts a refresh after 500 ms, which reaches onRefresh through the listener set above
        // and performs the first load.
        refreshLayout.autoRefresh(500);
    }

    void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Fans and following use different endpoints but parse into the same response shape, so both
     * success paths end in showUsers.
     */
    private void loadData() {
        switch (type) {
            case TYPE_FANS:
                ApiManage.listUserFansV2(this, uid, productId, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.d("DEVTAG", "listUserFans: " + data.toString());
                        // A null refreshLayout means the view bindings were cleared, so the
                        // callback stops before touching any views.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        showUsers(data);
                    }

                    @Override
                    public void onError(String error) {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        Toast.makeText(MyFansOrFollowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case TYPE_FOLLOW:
                ApiManage.listUserFollowHeV2(this, uid, productId, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.d("DEVTAG", "listUserFollowHe: " + data.toString());
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        showUsers(data);
                    }

                    @Override
                    public void onError(String error) {
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        Toast.makeText(MyFansOrFollowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    private void showUsers(Object data) {
        // A response can arrive after the screen has started closing; nothing is drawn then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A null response or a null item list shows the empty view and leaves users unchanged.
        ListUserFansResponse response = new Gson().fromJson(data.toString(), ListUserFansResponse.class);
        if (response == null) {
            rvRecView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        List<ListUserFansResponse.ListUserFansItemsBean> items = response.getListUserFansItems();
        if (items == null) {
            rvRecView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // 设置粉丝数量和关注数量
        UserModel currentUser = UserPrefs.getUser(this);
        // The list size becomes the stored count only when the shown list is the logged-in user's
        // own. For example, 12 fans sets fansCount to 12 and saves it, while another user's list
        // leaves the stored user alone.
        if (currentUser != null && TextUtils.equals(uid, currentUser.uid)) {
            if (type == TYPE_FANS) {
                currentUser.fansCount = items.size();
            } else if (type == TYPE_FOLLOW) {
                currentUser.followCount = items.size();
            }
            UserPrefs.saveUser(this, currentUser);
        }

        // The count above is saved before this check, so an empty own list stores 0. The old rows
        // then stay in users while the empty view covers the list.
        if (items.isEmpty()) {
            rvRecView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        rvRecView.setVisibility(View.VISIBLE);
        // users is cleared and refilled rather than replaced, so the adapter and the click
        // handlers keep sharing one list object.
        users.clear();
        users.addAll(items);
        adapter.setNewData(users);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Any loading dialog still showing, such as one from toggleFollow, is dismissed whenever
        // the screen comes back to the front.
        dismissLoadingDialog();
        super.onResume();
    }

    private void toggleFollow(View view, int position) {
        if (CommonUtils.isFastDoubleClick()) {
            // 快速点击，直接忽略
            return;
        }
        UserModel currentUser = UserPrefs.getUser(this);
        // Following needs a logged-in user; without one the login screen opens and no request is
        // sent.
        if (currentUser == null) {
            LoginActivity.launch(this, true);
            return;
        }
        // The button's tag must hold an Integer. With 0, the current user does not follow this
        // row's user and a tap follows; with 1, a tap unfollows.
        int tag = (int) view.getTag();
        showLoadingDialog("请稍后...");
        ListUserFansResponse.ListUserFansItemsBean bean = users.get(position);
        switch (tag) {
            case 0: {
                ApiManage.followUser(this, bean.getUserUnionId(), bean.getProductId(), new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the tag, the row's follow flags and the drawn row all flip
                        // together, so the next tap sends the opposite request; the stored follow
                        // count rises by one.
                        view.setTag(1);
                        bean.setIsFollowEachOther(1);
                        bean.setCurrentUserIsFollow(1);
                        adapter.notifyItemChanged(position);
                        dismissLoadingDialog();

                        UserPrefs.updateCounts(MyFansOrFollowActivity.this, 1, 0);

                        Toast.makeText(MyFansOrFollowActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the tag and row stay as they were, so a retry sends the same
                        // request.
                        dismissLoadingDialog();
                        Toast.makeText(MyFansOrFollowActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
            case 1: {
                ApiManage.unFollowUser(this, bean.getUserUnionId(), bean.getProductId(), new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Mirror of the follow path: the tag and flags go back to 0 and the stored
                        // follow count drops by one.
                        view.setTag(0);
                        bean.setIsFollowEachOther(0);
                        bean.setCurrentUserIsFollow(0);
                        adapter.notifyItemChanged(position);
                        dismissLoadingDialog();

                        UserPrefs.updateCounts(MyFansOrFollowActivity.this, -1, 0);

                        Toast.makeText(MyFansOrFollowActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String error) {
                        dismissLoadingDialog();
                        Toast.makeText(MyFansOrFollowActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myfans;
    }
}
