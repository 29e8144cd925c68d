// Stand-in for Realm's io.realm.Realm: objects of each RealmObject class, keyed by
// their @PrimaryKey field, kept in a file named by the configuration in the app's files folder.
// Fields are read by reflection (static, transient and @Ignore fields are not kept); objects are
// copied in and out; a transaction runs under one lock on the file as last written and is written
// back whole, or not at all when it throws.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Realm {
    /** Stand-in for Realm.Transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    private long version;
    /** Class simple name, then primary key, then field name to value. */
    private HashMap<String, LinkedHashMap<String, HashMap<String, Object>>> tables;
    private boolean writing;

    public static void init(Context c) {
        context = c;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    private Realm(RealmConfiguration config) {
        file = new File(context.getFilesDir(), config.name);
        synchronized (LOCK) {
            version = load();
            if (version == config.version) {
                return;
            }
            if (version > config.version) {
                throw new IllegalArgumentException("Schema version " + config.version + " is older than the file's " + version);
            }
            if (version >= 0) {
                if (config.migration == null) {
                    throw new IllegalStateException("Migration needed from schema version " + version);
                }
                config.migration.migrate(new DynamicRealm(tables), version, config.version);
            }
            version = config.version;
            save();
        }
    }

    /** Runs a transaction. */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            load();
            writing = true;
            try {
                transaction.execute(this);
                save();
            } catch (RuntimeException | Error e) {
                load();
                throw e;
            } finally {
                writing = false;
            }
        }
    }

    /** Where: a query over the stored objects of a class. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type, table(type).values());
    }

    /** Inserts or updates, by primary key, a copy of the object; returns a copy of what is stored. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWriting();
        HashMap<String, Object> row = toRow(object);
        table(object.getClass()).put(key(object), row);
        return (E) fromRow(object.getClass(), row);
    }

    /** Copies out of the store. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E o : objects) {
            copies.add((E) fromRow(o.getClass(), toRow(o)));
        }
        return copies;
    }

    public void close() {
        tables = null;
    }

    void checkWriting() {
        if (!writing) {
            throw new IllegalStateException("Changing the store outside a transaction");
        }
    }

    LinkedHashMap<String, HashMap<String, Object>> table(Class<?> type) {
        return tables.computeIfAbsent(type.getSimpleName(), k -> new LinkedHashMap<>());
    }

    static String key(Object object) {
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return String.valueOf(get(f, object));
            }
        }
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && !f.isAnnotationPresent(Ignore.class)) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + type.getSimpleName());
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static HashMap<String, Object> toRow(Object object) {
        HashMap<String, Object> row = new HashMap<>();
        for (Field f : fields(object.getClass())) {
            row.put(f.getName(), get(f, object));
        }
        return row;
    }

    static <E> E fromRow(Class<E> type, HashMap<String, Object> row) {
        try {
            Constructor<E> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            E object = c.newInstance();
            for (Field f : fields(type)) {
                Object value = row.get(f.getName());
                if (value != null || !f.getType().isPrimitive()) {
                    f.set(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the file into tables; returns its schema version, or -1 when there is no file yet. */
    @SuppressWarnings("unchecked")
    private long load() {
        tables = new HashMap<>();
        if (!file.exists()) {
            return -1;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long v = in.readLong();
            tables = (HashMap<String, LinkedHashMap<String, HashMap<String, Object>>>) in.readObject();
            return v;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes tables to a new file that then takes the store file's place. */
    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeLong(version);
                out.writeObject(tables);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
