// Stand-in for the KJFrame (org.kymjs.aframe) KJDB: beans kept in the platform's SQLite, a table per bean class.
package org.kymjs.aframe.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KJDB {
    private static final String TAG = "KJDB";
    /** Field types kept in INTEGER columns (booleans as 1/0) and in TEXT columns. */
    private static final List<Class<?>> INTEGERS = Arrays.<Class<?>>asList(
            int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class);
    private static final List<Class<?>> TEXTS = Arrays.<Class<?>>asList(
            String.class, double.class, Double.class, float.class, Float.class);

    private final SQLiteDatabase db;
    private final boolean debug;

    private KJDB(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    /** The databases opened so far, by file: every screen shares one connection instead of opening its own. */
    private static final Map<String, SQLiteDatabase> OPENED = new HashMap<String, SQLiteDatabase>();

    /** Opens (creating it if needed) the database dbName of the app; debug logs the SQL run. */
    public static KJDB create(Context context, String dbName, boolean debug) {
        String path = context.getDatabasePath(dbName).getPath();
        synchronized (OPENED) {
            SQLiteDatabase db = OPENED.get(path);
            if (db == null || !db.isOpen()) {
                db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
                OPENED.put(path, db);
            }
            return new KJDB(db, debug);
        }
    }

    /** Adds a row for the bean's fields to its class's table. */
    public void save(Object entity) {
        Class<?> type = entity.getClass();
        checkTable(type);
        ContentValues values = new ContentValues();
        for (Field field : columns(type)) {
            Object value = get(field, entity);
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Long) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        debug("insert into " + tableName(type) + " " + values);
        db.insert(tableName(type), null, values);
    }

    /** Deletes the rows of clazz's table that match where ("" deletes them all). */
    public void deleteByWhere(Class<?> clazz, String where) {
        checkTable(clazz);
        debug("delete from " + tableName(clazz) + (where.length() == 0 ? "" : " where " + where));
        db.delete(tableName(clazz), where.length() == 0 ? null : where, null);
    }

    /** Every row of clazz's table, as beans, in the order saved. */
    public <T> List<T> findAll(Class<T> clazz) {
        checkTable(clazz);
        debug("select * from " + tableName(clazz));
        List<T> beans = new ArrayList<T>();
        Cursor cursor = db.query(tableName(clazz), null, null, null, null, null, "rowid");
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = constructor.newInstance();
                for (Field field : columns(clazz)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(bean, read(cursor, index, field.getType()));
                    }
                }
                beans.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return beans;
    }

    private void checkTable(Class<?> clazz) {
        // Every column is plain INTEGER or TEXT with no key in this stub; the library's table keys
        // on the bean's id field and reports an error when the class has none.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        List<Field> fields = columns(clazz);
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName())
                    .append(INTEGERS.contains(fields.get(i).getType()) ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    /** The declared non-static fields of the bean class that hold text, numbers or booleans. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())
                    && (INTEGERS.contains(field.getType()) || TEXTS.contains(field.getType()))) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object get(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == double.class || type == Double.class) return Double.valueOf(cursor.getString(index));
        if (type == float.class || type == Float.class) return Float.valueOf(cursor.getString(index));
        return cursor.getString(index);
    }

    private void debug(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
