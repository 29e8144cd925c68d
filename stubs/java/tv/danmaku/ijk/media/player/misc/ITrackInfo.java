// Stands in for ijkplayer's ITrackInfo: one track of the media being played.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    int getTrackType();

    String getInfoInline();
}
