/*
 * A Realm migration that moves the RecordFileModel schema from version 12 to 13. It adds the
 * width, height, duration and isRecord fields, then fills them for each stored row by reading the
 * video file at filePath with MediaPlayer. Any other pair of versions leaves the schema unchanged.
 */
package com.jy.recorder.application;

import android.media.MediaPlayer;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;

import java.io.IOException;

public class RecordMigration implements RealmMigration {


    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // 版本12升级至13：为RecordFileModel添加宽、高、时长及录制标记字段
        if (oldVersion == 12L && newVersion == 13L) {
            schema.get("RecordFileModel")
                    .addField("width", int.class, new FieldAttribute[0])
                    .addField("duration", long.class, new FieldAttribute[0])
                    .addField("height", int.class, new FieldAttribute[0])
                    .addField("isRecord", boolean.class, new FieldAttribute[0])
                    .transform(new RealmObjectSchema.Function() {
                /**
                 * 对每条已有记录读取视频信息并填充新字段
                 */
                @Override
                public void apply(final DynamicRealmObject v) {
                    // Set before the file is read, so it is true even when the video can't be
                    // opened.
                    v.set("isRecord", true);
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(v.getString("filePath"));
                        mp.prepare();
                        // getDuration returns milliseconds as an int, widened here to fit the long
                        // field.
                        v.set("duration", (long)mp.getDuration());
                        v.set("width", mp.getVideoWidth());
                        v.set("height", mp.getVideoHeight());
                    } catch (IOException e) {
                        // When the file can't be read, width, height and duration keep the new
                        // fields' default of 0.
                        e.printStackTrace();
                    } finally {
                        // In finally, so the player is released for every row, including rows
                        // whose file fails to load.
                        mp.release();
                    }

                }
            });
        }
    }

}
