/*
 * Lazily loads conf.properties into one static Properties shared by every getter and by both
 * settings tabs. reload discards that object and loads the file again at once. When loading fails,
 * p stays null, the getter returns its default, and each later call tries to load again.
 */
package com.welbera.client2.conf;

import com.welbera.client2.util.PropertiesUtil;
import com.welbera.client2.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class ConfUtil {
	
	/**
	 * 配置文件名
	 */
	public static final String confFile = "conf.properties";
	

	static Properties p;
	/**
	 * 获取配置文件对应key的值，如果没有获取到key，返回默认值
	 * 为空时，也返回默认值
	 */
	public static String getString(String key,String defaultValue) {
		if(p == null) {
			try {
				p = PropertiesUtil.loadConfigR(confFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return defaultValue;
			} catch (IOException e) {
				e.printStackTrace();
				return defaultValue;
			}
		}
		
		String v = p.getProperty(key);
		// A missing key and a value that StringUtil.isNull rejects both give the default, so a
		// blank saved field acts like an unset key.
		if(StringUtil.isNull(v)) {
			return defaultValue;
		}else {
			return v;
		}
	}
	
	/**
	 * 从配置文件获取boolean类型数据
	 */
	public static boolean getBoolean(String key,boolean defaultValue) {
		String v = getString(key, "");
		if(StringUtil.isNull(v)) {
			return defaultValue;
		}else {
			// Boolean.parseBoolean yields true only for true in any letter case. Any other
			// non-empty text, such as yes, gives false, not the default.
			return Boolean.parseBoolean(v);
		}
	}
	
	/**
	 * 获取Int
	 */
	public static int getInt(String key,int defaultValue) {
		if(p == null) {
			try {
				p = PropertiesUtil.loadConfigR(confFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return defaultValue;
			} catch (IOException e) {
				e.printStackTrace();
				return defaultValue;
			}
		}
		
		String v = p.getProperty(key);
		if(StringUtil.isNull(v)) {
			return defaultValue;
		}else {
			// Non-numeric text, such as a port typed as 80a, throws an unchecked
			// NumberFormatException to the caller; only empty or missing values fall back to the
			// default.
			return Integer.parseInt(v);
		}
	}
	
	/**
	 * 获取Float数值
	 */
	public static float getFloat(String key,float defaultValue) {
		if(p == null) {
			try {
				p = PropertiesUtil.loadConfigR(confFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return defaultValue;
			} catch (IOException e) {
				e.printStackTrace();
				return defaultValue;
			}
		}
		
		String v = p.getProperty(key);
		if(StringUtil.isNull(v)) {
			return defaultValue;
		}else {
			return Float.parseFloat(v);
		}
	}
	
	public static void reload() {
		if(p != null) {
			// clear empties the old object before it is dropped, so any caller still holding the
			// Properties from getProperties sees it empty.
			p.clear();
			p = null;
		}
		getProperties();
	}
	
	public static Properties getProperties() {
		if(p == null) {
			try {
				p = PropertiesUtil.loadConfigR(confFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Returns an empty Properties, not cached, when the file cannot be read; a save
				// then writes the file anew.
				return new Properties();
			} catch (IOException e) {
				e.printStackTrace();
				return new Properties();
			}
		}
		return p;
	}
	
	public static void main(String[] args) {
		System.out.println(ConfUtil.getString("ip", "default"));
	}
}
