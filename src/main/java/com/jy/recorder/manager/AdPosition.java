package com.jy.recorder.manager;

/**
 * desc   : 广告位枚举
 */
public enum AdPosition {
    VideoItem(1),//视频列表广告位
    ScreenItem(2),//截屏列表广告位
    HomeRight(3),//首页右侧
    HomeCenter(4),//首页中间
    HomeBottom(5),//首页底部
    Splash(6),//开机
    VideoBottom(7),//录视频底部
    MainWell(8),
    MainLive(9),//主直播
    RecordFinish(10),//录制结束
    HomeHm(11),
    MainNovel(12),
    PiPiAd(13),//皮皮搞笑
    OneNovel(14),
    CndAd(15),
    /**
     * 广点通的插屏广告
     */
    GdPointsAd(16),
    VLionGameAd(17),
    RewardVideo(18);

    private int position;

    AdPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
