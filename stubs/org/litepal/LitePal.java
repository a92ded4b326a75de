/*
 * Stand-in for LitePal (org.litepal), which no registry serves: a small replacement over Android's
 * SQLite with only the members this app calls. A model's table is its lower-case class name, one
 * quoted column per field, and "id" the row id; it is created on first use.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    public static synchronized void initialize(Context context) {
        // Opens a fixed file, litepal.db, here, where LitePal takes the database name and version
        // from litepal.xml.
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        created.clear();
    }

    /** All rows of the model, or those with the given ids, by id. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String where = null;
        String[] args = null;
        if (ids.length > 0) {
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                args[i] = String.valueOf(ids[i]);
            }
            where = "id in (" + String.join(",", Collections.nCopies(ids.length, "?")) + ")";
        }
        List<T> list = new ArrayList<>();
        try (Cursor c = database(modelClass).query(table(modelClass), null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                // Only String, boolean and long fields are read as those types, and every other
                // field is read as an int, whereas LitePal also maps types such as float, double
                // and Date.
                for (Field f : fields(modelClass, true)) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(model, c.getString(i));
                    else if (t == boolean.class) f.setBoolean(model, c.getInt(i) != 0);
                    else if (t == long.class) f.setLong(model, c.getLong(i));
                    else f.setInt(model, c.getInt(i));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /** Writes the given columns into the row with this id; returns the rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return database(modelClass).update(table(modelClass), quoted(values), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows matching conditions[0] with its ? filled from the rest, or all rows. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return database(modelClass).delete(table(modelClass), where, args);
    }

    /** Inserts the model, or updates its row once it has an id. */
    public static boolean save(Object model) {
        try {
            Field idField = model.getClass().getDeclaredField("id");
            idField.setAccessible(true);
            ContentValues values = new ContentValues();
            for (Field f : fields(model.getClass(), false)) {
                Object v = f.get(model);
                if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else values.put(f.getName(), v == null ? null : v.toString());
            }
            SQLiteDatabase d = database(model.getClass());
            long id = ((Number) idField.get(model)).longValue();
            if (id > 0) {
                return d.update(table(model.getClass()), quoted(values), "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            id = d.insert(table(model.getClass()), null, quoted(values));
            if (idField.getType() == long.class) idField.setLong(model, id);
            else idField.setInt(model, (int) id);
            return id > 0;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> fields(Class<?> modelClass, boolean withId) {
        List<Field> list = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || (!withId && f.getName().equals("id"))) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static ContentValues quoted(ContentValues values) {
        ContentValues q = new ContentValues();
        for (String key : values.keySet()) {
            Object v = values.get(key);
            if (v instanceof Boolean) q.put("\"" + key + "\"", (Boolean) v ? 1 : 0);
            else q.put("\"" + key + "\"", v == null ? null : v.toString());
        }
        return q;
    }

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        // A table is created on its class's first use and an existing table is never altered,
        // whereas LitePal creates and upgrades tables from the mapping list and version in
        // litepal.xml.
        if (created.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists " + table(modelClass) + " (id integer primary key autoincrement");
            for (Field f : fields(modelClass, false)) {
                sql.append(", \"").append(f.getName()).append("\" ").append(f.getType() == String.class ? "text" : "integer");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
