/*
 * Wraps one shared SQLiteOpenHelper behind static helpers for schema setup, reflective bean
 * mapping and batched writes. onCreate runs the CREATE statements read from sys.sql. onUpgrade
 * drops the tables Reader names, reruns upgrade.sql's CREATE statements except those Reader
 * filters out, then adds Account columns according to the old version. Each helper takes a
 * database from getReadable or getWritable, which increment destroy, and releases it through a
 * close overload in finally. Query helpers match column names to bean members ignoring case,
 * either through setRaw or through BeanFactory.
 */
package com.velnenix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mm.sdk.platformtools.Log;
import com.velnenix.bean.BeanFactory;
import com.velnenix.constant.Constant;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLite extends SQLiteOpenHelper {

	/**
	 * Cache from class name to a map of lowercased property name to getter name, filled on first
	 * use by getObject(Class).
	 */
	private static Map<String, Map<String, String>> KEYS = new ConcurrentHashMap<String, Map<String, String>>();
	/**
	 * Created on first call to getReadable or getWritable and reused afterwards.
	 */
	private static SQLite db = null;
	private static String DB_NAME = "snail";
	/**
	 * Counts handles taken by getReadable/getWritable minus those released by close.
	 */
	private static AtomicInteger destroy = new AtomicInteger(0);
	/**
	 * Raising this makes the helper call onUpgrade with the stored schema version as oldVersion.
	 */
	private static int version = 7;

	public SQLite() {
		this(Constant.CONTEXT, getPath(), null, version);
	}

	public SQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * In debug mode the file becomes Constant.ROOT + "snail.db"; otherwise the bare name "snail"
	 * is resolved by SQLiteOpenHelper in the app's database directory.
	 */
	private static String getPath() {
		String s = DB_NAME;
		if (Constant.DEBUG_MODE) {
			s = new StringBuilder().append(Constant.ROOT).append(DB_NAME).append(".db").toString();
		}
		return s;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String str = Reader.readFile("sys.sql");
		if (str != null) {
			// Removes "--" comments up to a line break, then each lazy, DOTALL match runs from
			// "create" to the first following semicolon with whitespace runs collapsed to one
			// space.
			str = str.replaceAll("--(.*?)(\r|\n)", "");
			String sql;
			try {
				Pattern p = Pattern.compile("(?i)(create(.*?);)", Pattern.DOTALL);
				Matcher m = p.matcher(str);
				while (m.find()) {
					sql = m.group().replaceAll("(\\s+)", " ");
					db.execSQL(sql);
				}
			} catch (Throwable e) {
				// Rethrows, so a failing statement aborts database creation.
				throw e;
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each listed table not protected by skipDelete is dropped; a failed drop is only logged.
		HashSet<String> sqls = Reader.getUpgrade();
		if (sqls.size() > 0) {
			for (String s : sqls) {
				if (!Reader.skipDelete(s)) {
					try {
						String sql = "drop table if exists " + s;
						db.execSQL(sql);
					} catch (Exception e) {
						Log.d(getClass().getName(), "删除表失败,没有该表" + s);
					}
				}
			}
			try {
				// A missing upgrade.sql returns from onUpgrade, so the ALTER steps below are not
				// reached.
				String str = Reader.readFile("upgrade.sql");
				if (str == null)
					return;
				str = str.replaceAll("--(.*?)(\r|\n)", "");
				String sql;
				Pattern p = Pattern.compile("(?i)(create(.*?);)", Pattern.DOTALL);
				Matcher m = p.matcher(str);
				while (m.find()) {
					try {
						sql = m.group().replaceAll("(\\s+)", " ");
						// A statement whose table is in ingore, e.g. Account, is not run; a
						// failing statement is logged and the loop continues.
						if (!Reader.skipUpgrade(sql))
							db.execSQL(sql);
					} catch (Exception e) {
						Log.e(getClass().getName(), "执行升级语句失败!");
					}
				}
			} catch (Exception e) {
				Log.e(getClass().getName(), "执行升级语句失败!");
			}
		}
		// Versions below 4 get Bank and MA to MG. Versions below 7 get MH, MJ, MK and Ticket.
		if (oldVersion < 4) {
			db.execSQL("alter table Account add Bank int(10) NOT NULL DEFAULT '0'");
			db.execSQL("alter table Account add MA decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add MB decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add MC decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add MD decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add ME decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add MF decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add MG decimal(10,2) NOT NULL DEFAULT '0.00'");
		}
		if (oldVersion < 7) {
			db.execSQL("alter table Account add MH decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add MJ decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add MK decimal(10,2) NOT NULL DEFAULT '0.00'");
			db.execSQL("alter table Account add Ticket int(10) DEFAULT '0'");
		}
	}

	/**
	 * A null db leaves destroy unchanged; otherwise destroy is decremented in finally even if the
	 * body throws.
	 */
	public static void close(SQLiteDatabase db) {
		if (db != null) {
			try {
				if (destroy.get() <= 1)
					db.isOpen();
			} catch (Exception e) {

			} finally {
				destroy.decrementAndGet();
			}
		}
	}

	/**
	 * Closes the statement if present; destroy is decremented in every case, including a null db.
	 */
	public static void close(SQLiteDatabase db, SQLiteStatement s) {
		try {
			if (s != null)
				s.close();
			if (destroy.get() <= 1)
				db.isOpen();
		} catch (Exception e) {

		} finally {
			destroy.decrementAndGet();
		}
	}

	/**
	 * Each call increments destroy, so each must be paired with one close call.
	 */
	public static SQLiteDatabase getReadable() {
		if (db == null) {
			db = new SQLite();
		}
		destroy.incrementAndGet();
		return db.getReadableDatabase();
	}

	public static SQLiteDatabase getWritable() {
		if (db == null) {
			db = new SQLite();
		}
		destroy.incrementAndGet();
		return db.getWritableDatabase();
	}

	/**
	 * 获取统计结果
	 * 
	 * @param SQL
	 *            select t.* from table t where t.key1 = ? and t.key2 = ? ....
	 * @param param
	 *            参数
	 * @return 统计值
	 */
	public static int getCount(String SQL, String[] param) {
		// Returns column 0 of the first row; an empty result or any exception gives 0.
		SQLiteDatabase db = getReadable();
		int rc = 0;
		try {
			Cursor c = db.rawQuery(SQL, param);
			if (c.moveToFirst()) {
				rc = c.getInt(0);
			}
			c.close();
		} catch (Exception e) {
			return 0;
		} finally {
			close(db);
		}
		return rc;
	}

	/**
	 * 获取多个属性的get方法名 属性对应方法
	 * 
	 * @param clazz
	 * @return
	 */
	private static Map<String, String> getObject(Class<?> clazz) {
		// Example: getName maps to "name" and isActive to "active"; getClass also yields "class".
		// Only zero-argument public methods are considered.
		String key = clazz.getName();
		Map<String, String> m = KEYS.get(key);
		if (m == null) {
			m = new HashMap<String, String>();
			for (Method method : clazz.getMethods()) {
				if (method.getParameterTypes().length == 0) {
					String name = method.getName();
					if (name.startsWith("get")) {
						m.put(name.substring(3).toLowerCase(), name);
					} else if (name.startsWith("is")) {
						m.put(name.substring(2).toLowerCase(), name);
					}
				}
			}
			KEYS.put(key, m);
		}
		return m;
	}

	/**
	 * 获取某个属性值的
	 * 
	 * @param clazz
	 * @param name
	 *            方法
	 * @param obj
	 * @return
	 */
	private static Object getObject(Class<?> clazz, String name, Object obj) {
		// Gives null when the method is missing or the call throws.
		Object o = null;
		try {
			// getMethod finds public methods, including getters inherited from a superclass.
			o = clazz.getMethod(name).invoke(obj);
		} catch (Exception e) {

		}
		return o;
	}

	/**
	 * Upsert: keys "Name,Age" with PK "Id" builds "UPDATE tbl SET Name=?,Age=? WHERE Id=?". The
	 * key values are bound first and PKId last.
	 */
	public static void insert(String tbl, String keys, String PK, String PKId, Object obj) {

		Class<?> clazz = obj.getClass();
		Map<String, String> m = getObject(clazz);
		SQLiteDatabase db = getWritable();
		SQLiteStatement s = null;
		try {
			int index = 1;
			String[] kv = keys.split(",");
			int len = kv.length;
			StringBuilder sb = new StringBuilder();
			sb.append("UPDATE ").append(tbl).append(" SET ").append(kv[0]);
			for (int i = 1; i < len; i++) {
				sb.append("=?,").append(kv[i]);
			}
			sb.append("=? WHERE ").append(PK).append("=?");
			s = db.compileStatement(sb.toString());
			// Lowercased keys match the getter map; a key with no getter, or a getter returning
			// null, binds NULL.
			kv = keys.toLowerCase().split(",");
			for (String key : kv) {
				String name = m.get(key);
				if (name == null) {
					s.bindNull(index++);
				} else {
					Object value = getObject(clazz, name, obj);
					if (value == null) {
						s.bindNull(index++);
					} else {
						s.bindString(index++, String.valueOf(value));
					}
				}
			}
			s.bindString(index, PKId);
			// 没有更新到记录时插入
			if (s.executeUpdateDelete() <= 0) {
				ContentValues cv = new ContentValues();
				for (String key : kv) {
					if (m.containsKey(key)) {
						Object value = getObject(clazz, m.get(key), obj);
						if (value != null) {
							cv.put(key, String.valueOf(value));
						}
					}
				}
				db.insertWithOnConflict(tbl, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				cv.clear();
			}
		} finally {
			close(db, s);
		}
	}

	/**
	 * 查询一个对象
	 * 
	 * @param sql
	 *            sql
	 * @param param
	 *            参数
	 * @param clazz
	 *            类
	 * @return
	 */
	public static <E> E rawQuery(String sql, String[] param, Class<E> clazz) {
		SQLiteDatabase db = getReadable();
		int index = 0;
		Object obj = null;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, param);
			// Maps each lowercased column name to its cursor position.
			Map<String, Integer> ks = new HashMap<String, Integer>();
			for (String name : c.getColumnNames()) {
				String s = name.toLowerCase();
				ks.put(s, index++);
			}
			// Only the first row is mapped: each one-argument setFoo receives column "foo". Any
			// exception, such as a missing no-arg constructor, returns null.
			if (c.moveToFirst()) {
				obj = Class.forName(clazz.getName()).newInstance();
				for (Method m : clazz.getMethods()) {
					if (m.getParameterTypes().length == 1) {
						String name = m.getName();
						if (name.startsWith("set")) {
							Integer key = ks.get(name.substring(3).toLowerCase());
							if (key != null) {
								setRaw(m, obj, m.getParameterTypes()[0], c, key.intValue());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			obj = null;
		} finally {
			if (c != null)
				c.close();
			close(db);
		}
		return (E) obj;
	}

	/**
	 * 获取属性值并反射
	 * 
	 * @param m
	 * @param obj
	 * @param cls
	 * @param c
	 * @param index
	 */
	private static void setRaw(Method m, Object obj, Class<?> cls, Cursor c, int index) {
		try {
			// Parameters of other types are left unset, and invoke errors are swallowed. SQL NULL
			// arrives as 0 for numeric types.
			if (cls.equals(String.class)) {
				m.invoke(obj, c.getString(index));
			} else if (cls.equals(int.class) || cls.equals(Integer.class)) {
				m.invoke(obj, c.getInt(index));
			} else if (cls.equals(long.class) || cls.equals(Long.class)) {
				m.invoke(obj, c.getLong(index));
			} else if (cls.equals(float.class) || cls.equals(Float.class)) {
				m.invoke(obj, c.getFloat(index));
			} else if (cls.equals(double.class) || cls.equals(Double.class)) {
				m.invoke(obj, c.getDouble(index));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 执行update,insert,delete
	 * 
	 * @param sql
	 * @param params
	 * @return
	 */
	public static int update(String sql, Object... params) {
		// Takes its own writable handle and releases it after delegating.
		SQLiteDatabase db = getWritable();
		try {
			return update(db, sql, params);
		} finally {
			close(db);
		}
	}

	/**
	 * 执行update,insert,delete
	 * 
	 * @param db
	 * @param sql
	 * @param params
	 * @return
	 */
	public static int update(SQLiteDatabase db, String sql, Object... params) {
		// Binds each non-null parameter as text and returns the changed-row count. It does not
		// touch destroy; the caller owns db.
		SQLiteStatement s = null;
		try {
			int index = 1;
			s = db.compileStatement(sql);
			for (Object obj : params) {
				if (obj == null) {
					s.bindNull(index++);
				} else {
					s.bindString(index++, String.valueOf(obj));
				}
			}
			return s.executeUpdateDelete();
		} finally {
			if (s != null) {
				s.close();
			}
		}
	}

	/**
	 * 执行语句
	 * 
	 * @param sql
	 * @param param
	 */
	public static void executeSQL(String sql, Object[] param) {
		SQLiteDatabase db = getWritable();
		try {
			db.execSQL(sql, param);
		} finally {
			close(db);
		}
	}

	/**
	 * 批量新增
	 * 
	 * @param tb
	 *            表
	 * @param keys
	 *            表头
	 * @param args
	 *            插入值集合
	 * @param type
	 *            行为重复处理方式
	 * @return 影响条数
	 */
	public static long batchInsert(String tb, String[] keys, List<Object[]> args, Integer... type) {
		// Returns -1 on missing or empty input. Otherwise it counts rows inserted with a positive
		// rowid, or 0 when the transaction rolls back. Rows whose length differs from keys are
		// skipped.
		if (tb == null || keys == null || args == null || keys.length == 0 || args.size() == 0)
			return -1;
		int ac = 0;
		long id;
		SQLiteDatabase db = getWritable();
		try {
			db.beginTransaction();
			ContentValues vs;
			for (Object[] row : args) {
				if (row == null || row.length != keys.length)
					continue;
				vs = new ContentValues();
				for (int i = 0; i < keys.length; i++) {
					if (row[i] == null) {
						vs.put(keys[i], (String) null);
					} else {
						vs.put(keys[i], String.valueOf(row[i]));
					}
				}
				// A first type value selects the conflict algorithm; without one, REPLACE is used.
				if (type != null && type.length != 0) {
					id = db.insertWithOnConflict(tb, null, vs, type[0]);
				} else {
					id = db.insertWithOnConflict(tb, null, vs, SQLiteDatabase.CONFLICT_REPLACE);
				}

				// Only rows given a positive rowid are counted.
				if (id > 0)
					ac += 1;
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// With no setTransactionSuccessful, endTransaction rolls the whole batch back,
			// matching the count of 0.
			ac = 0;
			e.printStackTrace();
		} finally {
			db.endTransaction();
			close(db);
		}
		return ac;
	}

	/**
	 * 批量修改或删除
	 * 
	 * @param SQL
	 *            sql
	 * @param args
	 *            参数集合
	 * @return
	 */
	public static long batchUpdateOrDelete(String SQL, List<Object[]> args) {
		// Returns -1 for missing or empty input. Each row binds its values to positions 1..n of
		// the same compiled statement.
		if (SQL == null || args == null || args.size() == 0)
			return -1;
		int ac = 0;
		SQLiteDatabase db = getWritable();
		SQLiteStatement st = null;
		try {
			db.beginTransaction();
			st = db.compileStatement(SQL);
			for (Object[] row : args) {
				if (row == null || row.length == 0)
					continue;
				for (int i = 0; i < row.length; i++) {
					if (row[i] == null) {
						st.bindNull(i + 1);
					} else {
						st.bindString(i + 1, String.valueOf(row[i]));
					}
				}
				// Counts rows whose execution changed at least one record, not the total records
				// changed.
				if (st.executeUpdateDelete() > 0) {
					ac += 1;
				}
			}
			// Any exception skips this, so endTransaction rolls back and 0 is returned.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			ac = 0;
			e.printStackTrace();
		} finally {
			db.endTransaction();
			close(db, st);
		}
		return ac;
	}

	/**
	 * 获取全部结果
	 * 
	 * @param SQL
	 *            sql语句
	 * @param param
	 *            SQL中所包含的参数
	 * @param cs
	 *            Bean class
	 * @param params
	 *            Bean class的构造函数参数
	 * @return
	 */
	public static <E> List<E> getFetchAll(String SQL, String[] param, Class<E> cs, Object... params) {
		List<E> rl = new ArrayList<E>();
		// Constructor lookup uses the runtime classes of params. A null element throws before
		// querying. Example: an argument 5 gives Integer.class, so a constructor taking int is not
		// found, and each row falls back to the no-arg constructor.
		Class<?>[] types = new Class[params.length];
		int i;
		for (i = 0; i < params.length; i++) {
			types[i] = params[i].getClass();
		}
		SQLiteDatabase db = getReadable();
		Cursor c = null;
		try {
			c = db.rawQuery(SQL, param);
			String[] tt = c.getColumnNames();
			HashMap<String, Integer> tti = new HashMap<String, Integer>();
			for (i = 0; i < tt.length; i++) {
				tti.put(tt[i].toLowerCase(), c.getColumnIndex(tt[i]));
			}
			Object obj;
			while (c.moveToNext()) {

				try {
					obj = cs.getConstructor(types).newInstance(params);
				} catch (Exception e) {
					// If the fallback also fails, the outer catch returns the rows built so far.
					obj = cs.newInstance();
				}
				// BeanFactory.createBean3 receives the cursor positioned on the current row, the
				// new object and the lowercased column-index map.
				BeanFactory.createBean3(c, obj, tti);

				rl.add((E) obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			close(db);
		}
		return rl;
	}

	/**
	 * Each row becomes a map of lowercased column name to its string value. An exception returns
	 * the rows collected so far.
	 */
	public static List<HashMap<String, Object>> getMaps(String SQL, String[] param) {
		SQLiteDatabase db = getReadable();
		List<HashMap<String, Object>> maps_list = new ArrayList<HashMap<String, Object>>();
		try {
			Cursor c = db.rawQuery(SQL, param);
			String[] tt = c.getColumnNames();
			HashMap<String, Object> tti;
			while (c.moveToNext()) {
				tti = new HashMap<String, Object>();
				for (int i = 0; i < tt.length; i++) {
					tti.put(tt[i].toLowerCase(), c.getString(c.getColumnIndex(tt[i])));
				}
				maps_list.add(tti);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(db);
		}
		return maps_list;
	}

	/**
	 * Maps only the first row through BeanFactory.createBean; no rows or an exception gives null.
	 */
	public static <E> E getFetch(String SQL, String[] param, Class<E> cs) {
		Object o = null;
		SQLiteDatabase db = getReadable();
		try {
			Cursor c = db.rawQuery(SQL, param);
			String[] tt = c.getColumnNames();
			HashMap<String, Integer> tti = new HashMap<String, Integer>();
			for (int i = 0; i < tt.length; i++) {
				tti.put(tt[i].toLowerCase(), c.getColumnIndex(tt[i]));
			}
			if (c.moveToNext()) {
				o = BeanFactory.createBean(c, cs, tti);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(db);
		}
		return (E) o;
	}

	/**
	 * 获取全部结果,跳过无法创建的对象
	 * 
	 * @param SQL
	 *            sql语句
	 * @param param
	 *            SQL中所包含的参数
	 * @param cs
	 *            Bean class
	 * @return
	 */
	public static <E> List<E> getFetchAllNew(String SQL, String[] param, Class<E> cs) {
		List<E> rl = new ArrayList<E>();
		SQLiteDatabase db = getReadable();
		try {
			Cursor c = db.rawQuery(SQL, param);
			String[] tt = c.getColumnNames();
			HashMap<String, Integer> tti = new HashMap<String, Integer>();
			int i;
			for (i = 0; i < tt.length; i++) {
				tti.put(tt[i].toLowerCase(), c.getColumnIndex(tt[i]));

			}
			Object obj;
			while (c.moveToNext()) {
				// A null result from createBean is left out of the list, and later rows are still
				// read.
				obj = BeanFactory.createBean(c, cs, tti);
				if (obj != null)
					rl.add((E) obj);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(db);
		}
		return rl;
	}

}
