/*
 * Builds a shared map of service instances. The constructor registers each service implementation
 * class under a key from AUtils.getKey, creating an instance only when that key is absent. It then
 * passes every cached object, together with the whole map, to AUtils.setObject. The map is kept in
 * a public field and filled in place, so the caller's map and this object see the same entries.
 */
package com.velnenix.service.imp;

import com.velnenix.util.AKey;
import com.velnenix.util.AUtils;

import java.util.Iterator;
import java.util.Map;

public class ABeaner implements AKey {
	
	public Map<String, Object> cache;
	
	public ABeaner(Map<String, Object> cache) {
		this.cache = cache;
		loading(cache);
	}

	/**
	 * Registration stops at the first exception, but the finally block still runs setInvoke on
	 * whatever was cached by then, so each object is handed the map only after all successful
	 * registrations.
	 */
	private void loading(Map<String, Object> cache) {
		try {
			setBean(AreaCityServiceImp.class);
			setBean(BuildingServiceImp.class);
			setBean(HouseCrmServiceImp.class);
			setBean(HouseInfoServiceImp.class);
			setBean(UserInfoServiceImp.class);
			setBean(DoingServiceImp.class);
			setBean(InformationServiceImp.class);
			setBean(MobileServiceImp.class);
			setBean(FinanceAAServiceImp.class);
			setBean(FinanceBBServiceImp.class);
			setBean(SignServiceImp.class);
			setBean(RateServiceImp.class);
			setBean(RankInfoServiceImp.class);
			setBean(LevelPrivilegeServiceImp.class);
		} catch (Exception e) {
			return;
		} finally {
			setInvoke(cache);
		}
	}

	protected Object setBean(Class<?> impl) {
		return setBean(null, impl.getName());
	}
	
	protected Object setBean(String key, Class<?> impl) {
		return setBean(key, impl.getName());
	}

	/**
	 * An existing entry for the key is returned as is, without loading the class. A class that
	 * cannot be loaded or instantiated leaves obj null and caches nothing.
	 */
	protected Object setBean(String key, String impl, Object... paras) {
		if (key == null) {
			key = AUtils.getKey(impl);
		}
		Object obj;
		try {
			obj = cache.get(key);
			if (obj == null) {
				Class<?> cls = Class.forName(impl);
				try {
					// Constructor lookup uses each argument's runtime class. With no paras, as in
					// every call in this class, it asks for the public no-argument constructor.
					Class<?>[] types = new Class[paras.length];
					for (int i = 0; i < paras.length; i++) {
						types[i] = paras[i].getClass();
					}
					obj = cls.getConstructor(types).newInstance(paras);
				} catch (Exception e) {
					// no matching constructor: fall back to the default one
					obj = cls.newInstance();
				}
				cache.put(key, obj);
			}
		} catch (Exception e) {
			obj = null;
		}
		return obj;
	}

	private void setInvoke(Map<String, Object> cache) {
		Iterator<Object> it = cache.values().iterator();
		while (it.hasNext()) {
			AUtils.setObject(it.next(), cache);
		}
	}
}
