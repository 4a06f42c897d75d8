/*
 * Base for parsed server replies: raw values sit in cache as strings, and typed getters convert
 * them through AUtils. A list or object is parsed from the string under its key on first request
 * and kept in objs, so later calls return that same instance. Subclasses supply the service,
 * cleanup and add steps; code starts at -10 and action at "index" until changed.
 */
package com.velnenix.bean;

import com.velnenix.service.NetService;
import com.velnenix.util.AUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Messager implements Serializable {

    private static final long serialVersionUID = -1324256428017446964L;

    private static final String KEY_LIST = "list";
    private static final String KEY_OBJ = "obj";

    protected File file;  //文件对象

    protected Map<String, String> cache = new HashMap<String, String>();
    protected Map<String, Object> objs = new HashMap<String, Object>();
    protected int code = -10;
    protected String action = "index";
    protected String message = null;

    // 清理对象数据
    public abstract void destroy();

    // 返回当前的服务器处理对象
    public abstract NetService getNetService();

    // 添加服务器返回信息对象
    public abstract Messager add();

    // --------------------------------------------------

    // 判断是否包含
    public final boolean contains(String key) {
        return cache.containsKey(key);
    }

    // 返回code
    public int getCode() {
        return code;
    }

	public String getAction() {
		return action;
	}
	
    // 返回信息
    public String getMessage() {
        return message;
    }

    // 获取文件
    public File getFile() {
        return file;
    }

    // 是否为存在的文件
    public boolean isFile() {
        return file != null && file.isFile();
    }

    // 是否包含list
    public boolean isList() {
        return contains(KEY_LIST);
    }

    // 是否包含Object
    public boolean isObject() {
        return contains(KEY_OBJ);
    }

    // 是否完整
    public boolean isOver() {
        String v = getString("over");
        // Only the exact strings "1" or "true" count, and a missing key gives false.
        return v != null && (v.equals("1") || v.equals("true"));
    }

    // 取float
    public float getFloat(String key) {
        return AUtils.toFloat(getString(key));
    }

    // 取Double
    public double getDouble(String key) {
        return AUtils.toDouble(getString(key));
    }

    // 取数据int
    public int getInt(String key) {
        return AUtils.toInt(getString(key));
    }

    // 获取long
    public long getLong(String key) {
        return AUtils.toLong(getString(key));
    }

    // 获取字符串
    public String getString(String key) {
        return cache.get(key);
    }

    // 获取列表数据
    public <E> List<E> getList(Class<E> clazz) {
        return getList(KEY_LIST, clazz);
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> getList(String key, Class<E> clazz) {
        // A null from objs, whether the key is absent or a null was cached, leads to a fresh
        // parse. A key read here must not also be read with getObject, since both share objs and
        // the unchecked cast would fail on use.
        List<E> ls = (List<E>) objs.get(key);
        if(ls == null) {
            ls = AUtils.toObjects(clazz, getString(key));
            objs.put(key, ls);
        }
        return ls;
    }

    // 获取对象
    public <E> E getObject(Class<E> clazz) {
        return getObject(KEY_OBJ, clazz);
    }

    @SuppressWarnings("unchecked")
    public <E> E getObject(String key, Class<E> clazz) {
        // Same memoizing as getList: the first call parses the string under key and stores the
        // result in objs.
        E e = (E) objs.get(key);
        if(e == null) {
            e = AUtils.toObject(clazz, getString(key));
            objs.put(key, e);
        }
        return e;
    }

}
