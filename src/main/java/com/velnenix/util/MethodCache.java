/*
 * Caches reflection lookups in two concurrent maps: public methods per class name, and each
 * setter's lowercase property name after "set". Both use check, lock, then recheck, so each stored
 * entry is computed once.
 */
package com.velnenix.util;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MethodCache {
	
	private static Map<String,Method[]> cache=new ConcurrentHashMap<String,Method[]>();
	private static Map<Method,String> paramCache=new ConcurrentHashMap<Method,String>();
	
	/**
	 * The cache is keyed by class name, so same-named classes from different class loaders share
	 * one entry.
	 */
	public static Method[] getMethods(Class<?> clazz){
		String clazzName=clazz.getName();
		Method[] methods=null;
		if(cache.containsKey(clazzName)){
			methods=cache.get(clazzName);
		}else{
			synchronized(cache){
				if(!cache.containsKey(clazzName)){
					cache.put(clazzName, clazz.getMethods());
				}
			}
			methods=cache.get(clazzName);
		}
		return methods;
	}
	
	/**
	 * 获取set方法的index 
	 * @param mhd
	 */
	public static String getSetMethodIndex(Method mhd){
		String s=null;
		if(paramCache.containsKey(mhd)){
			s=paramCache.get(mhd);
		}else{
			synchronized(paramCache){
				if(!paramCache.containsKey(mhd)){
					try{
						// For example, setUserName gives "username". Names not starting with "set"
						// are never stored and return null.
						String n=mhd.getName().toLowerCase();
						if(n.startsWith("set")){
							n=n.substring(3);
							paramCache.put(mhd, n);
						}
					}catch(Exception ex){}
				}
			}
			s=paramCache.get(mhd);
		}
		return s;
	}
}
