/*
 * Multi-type adapter for a discover feed of SectionBean. Type 0 is a category grid, type 1 is a
 * muted looping preview video with a header banner, and type 2 is a titled horizontal row of
 * videos. The adapter remembers the video view, preview image and banner from the most recently
 * bound video section, so setPlaying and getVideoView always act on that one. Banner data is
 * fetched from the network each time the video section binds, and an empty result removes the
 * video section from the list. Actual playback is also gated by a Wi-Fi preference checked in
 * shouldShowAd.
 */
package com.jy.recorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jy.recorder.R;
import com.jy.recorder.activity.AgentWebActivity;
import com.jy.recorder.activity.KanTagActivity;
import com.jy.recorder.activity.TagAllActivity;
import com.jy.recorder.bean.CategoryBean;
import com.jy.recorder.bean.SectionBean;
import com.jy.recorder.bean.VideoModel;
import com.jy.recorder.db.AppPrefs;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.utils.CleanUrl;
import com.jy.recorder.utils.CommonUtils;
import com.jy.recorder.utils.DeviceUtils3;
import com.jy.recorder.video.DouYinActivity;
import com.jy.recorder.video.DouYinView;
import com.jy.recorder.view.CategoryView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DiscoverAdapter extends BaseMultiItemQuickAdapter<SectionBean, BaseViewHolder> {
    private CategoryView categoryView;
    private DouYinView videoView;
    private ImageView recommendImage;

    /**
     * Requested play state; stored even when playback cannot change yet, so the render-start
     * listener can reapply it later.
     */
    private boolean playing = false;

    /**
     * Despite its name, this list holds the banner image URLs that are passed to banner.setImages.
     */
    private ArrayList<String> titles;
    private ArrayList<String> urls;
    /**
     * Kept parallel to urls by banner index; a value of 1 makes that slide open its link when
     * tapped.
     */
    private ArrayList<Integer> jumpFlags;
    private Banner banner;

    private FragmentActivity activity;

    public DiscoverAdapter(FragmentActivity activity, List<SectionBean> data) {
        super(data);
        addItemType(0, R.layout.item_kan_one);
        addItemType(1, R.layout.item_kan_two);
        addItemType(2, R.layout.item_kan_three);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBean item) {
        // A section whose type is outside 0 to 2 binds nothing.
        switch (item.getItemType()) {
            case 0:
                bindCategoryItem(helper, item);
                break;
            case 1:
                bindVideoItem(helper, item);
                break;
            case 2:
                bindRecommendItem(helper, item);
                break;
        }
    }

    /**
     * Removes every section of the given type from the data list, then hands the list back through
     * setNewData(beans).
     */
    private void removeItemsOfType(int viewType) {
        List<SectionBean> beans = getData();
        Iterator<SectionBean> iterator = beans.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getItemType() == viewType) {
                iterator.remove();
            }
        }
        setNewData(beans);
    }

    private void bindCategoryItem(BaseViewHolder helper, SectionBean item) {
        // Copies the items so that trimming and appending the extra entry leave the section's own
        // list unchanged. For example, 10 categories become the first 7 plus the all-categories
        // entry (8 entries, allPos 7), and 3 categories become 4 entries with allPos 3.
        List categoryBeans = new ArrayList(item.getItems());
        if (categoryBeans.size() > 7) {
            categoryBeans = categoryBeans.subList(0, 7);
        }

        CategoryBean allCatgory = new CategoryBean();
        allCatgory.setTagName("全部分类");
        categoryBeans.add(allCatgory);
        final int allPos = categoryBeans.size() - 1;

        categoryView = (CategoryView) helper.getView(R.id.cv_category);
        categoryView.setData(categoryBeans, new CategoryView.CategoryClickInterface() {
            @Override
            public void onItemClick(CategoryBean bean, int pos) {
                // The appended all-categories entry is at the last position.
                if (pos == allPos) {
                    activity.startActivity(new Intent(activity, TagAllActivity.class));
                } else {
                    KanTagActivity.start(activity, bean);
                }
            }
        });
    }

    private void bindVideoItem(BaseViewHolder helper, SectionBean item) {
        // Precondition: the section holds at least one VideoModel; only the first one is shown.
        final VideoModel videoModel = (VideoModel) item.getItems().get(0);

        helper.addOnClickListener(R.id.rl_video)
                .addOnClickListener(R.id.tv_refresh_recommend)
                .addOnClickListener(R.id.iv_refresh_recommend);

        // The previously bound player is stopped and released before the reference is replaced, so
        // the adapter keeps only one active player.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }

        videoView = (DouYinView) helper.getView(R.id.videoView);
        recommendImage = (ImageView) helper.getView(R.id.iv_recommend);
        videoView.stop();

        // A snapshot of the video is loaded into the overlay image, so something is visible before
        // the video renders and while it is paused.
        com.bumptech.glide.Glide.with(activity)
                .load(new CleanUrl(OssManager.getInstance().getSignedUrlWithSnapshot(videoModel.getFilekey())))
                .into(recommendImage);

        videoView.setLooping(true);
        videoView.setControlShow(false);
        // The preview always plays muted, with no controls, looping.
        videoView.setNoVolume(true);
        videoView.setVideoPath(OssManager.getInstance().getSignedUrl(videoModel.getFilekey()));

        // The first rendered frame reapplies the stored flag. If setPlaying(true) came before the
        // video was ready, playback starts now; if the flag is false, the overlay stays visible.
        videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // 视频开始渲染时，按当前的播放状态更新播放
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    setPlaying(playing);
                }
                return false;
            }
        });
        videoView.prepare();

        ((TextView) helper.getView(R.id.tv_category)).setText(videoModel.getTagname());
        ((TextView) helper.getView(R.id.tv_recommend)).setText(videoModel.getCommitcontent());

        // The banner must be assigned before loadBanner, because that method attaches its click
        // listener to this field straight away.
        banner = (Banner) helper.getView(R.id.advert_banner);
        loadBanner();
    }

    private void bindRecommendItem(BaseViewHolder helper, SectionBean item) {
        ((TextView) helper.getView(R.id.tv_tag)).setText(item.getTitle());

        // The "more" link is reported to the host through the child-click callback.
        helper.addOnClickListener(R.id.tv_more);

        // A new nested adapter is built on every bind, holding this section's videos.
        final HotVideoAdapter adapter = new HotVideoAdapter(activity, item.getItems());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // The section title is passed to the listener so that a click knows which list it came
        // from.
        recyclerView.addOnItemTouchListener(new VideoItemClickListener(item.getTitle()));

        // Keeping this holder out of recycling means each recommend section keeps its own inner
        // RecyclerView.
        helper.setIsRecyclable(false);
    }

    private void loadBanner() {
        // The lists are replaced on each call, so a rebind discards the slides from any earlier
        // response.
        titles = new ArrayList<>();
        urls = new ArrayList<>();
        jumpFlags = new ArrayList<>();

        ApiManage.listHeaderBanner(activity, new HttpHelper.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONArray resultArray = new JSONArray(data.toString());
                    // An empty response removes every type-1 section, which is the video section
                    // that requested the banner.
                    if (resultArray.length() == 0) {
                        removeItemsOfType(1);
                        return;
                    }

                    for (int i = 0; i < resultArray.length(); i++) {
                        // This loop variable shadows the banner field; after the loop ends, banner
                        // refers to the Banner view again.
                        JSONObject banner = resultArray.getJSONObject(i);
                        String imgUrl = banner.getString("ImgUrl");
                        String jumpUrl = banner.getString("OpenAddress");
                        // A missing key makes getInt or getString throw JSONException, which lands
                        // in the catch below and shows the failure toast.
                        int isToPage = banner.getInt("IsToPage");
                        if (imgUrl != null) {
                            titles.add(imgUrl);
                        }
                        if (jumpUrl != null) {
                            urls.add(jumpUrl);
                        }
                        jumpFlags.add(isToPage);
                    }

                    banner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            com.bumptech.glide.Glide.with(context).load(path).into(imageView);
                        }
                    });
                    // Slides advance every 3000 ms.
                    banner.setDelayTime(3000);
                    banner.setImages(titles);
                    banner.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.showToastOnUiThread("广告显示失败");
                }
            }

            @Override
            public void onError(String error) {
                CommonUtils.showToastOnUiThread("广告显示失败");
            }
        });

        // The click listener is attached at once, before the request returns. Only a jump flag of
        // 1 opens the link in AgentWebActivity.
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The bounds check covers taps made before the response has filled jumpFlags, when
                // the list is still empty.
                if (position < jumpFlags.size() && jumpFlags.get(position) == 1) {
                    AgentWebActivity.start(activity, R.string.ad_recommend, urls.get(position));
                }
            }
        });
    }

    /**
     * Stores the flag, then changes the player only if a video view exists and shouldShowAd allows
     * it. Starting hides the overlay. Pausing copies the current frame into the overlay, so the
     * paused frame stays on screen. Calling with false while already paused only makes the overlay
     * visible.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;

        if (videoView == null) return;
        if (!shouldShowAd()) return;
        // Re-mutes on every call, so the preview never plays with sound.
        videoView.setNoVolume(true);
        if (playing && !videoView.isPlaying()) {
            videoView.start();
            recommendImage.setVisibility(View.GONE);
        } else if (!playing && videoView.isPlaying()) {
            videoView.pause();
            recommendImage.setImageBitmap(videoView.getBitmap());
        }
        if (!playing) {
            recommendImage.setVisibility(View.VISIBLE);
        }
    }

    public DouYinView getVideoView() {
        return videoView;
    }

    /**
     * True when the Wi-Fi hint preference is off, or when Wi-Fi is connected. For example, with
     * the hint on and only mobile data, it returns false and setPlaying leaves the player
     * untouched.
     */
    private boolean shouldShowAd() {
        return !AppPrefs.isHintWifi(activity) || DeviceUtils3.isWifiConnected(activity);
    }

    /**
     * Opens the full-screen player for a tapped video in a recommend row, passing the whole row.
     * The long-press and child-click callbacks do nothing.
     */
    private class VideoItemClickListener extends com.chad.library.adapter.base.listener.SimpleClickListener {
        private String tag;

        public VideoItemClickListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ArrayList<VideoModel> items = new ArrayList<>();
            // Assumes every item in the nested adapter is a VideoModel.
            for (int i = 0; i < adapter.getData().size(); i++) {
                items.add((VideoModel) adapter.getData().get(i));
            }
            // The section titled "本周最热" opens through startHot; every other section passes its
            // title to the generic start.
            if (TextUtils.equals(tag, "本周最热")) {
                DouYinActivity.startHot(activity, items, 1, position);
            } else {
                DouYinActivity.start(activity, items, 1, position, tag, 1);
            }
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
    }
}
