/*
 * Builds the registry of app-side handlers keyed by integer action code. loading instantiates each
 * listed class reflectively into a fresh ConcurrentHashMap. It then passes every instance, with
 * the SystemInfo bean map, to AUtils.setObject. The cache field points at the map being filled
 * only while loading runs, so setBean works only inside it.
 */
package com.velnenix.service.app;

import com.velnenix.bean.SystemInfo;
import com.velnenix.util.AKey;
import com.velnenix.util.AUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AService 实例类解析器
 *
 */
public class ABeaner implements AKey {

    /**
     * Non-null only during loading; setBean reads and writes the map through it.
     */
    private Map<Integer, Object> cache;

    /**
     * 加载AService
     */
    public Map<Integer, Object> loading(SystemInfo sys) {
        Map<Integer, Object> map = new ConcurrentHashMap<Integer, Object>();
        try {
            // setBean catches its own exceptions, so a class that fails to load is simply absent
            // from the map rather than stopping registration.
            cache = map;
            setBean(110, Register.class);
            setBean(114, Region.class);
            setBean(120, Login.class);
            setBean(123, Profile.class);
            setBean(201, Building.class);
            setBean(401, Doing.class);
            setBean(301, Information.class);
            setBean(122, Facer.class);
            setBean(202, Reported.class);
            setBean(130, Mobile.class);
            setBean(900, FeedBack.class);
            setBean(112, Banner.class);
            setBean(161, FinanceAA.class);
            setBean(162, FinanceBB.class);
            setBean(151, Banks.class);
            setBean(125, TxBank.class);
            setBean(152, Recharge.class);
            setBean(135, Sign.class);
            setBean(138, Assets.class);
            setBean(916, Mine.class);
            setBean(203, Rate.class);
            setBean(126, Rank.class);
            setBean(133, LevelPrivilege.class);
            setBean(124, ACommission.class);
    		setBean(205, Ticket.class);
        } catch (Exception e) {
        } finally {
            // Runs even if registration stopped part way, handing the sys.getBeaner() map to every
            // handler created; cache is then cleared.
            setInvoke(map, sys.getBeaner());
            cache = null;
        }
        return map;
    }

    /**
     * 生成一个Bean
     *
     * @param key
     * @param clazz
     * @return
     */
    protected Object setBean(Integer key, Class<?> clazz) {
        return setBean(key, clazz.getName());
    }

    /**
     * 生成一个Bean
     *
     * @param key
     * @param name
     * @return
     */
    protected Object setBean(Integer key, String name, Object... objs) {
        Object o = null;

        try {
            // An existing key is kept: a second setBean with the same key returns the first
            // instance.
            if ((o = cache.get(key)) == null) {
                Class<?> myClass = Class.forName(name);
                try {
                    // Constructor lookup uses the runtime classes of objs, so a parameter declared
                    // as an interface or primitive will not match and the no-arg constructor is
                    // used instead; with no objs the no-arg constructor is looked up directly.
                    Class<?>[] args = new Class<?>[objs.length];
                    for (int i = 0; i < objs.length; i++) {
                        args[i] = objs[i].getClass();
                    }

                    o = myClass.getConstructor(args).newInstance(objs);
                } catch (Exception e) {
                    o = myClass.newInstance();
                }
                cache.put(key, o);
            }
        } catch (Exception e) {
            // A class that cannot be found or built yields null and nothing is stored.
            o = null;
        }

        return o;
    }

    /**
     * Java 挂载方法
     *
     * @param map
     * @param beans
     */
    private void setInvoke(Map<Integer, Object> map, Map<String, Object> beans) {
        for (Object obj : map.values()) {
            AUtils.setObject(obj, beans);
        }
    }
}
