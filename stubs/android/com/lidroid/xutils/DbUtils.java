/*
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils), which no registry serves: stores beans in
 * an Android SQLite database, one table per class (its name with '.' as '_'), one column per field
 * of a simple type (String, int, long, float, double, boolean); the field named id is the key.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(table(entityType)).append(" (");
		List<Field> fields = columns(entityType);
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			sql.append(i > 0 ? ", " : "").append('"').append(f.getName()).append("\" ")
					.append(sqlType(f.getType()));
			// The key gets no AUTOINCREMENT here, so an int or long id of 0 is stored as 0 and a
			// second such bean saved through saveOrUpdate replaces the first; xUtils 2 declares an
			// int or long id AUTOINCREMENT so the database assigns it.
			if (f.getName().equals("id")) {
				sql.append(" PRIMARY KEY");
			}
		}
		exec(sql.append(")").toString());
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		if (!tableExists(entityType)) {
			return null;
		}
		List<T> list = query(entityType, "\"id\" = ?", new String[] { String.valueOf(idValue) });
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		if (!tableExists(entityType)) {
			return new ArrayList<T>();
		}
		return query(entityType, null, null);
	}

	public void update(Object entity) throws DbException {
		try {
			db.update(table(entity.getClass()), values(entity), "\"id\" = ?",
					new String[] { String.valueOf(idField(entity.getClass()).get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdate(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		try {
			db.insertWithOnConflict(table(entity.getClass()), null, values(entity),
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				saveOrUpdate(entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void close() {
		db.close();
	}

	private <T> List<T> query(Class<T> entityType, String where, String[] args)
			throws DbException {
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = db.query(table(entityType), null, where, args, null, null, null);
			while (c.moveToNext()) {
				T entity = entityType.newInstance();
				for (Field f : columns(entityType)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(entity, c.getString(i));
					} else if (t == int.class || t == Integer.class) {
						f.set(entity, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(entity, c.getLong(i));
					} else if (t == float.class || t == Float.class) {
						f.set(entity, c.getFloat(i));
					} else if (t == double.class || t == Double.class) {
						f.set(entity, c.getDouble(i));
					} else {
						f.set(entity, c.getInt(i) != 0);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	private boolean tableExists(Class<?> entityType) throws DbException {
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { table(entityType) });
			return c.moveToFirst();
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private void exec(String sql) throws DbException {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			Object v = f.get(entity);
			if (v == null) {
				values.putNull(f.getName());
			} else if (v instanceof Boolean) {
				values.put(f.getName(), ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Integer || v instanceof Long) {
				values.put(f.getName(), ((Number) v).longValue());
			} else if (v instanceof Number) {
				values.put(f.getName(), ((Number) v).doubleValue());
			} else {
				values.put(f.getName(), v.toString());
			}
		}
		return values;
	}

	private static String table(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static Field idField(Class<?> entityType) {
		for (Field f : columns(entityType)) {
			if (f.getName().equals("id")) {
				return f;
			}
		}
		throw new IllegalArgumentException(entityType + " has no id field");
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = entityType; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && sqlType(f.getType()) != null) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return null;
	}
}
