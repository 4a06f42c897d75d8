/*
 * Shows facility texts for a building passed as a serializable NewhDats "dat" extra, with the
 * "name" extra as the title. initData turns the comma-separated fields ca to cf into display
 * strings, appends cb under ca, and stores five maps with "type" 0 to 4 and "content" for
 * PeripheralAdapter. initView binds these to a list inside a scroll view. initData has to run
 * first because the adapter receives the filled data list.
 */
package com.velnenix.act.building;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.PeripheralAdapter;
import com.velnenix.bean.NewhDats;
import com.velnenix.inject.InjectView;
import com.velnenix.util.SUtils;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeripheralActivity extends BaseActivity {
	@InjectView(id = R.id.peripheral_titlebar)
	private TitleBar peripheral_titlebar;
	@InjectView(id = R.id.scroll_layout)
	private ScrollView scroll_layout;
	@InjectView(id = R.id.peripheral_listView)
	private ListView peripheral_listView;
	private PeripheralAdapter mAdapter;
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private NewhDats dat;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peripheral);
		dat = (NewhDats) getIntent().getSerializableExtra("dat");
		name = getIntent().getStringExtra("name");
		initData();
		initView();
	}

	private void initData() {
		// One buffer serves every field, and each block clears it with setLength(0) before the
		// next.
		StringBuffer sb = new StringBuffer();
		String ca = SUtils.parseEmpty(dat.getCa());
		String cb = SUtils.parseEmpty(dat.getCb());
		String cc = SUtils.parseEmpty(dat.getCc());
		String cd = SUtils.parseEmpty(dat.getCd());
		String ce = SUtils.parseEmpty(dat.getCe());
		String cf = SUtils.parseEmpty(dat.getCf());

		// Each ca entry becomes "x;", with a line break before every fourth entry after the first,
		// e.g. "a,b,c,d,e" gives "a;b;c;d;\ne;".
		if (!ca.isEmpty()) {
			String[] arrCa = ca.split(",");
			for (int i = 0; i < arrCa.length; i++) {
				if (i != 0 && i % 4 == 0) {
					sb.append("\n").append(arrCa[i]).append(";");
				} else {
					sb.append(arrCa[i]).append(";");
				}
			}
		}
		ca = sb.toString();
		sb.setLength(0);
		// cb to cf put one entry per line and drop the trailing newline, e.g. "x,y" gives "x\ny".
		// An empty field stays "".
		if (!cb.isEmpty()) {
			String[] arrCb = cb.split(",");
			for (int i = 0; i < arrCb.length; i++) {
				sb.append(arrCb[i]).append("\n");
			}
			sb.delete(sb.length() - 1, sb.length());
			cb = sb.toString();
		}
		// Joins with a newline so cb appears under ca in the first row; when both are empty the
		// row holds just "\n".
		ca = ca + "\n" + cb;
		sb.setLength(0);

		if (!cc.isEmpty()) {
			String[] arrCc = cc.split(",");
			for (int i = 0; i < arrCc.length; i++) {
				sb.append(arrCc[i]).append("\n");
			}
			sb.delete(sb.length() - 1, sb.length());
			cc = sb.toString();
			sb.setLength(0);
		}
		if (!cd.isEmpty()) {
			String[] arrCd = cd.split(",");
			for (int i = 0; i < arrCd.length; i++) {
				sb.append(arrCd[i]).append("\n");
			}
			sb.delete(sb.length() - 1, sb.length());
			cd = sb.toString();
			sb.setLength(0);
		}

		if (!ce.isEmpty()) {
			String[] arrCe = ce.split(",");
			for (int i = 0; i < arrCe.length; i++) {
				sb.append(arrCe[i]).append("\n");
			}
			sb.delete(sb.length() - 1, sb.length());
			ce = sb.toString();
			sb.setLength(0);
		}
		if (!cf.isEmpty()) {
			String[] arrCf = cf.split(",");
			for (int i = 0; i < arrCf.length; i++) {
				sb.append(arrCf[i]).append("\n");
			}
			sb.delete(sb.length() - 1, sb.length());
			cf = sb.toString();
			sb.setLength(0);
		}

		System.out.println(ca);
		System.out.println(cc);
		System.out.println(cd);
		System.out.println(ce);
		System.out.println(cf);

		// The position in this array becomes the row "type": 0 is ca with cb, then 1 to 4 are cc
		// to cf. Empty fields still get a row.
		String[] cStr = { ca, cc, cd, ce, cf };

		for (int i = 0; i < cStr.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", i);
			item.put("content", cStr[i]);
			data.add(item);
		}

	}

	private void initView() {
		peripheral_titlebar.setTitle(SUtils.parseEmpty(name));
		peripheral_titlebar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();

			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mAdapter = new PeripheralAdapter(PeripheralActivity.this, data);
		peripheral_listView.setAdapter(mAdapter);
		// Posted so the scroll reset runs after the list has been laid out inside the scroll view,
		// instead of before its content has a size.
		scroll_layout.post(new Runnable() {
			@Override
			public void run() {
				scroll_layout.scrollTo(0, 0);
			}
		});
	}

}
