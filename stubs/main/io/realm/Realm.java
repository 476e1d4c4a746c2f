// Stand-in for Realm (io.realm.Realm): the served library needs native code that the JVM cannot
// load. The models stay plain Java objects. A Realm keeps the objects it manages in memory, one
// list per class, so every reader of a directory gets the same live objects; each commit writes
// them all, with the schema version, as JSON to default.realm in the configured directory. Opening
// that directory in a new process reads the file back, after running the migration when the
// stored version is older. Links (fields and RealmLists holding models) are stored as
// [table, row]; fields of other types than primitives, strings, models and RealmLists are not
// stored.
package io.realm;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Realm {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    /** Open Realms by directory: a directory is read from its file once per process. */
    private static final Map<File, Realm> OPEN = new HashMap<>();
    static File filesDir;

    private final File file;
    private final long version;
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final Set<RealmModel> managed = Collections.newSetFromMap(new IdentityHashMap<>());

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Configurations built afterwards default to the app's files directory. */
    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        File directory = configuration.directory.getAbsoluteFile();
        Realm realm = OPEN.get(directory);
        if (realm == null) {
            realm = new Realm(new File(directory, "default.realm"), configuration);
            OPEN.put(directory, realm);
        }
        return realm;
    }

    private Realm(File file, RealmConfiguration configuration) {
        this.file = file;
        version = configuration.schemaVersion;
        if (!file.exists()) {
            return;
        }
        JsonNode root;
        try {
            root = JSON.readTree(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ObjectNode stored = (ObjectNode) root.get("tables");
        long storedVersion = root.get("version").asLong();
        if (storedVersion < version && configuration.migration != null) {
            configuration.migration.migrate(new DynamicRealm(stored), storedVersion, version);
        }
        read(stored);
        if (storedVersion < version) {
            save();
        }
    }

    //region transactions
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /** Changes go straight into the live objects; commitTransaction stores them. */
    public void beginTransaction() {
    }

    /** Objects that managed ones now link to are stored with them, then everything is saved. */
    public synchronized void commitTransaction() {
        for (List<RealmModel> rows : new ArrayList<>(tables.values())) {
            for (RealmModel object : new ArrayList<>(rows)) {
                link(object);
            }
        }
        save();
    }
    //endregion

    //region objects
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    synchronized <E extends RealmModel> RealmResults<E> find(Class<E> clazz, Predicate<Object> condition) {
        RealmResults<E> found = new RealmResults<>();
        for (RealmModel object : rows(clazz)) {
            if (condition.test(object)) {
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    public synchronized <E extends RealmModel> E createObject(Class<E> clazz) {
        E object = newObject(clazz);
        attach(object);
        return object;
    }

    public synchronized <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = newObject(clazz);
        Field key = primaryKey(clazz);
        set(key, object, JSON.convertValue(primaryKeyValue, key.getType()));
        attach(object);
        return object;
    }

    /** An object whose primary key is already stored updates that row; any other is added. */
    public synchronized void insertOrUpdate(RealmModel object) {
        Field key = primaryKey(object.getClass());
        if (key != null && !managed.contains(object)) {
            for (RealmModel row : rows(object.getClass())) {
                if (Objects.equals(get(key, row), get(key, object))) {
                    for (Field field : fields(row.getClass())) {
                        set(field, row, get(field, object));
                    }
                    link(row);
                    return;
                }
            }
        }
        if (!attach(object)) {
            link(object);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    /** Links to a deleted object go with it, as in Realm. */
    synchronized void delete(RealmModel object) {
        if (!managed.remove(object)) {
            return;
        }
        rows(object.getClass()).removeIf(row -> row == object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = null;
        }
        for (List<RealmModel> rows : tables.values()) {
            for (RealmModel row : rows) {
                for (Field field : fields(row.getClass())) {
                    Object v = get(field, row);
                    if (v == object) {
                        set(field, row, null);
                    } else if (v instanceof RealmList) {
                        ((RealmList<?>) v).removeIf(e -> e == object);
                    }
                }
            }
        }
    }

    private List<RealmModel> rows(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** Returns false when the object was managed already. */
    private boolean attach(RealmModel object) {
        if (!managed.add(object)) {
            return false;
        }
        rows(object.getClass()).add(object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = this;
        }
        link(object);
        return true;
    }

    private void link(RealmModel object) {
        for (Field field : fields(object.getClass())) {
            Object v = get(field, object);
            if (v instanceof RealmModel) {
                attach((RealmModel) v);
            } else if (v instanceof RealmList) {
                for (Object e : new ArrayList<>((RealmList<?>) v)) {
                    if (e instanceof RealmModel) {
                        attach((RealmModel) e);
                    }
                }
            }
        }
    }
    //endregion

    //region file
    private void save() {
        Map<RealmModel, Integer> index = new IdentityHashMap<>();
        for (List<RealmModel> rows : tables.values()) {
            for (int i = 0; i < rows.size(); i++) {
                index.put(rows.get(i), i);
            }
        }
        ObjectNode root = JSON.createObjectNode();
        root.put("version", version);
        ObjectNode stored = root.putObject("tables");
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            ObjectNode t = stored.putObject(table.getKey().getSimpleName());
            t.put("class", table.getKey().getName());
            ArrayNode rows = t.putArray("rows");
            for (RealmModel object : table.getValue()) {
                ObjectNode row = rows.addObject();
                for (Field field : fields(object.getClass())) {
                    row.set(field.getName(), toJson(get(field, object), index));
                }
            }
        }
        try {
            file.getParentFile().mkdirs();
            JSON.writeValue(file, root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonNode toJson(Object v, Map<RealmModel, Integer> index) {
        if (v == null) {
            return NullNode.getInstance();
        }
        if (v instanceof RealmModel) {
            return JSON.createArrayNode().add(v.getClass().getSimpleName()).add(index.get(v));
        }
        if (v instanceof RealmList) {
            ArrayNode list = JSON.createArrayNode();
            for (Object e : (RealmList<?>) v) {
                list.add(toJson(e, index));
            }
            return list;
        }
        return JSON.valueToTree(v);
    }

    /** Tables without a class (made by a migration, never used) are left out. */
    private void read(ObjectNode stored) {
        Map<String, List<RealmModel>> byName = new HashMap<>();
        stored.fields().forEachRemaining(t -> {
            if (!t.getValue().has("class")) {
                return;
            }
            Class<?> clazz;
            try {
                clazz = Class.forName(t.getValue().get("class").asText());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            List<RealmModel> rows = rows(clazz);
            for (int i = t.getValue().get("rows").size(); i > 0; i--) {
                RealmModel object = (RealmModel) newObject(clazz);
                rows.add(object);
                managed.add(object);
                if (object instanceof RealmObject) {
                    ((RealmObject) object).realm = this;
                }
            }
            byName.put(t.getKey(), rows);
        });
        byName.forEach((name, rows) -> {
            JsonNode storedRows = stored.get(name).get("rows");
            for (int i = 0; i < rows.size(); i++) {
                for (Field field : fields(rows.get(i).getClass())) {
                    JsonNode v = storedRows.get(i).get(field.getName());
                    if (v != null && !(v.isNull() && field.getType().isPrimitive())) {
                        set(field, rows.get(i), fromJson(v, field.getType(), field.getGenericType(), byName));
                    }
                }
            }
        });
    }

    private static Object fromJson(JsonNode v, Class<?> type, Type genericType, Map<String, List<RealmModel>> byName) {
        if (v.isNull()) {
            return null;
        }
        if (RealmModel.class.isAssignableFrom(type)) {
            return byName.get(v.get(0).asText()).get(v.get(1).asInt());
        }
        if (type == RealmList.class) {
            Type e = genericType instanceof ParameterizedType
                    ? ((ParameterizedType) genericType).getActualTypeArguments()[0] : Object.class;
            RealmList<Object> list = new RealmList<>();
            for (JsonNode element : v) {
                list.add(fromJson(element, (Class<?>) e, e, byName));
            }
            return list;
        }
        return JSON.convertValue(v, type);
    }
    //endregion

    //region fields
    /** The stored fields: every instance field of the model of a type that Realm stores. */
    private static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> t = c; t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                for (Field field : t.getDeclaredFields()) {
                    Class<?> type = field.getType();
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                        continue;
                    }
                    if (type.isPrimitive() || type == String.class || type == Boolean.class
                            || Number.class.isAssignableFrom(type) || type == RealmList.class
                            || RealmModel.class.isAssignableFrom(type)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The value at a field name or a dotted link path; null where a link on the way is null. */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            Field found = null;
            for (Field field : fields(object.getClass())) {
                if (field.getName().equals(name)) {
                    found = field;
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getSimpleName());
            }
            object = get(found, object);
        }
        return object;
    }

    /** Numbers by value, else natural order; null comes first. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static <E> E newObject(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
    //endregion
}
