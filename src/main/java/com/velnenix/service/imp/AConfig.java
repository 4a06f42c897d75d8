/*
 * Gives service implementations a shared updateTable helper that turns a bean into a parameterised
 * SQL UPDATE and runs it through SQLite.update.
 */
package com.velnenix.service.imp;

import com.velnenix.db.SQLite;
import com.velnenix.util.AUtils;
import com.velnenix.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AConfig {
	
	/**
	 * 更新方法
	 */
	public int updateTable(String tb, Object bean, String[] t, String[] p) {
		// The result stays -1 when any argument is null or when building or running the statement
		// throws; otherwise SQLite.update's result is returned.
		int result = -1;
		if (tb != null && bean != null && t != null && p != null) {
			Map<String, Object> data = new HashMap<String, Object>();
			AUtils.convertBeanToMap(bean, data);
			try {
				StringBuilder sql = new StringBuilder();
				sql.append("UPDATE ");
				sql = sql.append(tb).append(" SET ");
				List<Object> values = new ArrayList<Object>();
				for (String key : t) {
					sql.append(key).append("=?,");
					values.add(data.get(key));
				}
				sql.setLength(sql.length() - 1);
				sql.append(" WHERE ");
				for (String key : p) {
					sql.append(key).append("=? AND ");
					values.add(data.get(key));
				}
				// This closes the trailing AND. For example, t={"Name"} and p={"Id"} give UPDATE
				// tb SET Name=? WHERE Id=? AND  1=1, with values [Name, Id] taken from the bean's
				// map. An empty p leaves just WHERE  1=1.
				sql.append(" 1=1");
				result = SQLite.update(sql.toString(), values.toArray());
			} catch (Exception e) {
				LogUtil.e(AConfig.class, e);
			}
		}
		return result;
	}
}
