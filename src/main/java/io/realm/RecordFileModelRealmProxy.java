/*
 * Backs RecordFileModel with a database row. Every realmGet$ and realmSet$ accessor reads or
 * writes one column of the Row from proxyState.b(), using column indices kept in an a_2 instance
 * that injectObjectContext takes from the object context in BaseRealm.i_2. Static helpers describe
 * the 17-field table (createRealmObjectSchema, initTable) and check an existing table against it
 * (validateTable). Others bring data in from org.json objects, from an Android JsonReader, by
 * copying or updating plain objects keyed on the String id, or by batch inserts through native
 * table setters. createDetachedCopy goes the other way, and equality follows the row rather than
 * field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.jy.recorder.bean.RecordFileModel;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every accessor in this class targets the Row held by proxyState, never the fields inherited from
 * RecordFileModel, so a proxy's values live in the table. The callers in this class construct
 * proxies only after placing a row context in BaseRealm.i_2, because the constructor reads that
 * context.
 */
public class RecordFileModelRealmProxy extends RecordFileModel
    implements RealmObjectProxy, RecordFileModelRealmProxyInterface {

    /**
     * Holds one long column index per persisted field, under the letters a to q, in the same order
     * as FIELD_NAMES. Adding a field means adding a member here, a lookup and map entry in the
     * constructor, and a line in a(ColumnInfo). Every accessor, validateTable and the native
     * insert helpers depend on these indices.
     */
    static final class a_2 extends ColumnInfo
            implements Cloneable {

        /**
         * Column index for "id", the String primary key column; validateTable also checks it with
         * table.b(...).
         */
        public long a;
        /**
         * Column index for "saveTime", a String column read and written by realmGet$saveTime and
         * realmSet$saveTime.
         */
        public long b;
        /**
         * Column index for "title", a String column.
         */
        public long c;
        /**
         * Column index for "content", a String column.
         */
        public long d;
        /**
         * Column index for "recordTime", a String column.
         */
        public long e;
        /**
         * Column index for "filePath", a String column.
         */
        public long f;
        /**
         * Column index for "collect", a boolean column with no null value.
         */
        public long g;
        /**
         * Column index for "isShowCheck", a boolean column.
         */
        public long h;
        /**
         * Column index for "isChecked", a boolean column.
         */
        public long i;
        /**
         * Column index for "isShuping", a boolean column.
         */
        public long j;
        /**
         * Column index for "fileSize", a String column, even though the name suggests a number.
         */
        public long k;
        /**
         * Column index for "thumbImg", a String column.
         */
        public long l;
        /**
         * Column index for "fengMianTime", a long stored in an INTEGER column.
         */
        public long m;
        /**
         * Column index for "duration", a long stored in an INTEGER column.
         */
        public long n;
        /**
         * Column index for "width", an int stored in an INTEGER column and narrowed back to int on
         * read.
         */
        public long o;
        /**
         * Column index for "height", an int stored in an INTEGER column, handled the same way as
         * width.
         */
        public long p;
        /**
         * Column index for "isRecord", a boolean column and the last of the 17 fields.
         */
        public long q;

        /**
         * Delegates to a(), so this override and clone() both return the result of ColumnInfo's
         * b() cast to a_2. The cast succeeds only if that result has this runtime class.
         */
        @Override
        public final ColumnInfo b() {
            return a();
        }

        /**
         * Uses the same delegation as b(), so this body itself never raises the checked
         * CloneNotSupportedException that the signature declares.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Calls the inherited a(path, table, "RecordFileModel", name) once for each of the 17
         * field names and stores each result in its field and in indicesMap under that name. The
         * filled map is then passed to the inherited a(Map). The initial capacity of 17 rounds up
         * to a 32-slot table with a resize threshold of 24, so the 17 entries fit without a
         * rehash.
         */
        a_2(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(17);
            this.a = a(path, table, "RecordFileModel", "id");
            indicesMap.put("id", this.a);
            this.b = a(path, table, "RecordFileModel", "saveTime");
            indicesMap.put("saveTime", this.b);
            this.c = a(path, table, "RecordFileModel", "title");
            indicesMap.put("title", this.c);
            this.d = a(path, table, "RecordFileModel", "content");
            indicesMap.put("content", this.d);
            this.e = a(path, table, "RecordFileModel", "recordTime");
            indicesMap.put("recordTime", this.e);
            this.f = a(path, table, "RecordFileModel", "filePath");
            indicesMap.put("filePath", this.f);
            this.g = a(path, table, "RecordFileModel", "collect");
            indicesMap.put("collect", this.g);
            this.h = a(path, table, "RecordFileModel", "isShowCheck");
            indicesMap.put("isShowCheck", this.h);
            this.i = a(path, table, "RecordFileModel", "isChecked");
            indicesMap.put("isChecked", this.i);
            this.j = a(path, table, "RecordFileModel", "isShuping");
            indicesMap.put("isShuping", this.j);
            this.k = a(path, table, "RecordFileModel", "fileSize");
            indicesMap.put("fileSize", this.k);
            this.l = a(path, table, "RecordFileModel", "thumbImg");
            indicesMap.put("thumbImg", this.l);
            this.m = a(path, table, "RecordFileModel", "fengMianTime");
            indicesMap.put("fengMianTime", this.m);
            this.n = a(path, table, "RecordFileModel", "duration");
            indicesMap.put("duration", this.n);
            this.o = a(path, table, "RecordFileModel", "width");
            indicesMap.put("width", this.o);
            this.p = a(path, table, "RecordFileModel", "height");
            indicesMap.put("height", this.p);
            this.q = a(path, table, "RecordFileModel", "isRecord");
            indicesMap.put("isRecord", this.q);

            // Runs only after all 17 puts, so the map it receives is complete.
            a(indicesMap);
        }

        /**
         * Overwrites all 17 indices with those of another instance, then passes source.c() to the
         * inherited a(...). A ColumnInfo that is not an a_2 makes the cast throw
         * ClassCastException before anything is changed.
         */
        @Override
        public final void a(ColumnInfo src) {
            final a_2 source = (a_2) src;
            this.a = source.a;
            this.b = source.b;
            this.c = source.c;
            this.d = source.d;
            this.e = source.e;
            this.f = source.f;
            this.g = source.g;
            this.h = source.h;
            this.i = source.i;
            this.j = source.j;
            this.k = source.k;
            this.l = source.l;
            this.m = source.m;
            this.n = source.n;
            this.o = source.o;
            this.p = source.p;
            this.q = source.q;

            a(source.c());
        }

        /**
         * Typed form of the inherited b(). This cast is what lets b() and clone() above hand back
         * an a_2.
         */
        public final a_2 a() {
            return (a_2) super.b();
        }
    }
    /**
     * Used by every accessor to find its column. It is assigned only in injectObjectContext and
     * stays null until then.
     */
    private a_2 columnInfo;
    /**
     * Supplies, through b(), the Row every accessor reads and writes. It has no initializer and
     * stays null until injectObjectContext runs, which is why each accessor checks it first.
     */
    private ProxyState proxyState;
    /**
     * The names of the 17 persisted fields, shared by all callers of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Lists the names in the same order used by createRealmObjectSchema, initTable and the a_2
        // constructor. The list is wrapped unmodifiable so the one shared instance can be handed
        // out without copying.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("saveTime");
        fieldNames.add("title");
        fieldNames.add("content");
        fieldNames.add("recordTime");
        fieldNames.add("filePath");
        fieldNames.add("collect");
        fieldNames.add("isShowCheck");
        fieldNames.add("isChecked");
        fieldNames.add("isShuping");
        fieldNames.add("fileSize");
        fieldNames.add("thumbImg");
        fieldNames.add("fengMianTime");
        fieldNames.add("duration");
        fieldNames.add("width");
        fieldNames.add("height");
        fieldNames.add("isRecord");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The null check normally passes because proxyState has no initializer. It fails only if a
     * superclass constructor already called an overridden accessor, which would have run the
     * injection. The row context must therefore be in place before new is called.
     */
    RecordFileModelRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Runs after the context values have been copied into the new ProxyState.
        proxyState.l();
    }

    /**
     * Copies the current object context into this proxy. columnInfo comes from context.c(), and
     * the cast throws unless that is an a_2. A new ProxyState for RecordFileModel then receives
     * context.a(), b(), d() and e() in that order. createOrUpdateUsingJsonObject and copyOrUpdate
     * construct proxies between context.a(...) and context.f() so that these reads see the values
     * they set.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.i_2.get();
        this.columnInfo = (a_2) context.c();
        this.proxyState = new ProxyState<RecordFileModel>(RecordFileModel.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads the primary key from the Row. The result may be null, because the static helpers below
     * search for null ids with G(...) or nativeFindFirstNull and create objects with null keys.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Every getter makes this call before touching the Row, and every setter makes it on its
        // ordinary path. Keep it first when adding an accessor.
        proxyState.a().j();
        return (java.lang.String) proxyState.b().getString(columnInfo.a);
    }

    /**
     * Never writes the id column. When proxyState.k() is true the value is ignored; otherwise a
     * RealmException is thrown. Ids reach the row through the creating calls in the static
     * helpers, such as realm.a(RecordFileModel.class, id, ...) and table.a(primaryKeyValue,
     * false).
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            // The primary key is set when the object is created
            return;
        }
        proxyState.a().j();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the saveTime column of the current row; null is possible because initTable creates
     * it as one of the String columns flagged true.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$saveTime() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (java.lang.String) proxyState.b().getString(columnInfo.b);
    }

    /**
     * Has two write paths. When proxyState.k() is true, the value goes through the row's Table
     * with a trailing true argument, and nothing is written if proxyState.c() is false. Otherwise
     * it goes through the Row, with null sent to setNull because setString is only reached with a
     * non-null value. Every setter except id has this shape.
     */
    @Override
    public void realmSet$saveTime(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null value takes the three-argument table call, and a String takes the
            // four-argument one.
            if (value == null) {
                row.getTable().a(columnInfo.b, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.b, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.a().j();
        if (value == null) {
            proxyState.b().setNull(columnInfo.b);
            return;
        }
        proxyState.b().setString(columnInfo.b, value);
    }

    /**
     * Returns the title column of the current row, possibly null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (java.lang.String) proxyState.b().getString(columnInfo.c);
    }

    /**
     * Same two write paths as realmSet$saveTime, targeting column c. A null value is stored as
     * null on both paths rather than rejected.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.getTable().a(columnInfo.c, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.c, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.a().j();
        if (value == null) {
            proxyState.b().setNull(columnInfo.c);
            return;
        }
        proxyState.b().setString(columnInfo.c, value);
    }

    /**
     * Returns the content column of the current row, possibly null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$content() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (java.lang.String) proxyState.b().getString(columnInfo.d);
    }

    /**
     * Same two write paths as realmSet$saveTime, targeting column d.
     */
    @Override
    public void realmSet$content(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.getTable().a(columnInfo.d, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.d, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.a().j();
        if (value == null) {
            proxyState.b().setNull(columnInfo.d);
            return;
        }
        proxyState.b().setString(columnInfo.d, value);
    }

    /**
     * Returns the recordTime column as a String. No parsing happens here, so any format the caller
     * stored comes back verbatim.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$recordTime() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (java.lang.String) proxyState.b().getString(columnInfo.e);
    }

    /**
     * Same two write paths as realmSet$saveTime, targeting column e. Values are stored as given,
     * without any check on format.
     */
    @Override
    public void realmSet$recordTime(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.getTable().a(columnInfo.e, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.e, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.a().j();
        if (value == null) {
            proxyState.b().setNull(columnInfo.e);
            return;
        }
        proxyState.b().setString(columnInfo.e, value);
    }

    /**
     * Returns the filePath column of the current row, possibly null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$filePath() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (java.lang.String) proxyState.b().getString(columnInfo.f);
    }

    /**
     * Same two write paths as realmSet$saveTime, targeting column f.
     */
    @Override
    public void realmSet$filePath(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.getTable().a(columnInfo.f, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.f, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.a().j();
        if (value == null) {
            proxyState.b().setNull(columnInfo.f);
            return;
        }
        proxyState.b().setString(columnInfo.f, value);
    }

    /**
     * Reads a primitive boolean from column g. getBoolean has no null result, which matches
     * validateTable rejecting the table when table.b(columnInfo.g) is true.
     */
    @Override
    public boolean realmGet$collect() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (boolean) proxyState.b().getBoolean(columnInfo.g);
    }

    /**
     * Has no null branch because the parameter is a primitive. Otherwise it uses the same k() and
     * c() paths as the String setters, with the Row path calling setBoolean.
     */
    @Override
    public void realmSet$collect(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.g, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setBoolean(columnInfo.g, value);
    }

    /**
     * Reads the isShowCheck boolean from column h.
     */
    @Override
    public boolean realmGet$isShowCheck() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (boolean) proxyState.b().getBoolean(columnInfo.h);
    }

    /**
     * Boolean setter for column h, using the same paths as realmSet$collect.
     */
    @Override
    public void realmSet$isShowCheck(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.h, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setBoolean(columnInfo.h, value);
    }

    /**
     * Reads the isChecked boolean from column i.
     */
    @Override
    public boolean realmGet$isChecked() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (boolean) proxyState.b().getBoolean(columnInfo.i);
    }

    /**
     * Boolean setter for column i, using the same paths as realmSet$collect.
     */
    @Override
    public void realmSet$isChecked(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.i, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setBoolean(columnInfo.i, value);
    }

    /**
     * Reads the isShuping boolean from column j.
     */
    @Override
    public boolean realmGet$isShuping() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (boolean) proxyState.b().getBoolean(columnInfo.j);
    }

    /**
     * Boolean setter for column j, using the same paths as realmSet$collect.
     */
    @Override
    public void realmSet$isShuping(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.j, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setBoolean(columnInfo.j, value);
    }

    /**
     * Returns fileSize as stored text from column k. Callers that need a number must parse it
     * themselves.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fileSize() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (java.lang.String) proxyState.b().getString(columnInfo.k);
    }

    /**
     * Same two write paths as realmSet$saveTime, targeting column k. A null value clears the
     * column.
     */
    @Override
    public void realmSet$fileSize(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.getTable().a(columnInfo.k, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.k, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.a().j();
        if (value == null) {
            proxyState.b().setNull(columnInfo.k);
            return;
        }
        proxyState.b().setString(columnInfo.k, value);
    }

    /**
     * Returns the thumbImg column of the current row, possibly null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbImg() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (java.lang.String) proxyState.b().getString(columnInfo.l);
    }

    /**
     * Same two write paths as realmSet$saveTime, targeting column l.
     */
    @Override
    public void realmSet$thumbImg(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.getTable().a(columnInfo.l, row.getIndex(), true);
            } else {
                row.getTable().a(columnInfo.l, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.a().j();
        if (value == null) {
            proxyState.b().setNull(columnInfo.l);
            return;
        }
        proxyState.b().setString(columnInfo.l, value);
    }

    /**
     * Reads fengMianTime as a full 64-bit value from column m, so no narrowing occurs, unlike
     * width and height.
     */
    @Override
    public long realmGet$fengMianTime() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (long) proxyState.b().getLong(columnInfo.m);
    }

    /**
     * Writes the long unchanged through the table call or setLong. There is no null case.
     */
    @Override
    public void realmSet$fengMianTime(long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.m, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setLong(columnInfo.m, value);
    }

    /**
     * Reads duration as a 64-bit value from column n.
     */
    @Override
    public long realmGet$duration() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (long) proxyState.b().getLong(columnInfo.n);
    }

    /**
     * Writes duration through the same paths as realmSet$fengMianTime, targeting column n.
     */
    @Override
    public void realmSet$duration(long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.n, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setLong(columnInfo.n, value);
    }

    /**
     * The column holds a 64-bit integer that the int cast narrows to its low 32 bits. A stored
     * 4294967297 (2^32 + 1) reads back as 1, and 2147483648 reads back as -2147483648. Values
     * written through realmSet$width always fit, so they round-trip unchanged.
     */
    @Override
    public int realmGet$width() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (int) proxyState.b().getLong(columnInfo.o);
    }

    /**
     * The int widens to long for both the table call and setLong, so no information is lost on
     * write.
     */
    @Override
    public void realmSet$width(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.o, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setLong(columnInfo.o, value);
    }

    /**
     * Narrows the stored 64-bit value to int in the same way as realmGet$width. Only values
     * written from outside this setter can come back altered.
     */
    @Override
    public int realmGet$height() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (int) proxyState.b().getLong(columnInfo.p);
    }

    /**
     * Widens the int to long for storage in column p, using the same paths as realmSet$width.
     */
    @Override
    public void realmSet$height(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.p, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setLong(columnInfo.p, value);
    }

    /**
     * Reads the isRecord boolean from column q.
     */
    @Override
    public boolean realmGet$isRecord() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().j();
        return (boolean) proxyState.b().getBoolean(columnInfo.q);
    }

    /**
     * Boolean setter for column q, using the same paths as realmSet$collect.
     */
    @Override
    public void realmSet$isRecord(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.q, row.getIndex(), value, true);
            return;
        }
        proxyState.a().j();
        proxyState.b().setBoolean(columnInfo.q, value);
    }

    /**
     * Returns the schema entry for "RecordFileModel", building it only when realmSchema.d reports
     * it absent. The Property flags follow a fixed pattern: only id has its first two flags true.
     * Every String property has the last flag false, and every boolean and integer property has it
     * true. New fields should follow the same pattern.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.d("RecordFileModel")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("RecordFileModel");
            realmObjectSchema.a(new Property("id", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.a(new Property("saveTime", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("title", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("content", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("recordTime", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("filePath", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("collect", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new Property("isShowCheck", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new Property("isChecked", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new Property("isShuping", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new Property("fileSize", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("thumbImg", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("fengMianTime", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("duration", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("width", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("height", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("isRecord", RealmFieldType.BOOLEAN, false, false, true));
            return realmObjectSchema;
        }
        // An existing entry is returned as it is, so changing the properties above does not alter
        // a schema that already contains the class.
        return realmSchema.get("RecordFileModel");
    }

    /**
     * Creates the "class_RecordFileModel" table with all 17 columns on first use. Otherwise it
     * returns the existing table without checking its columns; validateTable does that check.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_RecordFileModel")) {
            Table table = sharedRealm.b("class_RecordFileModel");
            // The boolean argument is true exactly for the String columns. That is the same split
            // validateTable enforces through table.b(...): true for every String column and false
            // for every boolean and integer column.
            table.a(RealmFieldType.STRING, "id", true);
            table.a(RealmFieldType.STRING, "saveTime", true);
            table.a(RealmFieldType.STRING, "title", true);
            table.a(RealmFieldType.STRING, "content", true);
            table.a(RealmFieldType.STRING, "recordTime", true);
            table.a(RealmFieldType.STRING, "filePath", true);
            table.a(RealmFieldType.BOOLEAN, "collect", false);
            table.a(RealmFieldType.BOOLEAN, "isShowCheck", false);
            table.a(RealmFieldType.BOOLEAN, "isChecked", false);
            table.a(RealmFieldType.BOOLEAN, "isShuping", false);
            table.a(RealmFieldType.STRING, "fileSize", true);
            table.a(RealmFieldType.STRING, "thumbImg", true);
            table.a(RealmFieldType.INTEGER, "fengMianTime", false);
            table.a(RealmFieldType.INTEGER, "duration", false);
            table.a(RealmFieldType.INTEGER, "width", false);
            table.a(RealmFieldType.INTEGER, "height", false);
            table.a(RealmFieldType.BOOLEAN, "isRecord", false);
            // After all columns exist, the id column is passed to table.n by index, from
            // table.a("id"), and to table.b by name. validateTable later requires table.k() to
            // equal that index and table.q(...) to hold for it.
            table.n(table.a("id"));
            table.b("id");
            return table;
        }
        return sharedRealm.b("class_RecordFileModel");
    }

    /**
     * Checks an existing table against the 17 fields and returns a new a_2 built from it. At the
     * first mismatch it throws RealmMigrationNeededException, with sharedRealm.j() as the first
     * argument. For each field it checks, in order, that a column with that name exists, its
     * RealmFieldType, and the table.b(...) flag. For id it also checks table.k() and table.q(...).
     */
    public static a_2 validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_RecordFileModel")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "The 'RecordFileModel' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_RecordFileModel");
        final long columnCount = table.g();
        // For example, 16 columns always throws. 19 columns logs "expected 17 but was 19" and
        // continues when allowExtraColumns is true, and throws otherwise. Exactly 17 skips this
        // block.
        if (columnCount != 17) {
            if (columnCount < 17) {
                throw new RealmMigrationNeededException(sharedRealm.j(), "Field count is less than expected - expected 17 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 17 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.j(), "Field count is more than expected - expected 17 but was " + columnCount);
            }
        }
        // Covers every column, extra ones included, keyed by table.e(i) and holding table.f(i).
        // The checks below look up field names in it, so a column's position does not matter. If
        // two columns give the same key, the later one's type wins.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.e(i), table.f(i));
        }

        // Built before any field check. The table.b(...) checks use its indices, and it becomes
        // the return value if everything passes.
        final a_2 columnInfo = new a_2(sharedRealm.j(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // For String fields the table is rejected when table.b(...) is false; the primitive fields
        // below use the opposite test.
        if (!table.b(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The id column must be the one table.k() reports, which is the same value
        // createOrUpdateUsingJsonObject and copyOrUpdate use as pkColumnIndex.
        if (table.k() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.q(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("saveTime")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'saveTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("saveTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'String' for field 'saveTime' in existing Realm file.");
        }
        if (!table.b(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'saveTime' is required. Either set @Required to field 'saveTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.b(columnInfo.c)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("content")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'content' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("content") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'String' for field 'content' in existing Realm file.");
        }
        if (!table.b(columnInfo.d)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'content' is required. Either set @Required to field 'content' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("recordTime")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'recordTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("recordTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'String' for field 'recordTime' in existing Realm file.");
        }
        if (!table.b(columnInfo.e)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'recordTime' is required. Either set @Required to field 'recordTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("filePath")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'filePath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filePath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'String' for field 'filePath' in existing Realm file.");
        }
        if (!table.b(columnInfo.f)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'filePath' is required. Either set @Required to field 'filePath' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("collect")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'collect' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("collect") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'boolean' for field 'collect' in existing Realm file.");
        }
        // For boolean and integer fields the test is inverted: the table is rejected when
        // table.b(...) is true.
        if (table.b(columnInfo.g)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'collect' does support null values in the existing Realm file. Use corresponding boxed type for field 'collect' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isShowCheck")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'isShowCheck' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isShowCheck") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'boolean' for field 'isShowCheck' in existing Realm file.");
        }
        if (table.b(columnInfo.h)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'isShowCheck' does support null values in the existing Realm file. Use corresponding boxed type for field 'isShowCheck' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isChecked")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'isChecked' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isChecked") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'boolean' for field 'isChecked' in existing Realm file.");
        }
        if (table.b(columnInfo.i)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'isChecked' does support null values in the existing Realm file. Use corresponding boxed type for field 'isChecked' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isShuping")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'isShuping' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isShuping") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'boolean' for field 'isShuping' in existing Realm file.");
        }
        if (table.b(columnInfo.j)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'isShuping' does support null values in the existing Realm file. Use corresponding boxed type for field 'isShuping' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fileSize")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'fileSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileSize") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'String' for field 'fileSize' in existing Realm file.");
        }
        if (!table.b(columnInfo.k)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'fileSize' is required. Either set @Required to field 'fileSize' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("thumbImg")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'thumbImg' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbImg") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'String' for field 'thumbImg' in existing Realm file.");
        }
        if (!table.b(columnInfo.l)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'thumbImg' is required. Either set @Required to field 'thumbImg' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fengMianTime")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'fengMianTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fengMianTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'long' for field 'fengMianTime' in existing Realm file.");
        }
        if (table.b(columnInfo.m)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'fengMianTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'fengMianTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("duration")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'duration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("duration") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'long' for field 'duration' in existing Realm file.");
        }
        if (table.b(columnInfo.n)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'duration' does support null values in the existing Realm file. Use corresponding boxed type for field 'duration' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("width")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'width' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("width") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'int' for field 'width' in existing Realm file.");
        }
        if (table.b(columnInfo.o)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'width' does support null values in the existing Realm file. Use corresponding boxed type for field 'width' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("height")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'height' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("height") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'int' for field 'height' in existing Realm file.");
        }
        if (table.b(columnInfo.p)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'height' does support null values in the existing Realm file. Use corresponding boxed type for field 'height' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isRecord")) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Missing field 'isRecord' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isRecord") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Invalid type 'boolean' for field 'isRecord' in existing Realm file.");
        }
        if (table.b(columnInfo.q)) {
            throw new RealmMigrationNeededException(sharedRealm.j(), "Field 'isRecord' does support null values in the existing Realm file. Use corresponding boxed type for field 'isRecord' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all 17 fields have passed every check.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list. Calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The same literal appears in initTable and validateTable, so all three must change together.
     */
    public static String getTableName() {
        return "class_RecordFileModel";
    }

    /**
     * Writes one JSON object into a managed RecordFileModel. With update true, it first reuses the
     * row whose id matches. Otherwise, or when no row matches, it creates an object keyed by the
     * JSON id. It then sets every other field present in the JSON. Absent keys leave a field as it
     * was; a JSON null clears String fields and throws IllegalArgumentException for boolean and
     * number fields.
     */
    @SuppressWarnings("cast")
    public static RecordFileModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Always empty in this method and passed as the last argument when creating the object.
        final List<String> excludeFields = Collections.emptyList();
        RecordFileModel obj = null;
        if (update) {
            Table table = realm.d(RecordFileModel.class);
            long pkColumnIndex = table.k();
            long rowIndex;
            // org.json's isNull is also true when the key is missing. So in update mode, a JSON
            // object without "id" searches for the row whose id is null instead of failing.
            if (json.isNull("id")) {
                rowIndex = table.G(pkColumnIndex);
            } else {
                rowIndex = table.c(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row matched. In that case obj stays null and the creation branch below
            // runs.
            if (rowIndex != -1L) {
                // context.a(...) must come before the constructor, because the constructor reads
                // the context through injectObjectContext. f() sits in finally so it runs even if
                // construction throws.
                final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.i_2.get();
                try {
                    context.a(realm, table.k(rowIndex), realm.g_2.a(RecordFileModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RecordFileModelRealmProxy();
                } finally {
                    context.f();
                }
            }
        }
        if (obj == null) {
            // Outside the matched-row case, "id" must be present: a missing key throws below,
            // while a JSON null id creates an object with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.RecordFileModelRealmProxy) realm.a(RecordFileModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.RecordFileModelRealmProxy) realm.a(RecordFileModel.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on, every write goes through the proxy's row-backed setters, so values land in
        // the table immediately, one field at a time.
        final RecordFileModelRealmProxyInterface objProxy = (RecordFileModelRealmProxyInterface) obj;
        // Every field follows the same rule: skipped if absent, set to null if JSON null,
        // otherwise converted with the matching org.json getter.
        if (json.has("saveTime")) {
            if (json.isNull("saveTime")) {
                objProxy.realmSet$saveTime(null);
            } else {
                objProxy.realmSet$saveTime((String) json.getString("saveTime"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                objProxy.realmSet$content(null);
            } else {
                objProxy.realmSet$content((String) json.getString("content"));
            }
        }
        if (json.has("recordTime")) {
            if (json.isNull("recordTime")) {
                objProxy.realmSet$recordTime(null);
            } else {
                objProxy.realmSet$recordTime((String) json.getString("recordTime"));
            }
        }
        if (json.has("filePath")) {
            if (json.isNull("filePath")) {
                objProxy.realmSet$filePath(null);
            } else {
                objProxy.realmSet$filePath((String) json.getString("filePath"));
            }
        }
        // Boolean and number fields cannot hold null. An exception here leaves the String fields
        // set above already written to the row.
        if (json.has("collect")) {
            if (json.isNull("collect")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'collect' to null.");
            } else {
                // org.json's getBoolean also accepts the strings "true" and "false", ignoring
                // case.
                objProxy.realmSet$collect((boolean) json.getBoolean("collect"));
            }
        }
        if (json.has("isShowCheck")) {
            if (json.isNull("isShowCheck")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isShowCheck' to null.");
            } else {
                objProxy.realmSet$isShowCheck((boolean) json.getBoolean("isShowCheck"));
            }
        }
        if (json.has("isChecked")) {
            if (json.isNull("isChecked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isChecked' to null.");
            } else {
                objProxy.realmSet$isChecked((boolean) json.getBoolean("isChecked"));
            }
        }
        if (json.has("isShuping")) {
            if (json.isNull("isShuping")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isShuping' to null.");
            } else {
                objProxy.realmSet$isShuping((boolean) json.getBoolean("isShuping"));
            }
        }
        if (json.has("fileSize")) {
            if (json.isNull("fileSize")) {
                objProxy.realmSet$fileSize(null);
            } else {
                objProxy.realmSet$fileSize((String) json.getString("fileSize"));
            }
        }
        if (json.has("thumbImg")) {
            if (json.isNull("thumbImg")) {
                objProxy.realmSet$thumbImg(null);
            } else {
                objProxy.realmSet$thumbImg((String) json.getString("thumbImg"));
            }
        }
        // getLong also accepts a numeric string, and a JSON double such as 12.9 is truncated to
        // 12.
        if (json.has("fengMianTime")) {
            if (json.isNull("fengMianTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fengMianTime' to null.");
            } else {
                objProxy.realmSet$fengMianTime((long) json.getLong("fengMianTime"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                objProxy.realmSet$duration((long) json.getLong("duration"));
            }
        }
        // getInt narrows the JSON number to int, and the setter then widens it back to long for
        // storage.
        if (json.has("width")) {
            if (json.isNull("width")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'width' to null.");
            } else {
                objProxy.realmSet$width((int) json.getInt("width"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
            } else {
                objProxy.realmSet$height((int) json.getInt("height"));
            }
        }
        if (json.has("isRecord")) {
            if (json.isNull("isRecord")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRecord' to null.");
            } else {
                objProxy.realmSet$isRecord((boolean) json.getBoolean("isRecord"));
            }
        }
        // obj is the managed proxy, either for the matched row or for the newly created object.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain RecordFileModel, hands it to
     * realm.a(obj), and returns that call's result. Unlike the JSONObject variant, it never looks
     * up an existing row. It also rejects a missing id only after reading the whole object.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RecordFileModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain instance, so the realmSet$ calls below run RecordFileModel's own
        // accessors, not the row-backed ones in this class.
        RecordFileModel obj = new RecordFileModel();
        final RecordFileModelRealmProxyInterface objProxy = (RecordFileModelRealmProxyInterface) obj;
        reader.beginObject();
        // Set whenever the id name appears, even with a null value. Only a missing id name leads
        // to the exception after the loop.
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The NULL token must be consumed before the next nextName call, or the reader
                // would still be positioned on the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((String) reader.nextString());
                }
                hasPrimaryKey = true;
            } else if (name.equals("saveTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$saveTime(null);
                } else {
                    objProxy.realmSet$saveTime((String) reader.nextString());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    objProxy.realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$content(null);
                } else {
                    objProxy.realmSet$content((String) reader.nextString());
                }
            } else if (name.equals("recordTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$recordTime(null);
                } else {
                    objProxy.realmSet$recordTime((String) reader.nextString());
                }
            } else if (name.equals("filePath")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$filePath(null);
                } else {
                    objProxy.realmSet$filePath((String) reader.nextString());
                }
            } else if (name.equals("collect")) {
                // The token is consumed before throwing. The exception still ends the read,
                // leaving the reader inside the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'collect' to null.");
                } else {
                    objProxy.realmSet$collect((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isShowCheck")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isShowCheck' to null.");
                } else {
                    objProxy.realmSet$isShowCheck((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isChecked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isChecked' to null.");
                } else {
                    objProxy.realmSet$isChecked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isShuping")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isShuping' to null.");
                } else {
                    objProxy.realmSet$isShuping((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fileSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fileSize(null);
                } else {
                    objProxy.realmSet$fileSize((String) reader.nextString());
                }
            } else if (name.equals("thumbImg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$thumbImg(null);
                } else {
                    objProxy.realmSet$thumbImg((String) reader.nextString());
                }
            } else if (name.equals("fengMianTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fengMianTime' to null.");
                } else {
                    objProxy.realmSet$fengMianTime((long) reader.nextLong());
                }
            } else if (name.equals("duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                } else {
                    objProxy.realmSet$duration((long) reader.nextLong());
                }
            } else if (name.equals("width")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'width' to null.");
                } else {
                    objProxy.realmSet$width((int) reader.nextInt());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
                } else {
                    objProxy.realmSet$height((int) reader.nextInt());
                }
            } else if (name.equals("isRecord")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRecord' to null.");
                } else {
                    objProxy.realmSet$isRecord((boolean) reader.nextBoolean());
                }
            } else {
                // Unrecognized names are skipped together with their values, including nested
                // objects or arrays, so the loop stays aligned on name tokens.
                reader.skipValue();
            }
        }
        // endObject runs before the id check, so a missing id is detected only after the full
        // object has been consumed.
        reader.endObject();
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The filled plain object is passed to realm.a(obj), and that call's result is what the
        // caller receives.
        return realm.a(obj);
    }

    /**
     * Brings a RecordFileModel into realm. A managed object of the same realm comes back
     * unchanged, and a source already in cache returns its earlier counterpart. Otherwise, with
     * update true and a row whose id matches, that row is updated; in every other case the object
     * is copied into a new row.
     */
    public static RecordFileModel copyOrUpdate(Realm realm, RecordFileModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed source whose realm has a different d_3 from realm.d_3 is refused with
        // IllegalArgumentException.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().d_3 != realm.d_3) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A managed source whose realm has the same n() as the target needs no copy and is
        // returned as it is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().n().equals(realm.n())) {
            return object;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.i_2.get();
        // The cache maps source objects to their managed counterparts for the whole operation, so
        // a source reached twice is handled once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecordFileModel) cachedRealmObject;
        }
        RecordFileModel realmObject = null;
        // Cleared below when no row has the source's id, which sends the call to copy instead of
        // update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(RecordFileModel.class);
            long pkColumnIndex = table.k();
            long rowIndex;
            Object value = ((RecordFileModelRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                rowIndex = table.G(pkColumnIndex);
            } else {
                rowIndex = table.c(pkColumnIndex, (String) value);
            }
            // For example, with update true and id "a1": if no row holds "a1", canUpdate becomes
            // false and copy creates one. If a row exists, a proxy for it is cached, and update
            // overwrites its 16 other fields.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is set only for the proxy's construction and cleared in finally,
                    // as in createOrUpdateUsingJsonObject.
                    context.a(realm, table.k(rowIndex), realm.g_2.a(RecordFileModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.RecordFileModelRealmProxy();
                    // Cached before update runs, so the mapping already exists while the fields
                    // are written.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    context.f();
                }
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a managed object for newObject's id through realm.a(..., false, empty list) and
     * copies the 16 other fields onto it. The id is not copied, because the managed id setter
     * never writes that column.
     */
    public static RecordFileModel copy(Realm realm, RecordFileModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (RecordFileModel) realmObject;
        }
        RecordFileModel createdObject = realm.a(RecordFileModel.class, ((RecordFileModelRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so any lookup of newObject during the copy already
        // finds createdObject.
        cache.put(newObject, (RealmObjectProxy) createdObject);
        RecordFileModelRealmProxyInterface realmObjectSource = (RecordFileModelRealmProxyInterface) newObject;
        RecordFileModelRealmProxyInterface realmObjectCopy = (RecordFileModelRealmProxyInterface) createdObject;

        // Each line reads through the source's accessors and writes through the proxy's row-backed
        // setters.
        realmObjectCopy.realmSet$saveTime(realmObjectSource.realmGet$saveTime());
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$content(realmObjectSource.realmGet$content());
        realmObjectCopy.realmSet$recordTime(realmObjectSource.realmGet$recordTime());
        realmObjectCopy.realmSet$filePath(realmObjectSource.realmGet$filePath());
        realmObjectCopy.realmSet$collect(realmObjectSource.realmGet$collect());
        realmObjectCopy.realmSet$isShowCheck(realmObjectSource.realmGet$isShowCheck());
        realmObjectCopy.realmSet$isChecked(realmObjectSource.realmGet$isChecked());
        realmObjectCopy.realmSet$isShuping(realmObjectSource.realmGet$isShuping());
        realmObjectCopy.realmSet$fileSize(realmObjectSource.realmGet$fileSize());
        realmObjectCopy.realmSet$thumbImg(realmObjectSource.realmGet$thumbImg());
        realmObjectCopy.realmSet$fengMianTime(realmObjectSource.realmGet$fengMianTime());
        realmObjectCopy.realmSet$duration(realmObjectSource.realmGet$duration());
        realmObjectCopy.realmSet$width(realmObjectSource.realmGet$width());
        realmObjectCopy.realmSet$height(realmObjectSource.realmGet$height());
        realmObjectCopy.realmSet$isRecord(realmObjectSource.realmGet$isRecord());
        return createdObject;
    }

    /**
     * Writes one object directly through static native table setters, bypassing the proxy
     * accessors, and returns its row index. An object already managed by a realm with the same n()
     * is not written; its existing row index is returned instead.
     */
    public static long insert(Realm realm, RecordFileModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().n().equals(realm.n())) {
            return ((Row)((RealmObjectProxy)object).realmGet$proxyState().b()).getIndex();
        }
        Table table = realm.d(RecordFileModel.class);
        long tableNativePtr = table.b();
        // Column indices come from realm.g_2.a(RecordFileModel.class), and the cast requires an
        // a_2.
        a_2 columnInfo = (a_2) realm.g_2.a(RecordFileModel.class);
        long pkColumnIndex = table.k();
        String primaryKeyValue = ((RecordFileModelRealmProxyInterface)object).realmGet$id();
        long rowIndex;
        // Null and non-null ids use different native finders. The code treats -1 from either as
        // "no row has this key".
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // On a miss, table.a(primaryKeyValue, false) supplies the new row index. On a match, the
        // key is passed to Table.b; if that call returns, the found row is written below.
        if (rowIndex == -1L) {
            rowIndex = table.a(primaryKeyValue, false);
        } else {
            Table.b((Object) primaryKeyValue);
        }
        // Cached before the field writes. This single-object form never reads the cache, unlike
        // the iterator form.
        cache.put(object, rowIndex);
        String realmGet$saveTime = ((RecordFileModelRealmProxyInterface)object).realmGet$saveTime();
        // Null Strings are skipped rather than written as null, so the column keeps whatever the
        // row already holds. insertOrUpdate writes explicit nulls instead.
        if (realmGet$saveTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$saveTime, false);
        }
        String realmGet$title = ((RecordFileModelRealmProxyInterface)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, realmGet$title, false);
        }
        String realmGet$content = ((RecordFileModelRealmProxyInterface)object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, realmGet$content, false);
        }
        String realmGet$recordTime = ((RecordFileModelRealmProxyInterface)object).realmGet$recordTime();
        if (realmGet$recordTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$recordTime, false);
        }
        String realmGet$filePath = ((RecordFileModelRealmProxyInterface)object).realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$filePath, false);
        }
        // Boolean and integer fields have no null case and are always written.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$collect(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isShowCheck(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isChecked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isShuping(), false);
        String realmGet$fileSize = ((RecordFileModelRealmProxyInterface)object).realmGet$fileSize();
        if (realmGet$fileSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$fileSize, false);
        }
        String realmGet$thumbImg = ((RecordFileModelRealmProxyInterface)object).realmGet$thumbImg();
        if (realmGet$thumbImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$thumbImg, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$fengMianTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$width(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$height(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.q, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isRecord(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer, column indices and primary key column are
     * fetched once for the whole iterator. Objects already in cache are skipped, so an instance
     * that appears twice is written once. Every element must be a RecordFileModel, or the cast
     * throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.d(RecordFileModel.class);
        long tableNativePtr = table.b();
        a_2 columnInfo = (a_2) realm.g_2.a(RecordFileModel.class);
        long pkColumnIndex = table.k();
        RecordFileModel object = null;
        while (objects.hasNext()) {
            object = (RecordFileModel) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object of the same realm is cached with its existing row index and not
                // rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().n().equals(realm.n())) {
                    cache.put(object, ((Row)((RealmObjectProxy)object).realmGet$proxyState().b()).getIndex());
                    continue;
                }
                String primaryKeyValue = ((RecordFileModelRealmProxyInterface)object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = table.a(primaryKeyValue, false);
                } else {
                    // As in the single-object insert, a match passes the key to Table.b instead of
                    // going straight to the writes.
                    Table.b((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$saveTime = ((RecordFileModelRealmProxyInterface)object).realmGet$saveTime();
                if (realmGet$saveTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$saveTime, false);
                }
                String realmGet$title = ((RecordFileModelRealmProxyInterface)object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, realmGet$title, false);
                }
                String realmGet$content = ((RecordFileModelRealmProxyInterface)object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, realmGet$content, false);
                }
                String realmGet$recordTime = ((RecordFileModelRealmProxyInterface)object).realmGet$recordTime();
                if (realmGet$recordTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$recordTime, false);
                }
                String realmGet$filePath = ((RecordFileModelRealmProxyInterface)object).realmGet$filePath();
                if (realmGet$filePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$filePath, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$collect(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isShowCheck(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isChecked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isShuping(), false);
                String realmGet$fileSize = ((RecordFileModelRealmProxyInterface)object).realmGet$fileSize();
                if (realmGet$fileSize != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$fileSize, false);
                }
                String realmGet$thumbImg = ((RecordFileModelRealmProxyInterface)object).realmGet$thumbImg();
                if (realmGet$thumbImg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$thumbImg, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$fengMianTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$duration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$width(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$height(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.q, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isRecord(), false);
            }
        }
    }

    /**
     * Works like insert, except that an id match is not passed to Table.b: the existing row is
     * overwritten. Null Strings are also written as nulls, so afterwards every column reflects the
     * object. For example, an object with id "a1" and a null title, written when the "a1" row
     * holds title "x", leaves that row's title null.
     */
    public static long insertOrUpdate(Realm realm, RecordFileModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().n().equals(realm.n())) {
            return ((Row)((RealmObjectProxy)object).realmGet$proxyState().b()).getIndex();
        }
        Table table = realm.d(RecordFileModel.class);
        long tableNativePtr = table.b();
        a_2 columnInfo = (a_2) realm.g_2.a(RecordFileModel.class);
        long pkColumnIndex = table.k();
        String primaryKeyValue = ((RecordFileModelRealmProxyInterface)object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a miss creates a row; a hit reuses the found row index directly.
        if (rowIndex == -1L) {
            rowIndex = table.a(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        String realmGet$saveTime = ((RecordFileModelRealmProxyInterface)object).realmGet$saveTime();
        if (realmGet$saveTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$saveTime, false);
        } else {
            // Writing the null explicitly keeps an update from leaving an old value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
        }
        String realmGet$title = ((RecordFileModelRealmProxyInterface)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
        }
        String realmGet$content = ((RecordFileModelRealmProxyInterface)object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.d, rowIndex, false);
        }
        String realmGet$recordTime = ((RecordFileModelRealmProxyInterface)object).realmGet$recordTime();
        if (realmGet$recordTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$recordTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        String realmGet$filePath = ((RecordFileModelRealmProxyInterface)object).realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$filePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$collect(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isShowCheck(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isChecked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isShuping(), false);
        String realmGet$fileSize = ((RecordFileModelRealmProxyInterface)object).realmGet$fileSize();
        if (realmGet$fileSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$fileSize, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        String realmGet$thumbImg = ((RecordFileModelRealmProxyInterface)object).realmGet$thumbImg();
        if (realmGet$thumbImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$thumbImg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$fengMianTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$width(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$height(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.q, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isRecord(), false);
        return rowIndex;
    }

    /**
     * Batch insertOrUpdate, with the same cache-based skipping as the batch insert. Objects
     * already in cache, whether from earlier in the iterator or from another call, are not written
     * again. If two distinct objects share an id, both resolve to the same row and the later one's
     * values remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.d(RecordFileModel.class);
        long tableNativePtr = table.b();
        a_2 columnInfo = (a_2) realm.g_2.a(RecordFileModel.class);
        long pkColumnIndex = table.k();
        RecordFileModel object = null;
        while (objects.hasNext()) {
            object = (RecordFileModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().n().equals(realm.n())) {
                    cache.put(object, ((Row)((RealmObjectProxy)object).realmGet$proxyState().b()).getIndex());
                    continue;
                }
                String primaryKeyValue = ((RecordFileModelRealmProxyInterface)object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = table.a(primaryKeyValue, false);
                }
                cache.put(object, rowIndex);
                String realmGet$saveTime = ((RecordFileModelRealmProxyInterface)object).realmGet$saveTime();
                if (realmGet$saveTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$saveTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
                }
                String realmGet$title = ((RecordFileModelRealmProxyInterface)object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
                }
                String realmGet$content = ((RecordFileModelRealmProxyInterface)object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, realmGet$content, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.d, rowIndex, false);
                }
                String realmGet$recordTime = ((RecordFileModelRealmProxyInterface)object).realmGet$recordTime();
                if (realmGet$recordTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$recordTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                }
                String realmGet$filePath = ((RecordFileModelRealmProxyInterface)object).realmGet$filePath();
                if (realmGet$filePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$filePath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$collect(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isShowCheck(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isChecked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.j, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isShuping(), false);
                String realmGet$fileSize = ((RecordFileModelRealmProxyInterface)object).realmGet$fileSize();
                if (realmGet$fileSize != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$fileSize, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
                String realmGet$thumbImg = ((RecordFileModelRealmProxyInterface)object).realmGet$thumbImg();
                if (realmGet$thumbImg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$thumbImg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$fengMianTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$duration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$width(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.p, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$height(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.q, rowIndex, ((RecordFileModelRealmProxyInterface)object).realmGet$isRecord(), false);
            }
        }
    }

    /**
     * Builds a plain RecordFileModel holding realmObject's values, bounded by maxDepth. A null
     * input, or a currentDepth above maxDepth, gives null. The cache records, for each source
     * object, the shallowest depth at which it was copied.
     */
    public static RecordFileModel createDetachedCopy(RecordFileModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RecordFileModel standaloneObject;
        if (cachedObject != null) {
            // For example, an object first copied at depth 3 and then met at depth 1: since 1 < 3,
            // the same plain object is refilled and its depth set to 1. Met again at depth 2:
            // since 2 >= 1, the cached object is returned untouched.
            if (currentDepth >= cachedObject.a) {
                return (RecordFileModel) cachedObject.b;
            } else {
                standaloneObject = (RecordFileModel) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // Cached before its fields are filled.
            standaloneObject = new RecordFileModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        RecordFileModelRealmProxyInterface standaloneObjectProxy = (RecordFileModelRealmProxyInterface) standaloneObject;
        RecordFileModelRealmProxyInterface realmObjectProxy = (RecordFileModelRealmProxyInterface) realmObject;

        // Unlike copy and update, this copies the id too. The target is a plain RecordFileModel,
        // so its own setters run rather than the row-backed id setter.
        standaloneObjectProxy.realmSet$id(realmObjectProxy.realmGet$id());
        standaloneObjectProxy.realmSet$saveTime(realmObjectProxy.realmGet$saveTime());
        standaloneObjectProxy.realmSet$title(realmObjectProxy.realmGet$title());
        standaloneObjectProxy.realmSet$content(realmObjectProxy.realmGet$content());
        standaloneObjectProxy.realmSet$recordTime(realmObjectProxy.realmGet$recordTime());
        standaloneObjectProxy.realmSet$filePath(realmObjectProxy.realmGet$filePath());
        standaloneObjectProxy.realmSet$collect(realmObjectProxy.realmGet$collect());
        standaloneObjectProxy.realmSet$isShowCheck(realmObjectProxy.realmGet$isShowCheck());
        standaloneObjectProxy.realmSet$isChecked(realmObjectProxy.realmGet$isChecked());
        standaloneObjectProxy.realmSet$isShuping(realmObjectProxy.realmGet$isShuping());
        standaloneObjectProxy.realmSet$fileSize(realmObjectProxy.realmGet$fileSize());
        standaloneObjectProxy.realmSet$thumbImg(realmObjectProxy.realmGet$thumbImg());
        standaloneObjectProxy.realmSet$fengMianTime(realmObjectProxy.realmGet$fengMianTime());
        standaloneObjectProxy.realmSet$duration(realmObjectProxy.realmGet$duration());
        standaloneObjectProxy.realmSet$width(realmObjectProxy.realmGet$width());
        standaloneObjectProxy.realmSet$height(realmObjectProxy.realmGet$height());
        standaloneObjectProxy.realmSet$isRecord(realmObjectProxy.realmGet$isRecord());

        return standaloneObject;
    }

    /**
     * Overwrites the 16 non-id fields of the managed realmObject with newObject's values and
     * returns realmObject. The id stays as it is, and neither realm nor cache is used.
     */
    static RecordFileModel update(Realm realm, RecordFileModel realmObject, RecordFileModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RecordFileModelRealmProxyInterface realmObjectTarget = (RecordFileModelRealmProxyInterface) realmObject;
        RecordFileModelRealmProxyInterface realmObjectSource = (RecordFileModelRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$saveTime(realmObjectSource.realmGet$saveTime());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$content(realmObjectSource.realmGet$content());
        realmObjectTarget.realmSet$recordTime(realmObjectSource.realmGet$recordTime());
        realmObjectTarget.realmSet$filePath(realmObjectSource.realmGet$filePath());
        realmObjectTarget.realmSet$collect(realmObjectSource.realmGet$collect());
        realmObjectTarget.realmSet$isShowCheck(realmObjectSource.realmGet$isShowCheck());
        realmObjectTarget.realmSet$isChecked(realmObjectSource.realmGet$isChecked());
        realmObjectTarget.realmSet$isShuping(realmObjectSource.realmGet$isShuping());
        realmObjectTarget.realmSet$fileSize(realmObjectSource.realmGet$fileSize());
        realmObjectTarget.realmSet$thumbImg(realmObjectSource.realmGet$thumbImg());
        realmObjectTarget.realmSet$fengMianTime(realmObjectSource.realmGet$fengMianTime());
        realmObjectTarget.realmSet$duration(realmObjectSource.realmGet$duration());
        realmObjectTarget.realmSet$width(realmObjectSource.realmGet$width());
        realmObjectTarget.realmSet$height(realmObjectSource.realmGet$height());
        realmObjectTarget.realmSet$isRecord(realmObjectSource.realmGet$isRecord());
        return realmObject;
    }

    /**
     * Returns the field directly, without the lazy injection the accessors perform. The static
     * helpers call it on objects to reach their realm and Row.
     */
    @Override
    @SuppressWarnings("cast")
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Based on the row's identity, not its values: it combines proxyState.a().n(), the table's p()
     * and the row index using the usual 31-multiplier scheme, over the same three values equals
     * compares. For example, with both strings null and row 5: 17, then 527, then 16337, then
     * 31*16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().n();
        String tableName = proxyState.b().getTable().p();
        long currentRow = proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by xoring its high and low halves. For indices below
        // 2^32, the result is just the index.
        result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
        return result;
    }

    /**
     * Because of the getClass() test, a plain RecordFileModel never equals a proxy, even with
     * identical field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecordFileModelRealmProxy aRecordFileModel = (RecordFileModelRealmProxy)o;

        String path = proxyState.a().n();
        String otherPath = aRecordFileModel.proxyState.a().n();
        // Null-safe comparison, in which two null names count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().getTable().p();
        String otherTableName = aRecordFileModel.proxyState.b().getTable().p();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Objects with the same realm and table but different rows are unequal, even if all their
        // fields match.
        if (proxyState.b().getIndex() != aRecordFileModel.proxyState.b().getIndex()) return false;

        return true;
    }

}
