package com.jy.recorder.application;

import android.media.MediaPlayer;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.d;
import io.realm.e;
import io.realm.n;

import java.io.IOException;

public class RecordMigration implements n {


    @Override
    public void a(final d realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.t();
        // 版本12升级至13：为RecordFileModel添加宽、高、时长及录制标记字段
        if (oldVersion == 12L && newVersion == 13L) {
            schema.a("RecordFileModel")
                    .a("width", int.class, new FieldAttribute[0])
                    .a("duration", long.class, new FieldAttribute[0])
                    .a("height", int.class, new FieldAttribute[0])
                    .a("isRecord", boolean.class, new FieldAttribute[0])
                    .a(new RealmObjectSchema.c() {
                /**
                 * 对每条已有记录读取视频信息并填充新字段
                 */
                @Override
                public void a(final e v) {
                    // Set before the file is read, so existing rows count as recordings even when
                    // their file cannot be opened.
                    v.a("isRecord", true);
                    // If reading fails, width, height and duration keep their zero defaults. Only
                    // IOException is caught, so any other exception aborts the migration.
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(v.j("filePath"));
                        mp.prepare();
                        v.a("duration", (long)mp.getDuration());
                        v.a("width", mp.getVideoWidth());
                        v.a("height", mp.getVideoHeight());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        mp.release();
                    }

                }
            });
        }
    }

}
