// Stand-in for KJFrameForAndroid's KJDB (org.kymjs.kjframe.KJDB), written for this project:
// a small object store on android.database.sqlite.
package org.kymjs.kjframe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.kymjs.kjframe.database.SqlInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores objects in SQLite, one table per class, named after the class's full name with '.'
 * replaced by '_'. Columns are the class's String, number, boolean and Date fields; the field
 * {@code id} is the primary key (numeric ids of 0/null are assigned on save). Tables are created,
 * and columns the class gained are added, on first use. Where and order-by clauses are SQL text,
 * used as given.
 */
public class KJDB {

    /** Called when the database's version is raised. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final String TAG = "KJDB";

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private KJDB(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    public static KJDB create(Context context, String dbName, boolean isDebug, int dbVersion,
                              final DbUpdateListener listener) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // With no listener, an upgrade leaves the old tables as they are in this stub,
                // while the library's helper drops every table when no listener is given.
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
        return new KJDB(helper.getWritableDatabase(), isDebug);
    }

    public synchronized void save(Object entity) {
        String table = table(entity.getClass());
        ContentValues values = new ContentValues();
        Field idField = null;
        for (Field f : columns(entity.getClass())) {
            Object value = get(f, entity);
            if (f.getName().equals("id")) {
                idField = f;
                if (isNewId(f, value)) {
                    continue;
                }
            }
            put(values, f.getName(), value);
        }
        log("INSERT INTO " + table + " " + values);
        long row = db.insertOrThrow(table, null, values);
        if (idField != null && isNewId(idField, get(idField, entity))) {
            Class<?> t = idField.getType();
            set(idField, entity, t == long.class || t == Long.class ? (Object) row : (Object) (int) row);
        }
    }

    /** Saves each element of the list, in one transaction. */
    public synchronized void save(List<?> entities) {
        db.beginTransaction();
        try {
            for (Object e : entities) {
                save(e);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Writes every column of the entity to the row with the same id. */
    public synchronized void update(Object entity) {
        String table = table(entity.getClass());
        ContentValues values = new ContentValues();
        Object id = null;
        for (Field f : columns(entity.getClass())) {
            if (f.getName().equals("id")) {
                id = get(f, entity);
            } else {
                put(values, f.getName(), get(f, entity));
            }
        }
        log("UPDATE " + table + " SET " + values + " WHERE id = " + id);
        // A null id becomes the text "null" here, so the update matches no row and passes
        // silently, where the library throws on an entity whose id is null.
        db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, "SELECT * FROM " + table(clazz), null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, "SELECT * FROM " + table(clazz) + " WHERE " + where, null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        return query(clazz, "SELECT * FROM " + table(clazz) + " WHERE " + where + " ORDER BY " + orderBy, null);
    }

    /** The row whose id is the given one, or null. */
    public synchronized <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "SELECT * FROM " + table(clazz) + " WHERE id = ?",
                new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void deleteByWhere(Class<?> clazz, String where) {
        SqlInfo info = new SqlInfo();
        info.setSql("DELETE FROM " + table(clazz) + " WHERE " + where);
        exeSqlInfo(info);
    }

    private void exeSqlInfo(SqlInfo info) {
        log(info.getSql());
        db.execSQL(info.getSql());
    }

    private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
        log(sql);
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(clazz);
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        set(f, entity, read(cursor, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The class's table name; creates the table, or adds the columns it lacks, on first use. */
    private String table(Class<?> clazz) {
        String table = clazz.getName().replace('.', '_');
        if (checkedTables.add(clazz)) {
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            List<Field> fields = columns(clazz);
            if (existing.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (");
                for (int i = 0; i < fields.size(); i++) {
                    Field f = fields.get(i);
                    String type = sqlType(f.getType());
                    sql.append(i > 0 ? ", " : "").append(f.getName()).append(' ').append(type);
                    if (f.getName().equals("id")) {
                        sql.append(type.equals("INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
                exeSql(sql.append(')').toString());
            } else {
                for (Field f : fields) {
                    if (!existing.contains(f.getName().toLowerCase())) {
                        exeSql("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                    }
                }
            }
        }
        return table;
    }

    private void exeSql(String sql) {
        SqlInfo info = new SqlInfo();
        info.setSql(sql);
        exeSqlInfo(info);
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    /** A numeric id of 0 or null: the database assigns one on save. */
    private static boolean isNewId(Field f, Object value) {
        return f.getType() != String.class && (value == null || ((Number) value).longValue() == 0);
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        }
        return new Date(cursor.getLong(i));
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
