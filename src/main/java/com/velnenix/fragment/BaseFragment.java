/*
 * Abstract fragment base that requires show, hide and network-error hooks and fills annotated
 * fields by reflection. In onAttach each @InjectService field gets the application bean map's
 * value under AUtils.getKey(fieldName); for example a field userInfoServiceImp maps to key
 * userInfoService. In onViewCreated each @InjectView field gets view.findViewById(id). Subclasses
 * that override these callbacks must call super, or the fields stay unset.
 */
package com.velnenix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velnenix.bean.FieldCache;
import com.velnenix.inject.InjectService;
import com.velnenix.inject.InjectView;
import com.velnenix.service.APP;
import com.velnenix.util.AUtils;
import com.velnenix.util.LogUtil;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Fragment 基类：主页签切换时调用 showFragment/hideFragment，网络错误时 showNetWorkError。
 * 与 BaseActivity.injectFields 相同的注入：@InjectService 字段在 onAttach 时按字段名从服务表取，
 * @InjectView 字段在 onViewCreated 时从本 Fragment 的视图中查找。
 */
public abstract class BaseFragment extends Fragment {

	public abstract void hideFragment();

	public abstract void showFragment();

	public abstract void showNetWorkError();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Assumes the Application is an APP; any other class fails the cast.
		Map<String, Object> beaner = ((APP) activity.getApplication()).getSystemInfo().getBeaner();
		for (Field field : FieldCache.getFields(getClass())) {
			if (field.isAnnotationPresent(InjectService.class)) {
				try {
					field.setAccessible(true);
					// 取不到时字段置为 null
					field.set(this, beaner.get(AUtils.getKey(field.getName())));
				} catch (Exception e) {
					// A failure is logged and the loop goes on with the remaining fields.
					LogUtil.e(getClass(), e);
				}
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		for (Field field : FieldCache.getFields(getClass())) {
			if (field.isAnnotationPresent(InjectView.class)) {
				int id = field.getAnnotation(InjectView.class).id();
				// id 不大于0时跳过，字段不变
				if (id > 0) {
					try {
						field.setAccessible(true);
						field.set(this, view.findViewById(id));
					} catch (Exception e) {
						LogUtil.e(getClass(), e);
					}
				}
			}
		}
	}
}
