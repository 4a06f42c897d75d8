/*
 * Loads SQL scripts stored as class resources into strings and holds two static name sets used
 * during schema upgrades. upgrade lists tables that are dropped and recreated, and ingore lists
 * names to protect. skipDelete checks a table name against ingore by substring, and skipUpgrade
 * pulls the table name out of a CREATE TABLE statement and checks it by exact match, both ignoring
 * case.
 */
package com.velnenix.db;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Reader {

	/**
	 * getUpgrade returns this set itself, so anything a caller adds or removes changes what later
	 * upgrades drop.
	 */
	private static HashSet<String> upgrade = new HashSet<String>();
	/**
	 * Consulted by both skip methods; entries are compared ignoring case.
	 */
	private static HashSet<String> ingore = new HashSet<String>();

	static {
		ingore.add("Account");
		upgrade.add("Commission");
		upgrade.add("NewhInfo");
		upgrade.add("WNJRYs");
		upgrade.add("WNJRInfo");
		upgrade.add("Ticket");
		upgrade.add("WNJRMyBank");
	}

	public static String readFile(String fileName) {
		return getFile(fileName);
	}

	public static String getFile(String fileName) {
		String s = null;
		try {
			// A name without a leading slash resolves relative to this class's package. A missing
			// resource gives null, and the method then returns null.
			InputStream input = Reader.class.getResourceAsStream(fileName);
			if (input != null) {
				InputStreamReader reader = new InputStreamReader(input, "UTF-8");
				StringBuilder sb = new StringBuilder();
				int ch;
				// Reads one char at a time into the builder; an IOException falls through to
				// return null.
				while ((ch = reader.read()) != -1) {
					sb.append((char) ch);
				}
				input.close();
				reader.close();
				return sb.toString();
			}
		} catch (IOException e) {
		}
		return s;
	}

	public static HashSet<String> getUpgrade() {
		return upgrade;
	}

	/**
	 * 是否跳过删除该表(表名包含忽略列表中的任一项)
	 * 
	 * @param name
	 *            表名
	 * @return 是否跳过
	 */
	public static boolean skipDelete(String name) {
		// An empty ingore makes every name count as skipped; otherwise substring match, e.g.
		// "AccountLog" contains "account" and is skipped.
		boolean result = true;
		if (ingore.size() > 0) {
			result = false;
			for (Iterator<String> it = ingore.iterator(); it.hasNext();) {
				String item = it.next();
				if (name.toLowerCase().contains(item.toLowerCase())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 是否跳过当前语句(所建表在忽略列表中)
	 * 
	 * @param sql
	 *            建表语句
	 * @return 是否跳过
	 */
	public static boolean skipUpgrade(String sql) {
		boolean result = true;
		Matcher m = Pattern.compile(
				"(CREATE(\\s*)TABLE(\\s*)(.+?)(\\s*)\\()",

				Pattern.CASE_INSENSITIVE).matcher(sql);
		String tableName = "";
		// The last CREATE TABLE in the statement wins; e.g. "CREATE TABLE Ticket (" gives group 4
		// "Ticket", since the greedy space groups absorb the blanks around it.
		while (m.find()) {
			tableName = m.group(4);
		}
		// With no CREATE TABLE found, the name stays empty and the statement is skipped.
		if (!tableName.equals("")) {
			result = false;
			for (Iterator<String> it = ingore.iterator(); it.hasNext();) {
				String item = it.next();
				if (tableName.toLowerCase().equals(item.toLowerCase())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
