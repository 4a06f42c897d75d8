/*
 * Stores accounts in the Account table: lookups by Uid or by the Account column, whole-row writes,
 * and partial column updates, all through SQLite. saveAccount and updateAccount read values
 * through AUtils.convertBeanToMap, which also keys each getter's value by its lower-cased suffix.
 * As a result, a column name matches a getter whatever its case. register and saveUserInfo write
 * fixed column subsets.
 */
package com.velnenix.service.imp;

import com.velnenix.bean.Account;
import com.velnenix.bean.UserInfo;
import com.velnenix.constant.Constant;
import com.velnenix.db.SQLite;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.AUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号信息：表 Account，每个 Uid 一行。
 */
public class UserInfoServiceImp extends AConfig implements UserInfoService {

	/**
	 * Account 的全部列，saveAccount 按此顺序写入。
	 */
	private static final String[] KEYS = new String[] { "Uid", "Account", "Password", "Nicer", "Facer",
			"Gender", "Idcard", "Idname", "Reals", "Vip", "Credit", "Money", "Uas", "Uat", "Ubs", "Ubt",
			"Was", "Wat", "Wbs", "Wbt", "Bank", "MA", "MB", "MC", "MD", "ME", "MF", "MG", "MH", "MJ",
			"MK", "Ticket", "Time" };

	@Override
	public Account findAccountByUid(long uid) {
		String sql = "SELECT * FROM Account WHERE Uid=?";
		return SQLite.rawQuery(sql, new String[] { String.valueOf(uid) }, Account.class);
	}

	@Override
	public Account findAccountByMobile(String mobile) {
		String sql = "SELECT * FROM Account WHERE Account=?";
		return SQLite.rawQuery(sql, new String[] { mobile }, Account.class);
	}

	@Override
	public void saveAccount(Account account) {
		// 整行替换，列值取自同名 getter（不区分大小写）
		Map<String, Object> data = new HashMap<String, Object>();
		AUtils.convertBeanToMap(account, data);
		// Values sit in KEYS order, which batchInsert pairs with the column names.
		Object[] row = new Object[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			// Example: "MA" looks up "ma", set by getMA or getMa; a column with no matching getter
			// gets null.
			row[i] = data.get(KEYS[i].toLowerCase());
		}
		List<Object[]> values = new ArrayList<Object[]>();
		values.add(row);
		SQLite.batchInsert("Account", KEYS, values);
	}

	@Override
	public void updateAccount(Account account, String... fields) {
		// No column names means no query is run.
		if (fields == null || fields.length == 0) {
			return;
		}
		Map<String, Object> data = new HashMap<String, Object>();
		AUtils.convertBeanToMap(account, data);
		StringBuilder sql = new StringBuilder("UPDATE Account SET ");
		List<Object> values = new ArrayList<Object>();
		// Example: fields ("Nicer","Foo","Gender") with no getFoo build SET Nicer=?,Gender=? with
		// values [nicer, gender]. The caller's spelling goes into the SQL; only the lookup is
		// lower-cased.
		for (String f : fields) {
			String key = f.toLowerCase();
			// 没有对应 getter 的列不写
			if (!data.containsKey(key)) {
				continue;
			}
			if (!values.isEmpty()) {
				sql.append(',');
			}
			sql.append(f).append("=?");
			values.add(data.get(key));
		}
		// If no field had a getter, nothing is written.
		if (values.isEmpty()) {
			return;
		}
		sql.append(" WHERE Uid=?");
		// The uid goes last to match the trailing WHERE placeholder.
		values.add(account.getUid());
		SQLite.update(sql.toString(), values.toArray());
	}

	/**
	 * accountId 实为服务器返回的时间，写入 Time。
	 */
	@Override
	public void updateName(long uid, long accountId, String name) {
		SQLite.update("UPDATE Account SET Idname=?,Time=? WHERE Uid=?", name, accountId, uid);
	}

	@Override
	public void updateGender(long uid, long accountId, int i) {
		SQLite.update("UPDATE Account SET Gender=?,Time=? WHERE Uid=?", i, accountId, uid);
	}

	/**
	 * 新注册的账号：整行替换；密码取自刚设置的当前账户。
	 */
	@Override
	public void register(UserInfo info) {
		String password = null;
		// Copies the password only when the registered uid is the current global account;
		// otherwise the Password column gets null.
		if (Constant.ACCOUNT.getUid() == info.getUid()) {
			password = Constant.ACCOUNT.getPassword();
		}
		String[] keys = new String[] { "Uid", "Account", "Password", "Nicer", "Gender", "Facer", "Time" };
		List<Object[]> values = new ArrayList<Object[]>();
		values.add(new Object[] { info.getUid(), info.getAccount(), password, info.getNicer(),
				info.getGender(), info.getFacer(), info.getTime() });
		SQLite.batchInsert("Account", keys, values);
	}

	/**
	 * 更新已有账号的资料，没有该账号时新增一行。
	 */
	@Override
	public void saveUserInfo(UserInfo userInfo) {
		int n = SQLite.update("UPDATE Account SET Account=?,Nicer=?,Gender=?,Facer=?,Time=? WHERE Uid=?",
				userInfo.getAccount(), userInfo.getNicer(), userInfo.getGender(), userInfo.getFacer(),
				userInfo.getTime(), userInfo.getUid());
		// No row updated means the uid is new, so a row is inserted with the same values and no
		// Password column.
		if (n <= 0) {
			String[] keys = new String[] { "Uid", "Account", "Nicer", "Gender", "Facer", "Time" };
			List<Object[]> values = new ArrayList<Object[]>();
			values.add(new Object[] { userInfo.getUid(), userInfo.getAccount(), userInfo.getNicer(),
					userInfo.getGender(), userInfo.getFacer(), userInfo.getTime() });
			SQLite.batchInsert("Account", keys, values);
		}
	}
}
