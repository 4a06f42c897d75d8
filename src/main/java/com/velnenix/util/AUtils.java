package com.velnenix.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息体文本格式、数字解析、按名注入与bean转换工具
 * <p>
 * Body text: key:value pairs joined by SEP[0]; an object value holds field:value pairs joined
 * by SEP[2]; a list value holds items joined by SEP[1].
 */
public final class AUtils {

    public static final String[] SEP = {"\u0001", "\u0002", "\u0003"};

    private AUtils() {
    }

    // 请求头：action、call以及系统头信息
    public static String toHeader(Map<String, String> header, String action, String call) {
        StringBuilder sb = new StringBuilder();
        sb.append("action:").append(action).append(SEP[0]).append("call:").append(call);
        if (header != null) {
            for (Map.Entry<String, String> e : header.entrySet()) {
                sb.append(SEP[0]).append(e.getKey()).append(':').append(e.getValue());
            }
        }
        return sb.toString();
    }

    // 请求体：k:v 以SEP[0]连接
    public static String toString(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(SEP[0]);
            }
            Object v = e.getValue();
            sb.append(e.getKey()).append(':').append(v == null ? "" : String.valueOf(v));
        }
        return sb.toString();
    }

    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return (int) toDouble(s);
        }
    }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return (long) toDouble(s);
        }
    }

    public static float toFloat(String s) {
        return (float) toDouble(s);
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // 对象文本 field:value 以SEP[2]连接，按set方法注入
    public static <E> E toObject(Class<E> clazz, String s) {
        if (s == null) {
            return null;
        }
        try {
            E e = clazz.newInstance();
            Method[] methods = MethodCache.getMethods(clazz);
            for (String pair : s.split(SEP[2])) {
                int p = pair.indexOf(':');
                if (p == -1) {
                    continue;
                }
                String field = pair.substring(0, p).toLowerCase();
                String value = pair.substring(p + 1);
                for (Method m : methods) {
                    if (m.getParameterTypes().length == 1 && field.equals(MethodCache.getSetMethodIndex(m))) {
                        Object v = convert(m.getParameterTypes()[0], value);
                        if (v != null) {
                            m.invoke(e, v);
                            break;
                        }
                    }
                }
            }
            return e;
        } catch (Exception ex) {
            LogUtil.e(AUtils.class, ex);
            return null;
        }
    }

    // 列表文本，项以SEP[1]连接
    @SuppressWarnings("unchecked")
    public static <E> List<E> toObjects(Class<E> clazz, String s) {
        List<E> list = new ArrayList<E>();
        if (s == null || s.length() == 0) {
            return list;
        }
        for (String item : s.split(SEP[1])) {
            Object v = clazz == String.class || clazz == Integer.class || clazz == Long.class
                    || clazz == Double.class || clazz == Float.class || clazz == Boolean.class
                    ? convert(clazz, item) : toObject(clazz, item);
            if (v != null) {
                list.add((E) v);
            }
        }
        return list;
    }

    private static Object convert(Class<?> type, String v) {
        if (type == String.class) return v;
        if (type == int.class || type == Integer.class) return toInt(v);
        if (type == long.class || type == Long.class) return toLong(v);
        if (type == float.class || type == Float.class) return toFloat(v);
        if (type == double.class || type == Double.class) return toDouble(v);
        if (type == boolean.class || type == Boolean.class) return "1".equals(v) || "true".equalsIgnoreCase(v);
        return null;
    }

    // 按set方法名注入：setXxx(p) 取 beans.get(getKey(Xxx))
    public static void setObject(Object target, Map<String, Object> beans) {
        for (Method m : MethodCache.getMethods(target.getClass())) {
            try {
                String n = m.getName();
                if (n.length() > 3 && n.startsWith("set") && m.getParameterTypes().length == 1) {
                    Object v = beans.get(getKey(n.substring(3)));
                    if (v != null && m.getParameterTypes()[0].isInstance(v)) {
                        m.invoke(target, v);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(AUtils.class, e);
            }
        }
    }

    // 类名或字段名转注入key：...imp.UserInfoServiceImp -> userInfoService
    public static String getKey(String name) {
        String k = name.substring(name.lastIndexOf('.') + 1);
        if (k.endsWith("Imp")) {
            k = k.substring(0, k.length() - 3);
        }
        return k.length() == 0 ? k : Character.toLowerCase(k.charAt(0)) + k.substring(1);
    }

    // bean的get/is方法值存入map，键为方法名后缀及其小写
    public static void convertBeanToMap(Object bean, Map<String, Object> data) {
        for (Method m : MethodCache.getMethods(bean.getClass())) {
            String n = m.getName();
            int p = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
            if (p == 0 || n.length() == p || m.getParameterTypes().length != 0 || n.equals("getClass")) {
                continue;
            }
            try {
                Object v = m.invoke(bean);
                data.put(n.substring(p), v);
                data.put(n.substring(p).toLowerCase(), v);
            } catch (Exception e) {
                LogUtil.e(AUtils.class, e);
            }
        }
    }
}
