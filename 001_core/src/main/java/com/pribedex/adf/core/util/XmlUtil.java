package com.pribedex.adf.core.util;

import com.thoughtworks.xstream.XStream;

import java.util.Iterator;
import java.util.Map;

/**
 * Converts objects to XML and back with XStream, using a new XStream per call; the alias overloads
 * first map element names to classes, so both directions need the same map.
 */
public class XmlUtil {
	
	public static String toXml(Object obj) {
		XStream xstream = new XStream();
		return xstream.toXML(obj);
	}
	
	public static Object fromXml(String xml) {
		XStream xstream = new XStream();
		return xstream.fromXML(xml);
	}
	
	public static String toXml(Map aliasMap, Object obj) {
		XStream xstream = new XStream();
		xstream = XmlUtil.setAlias(xstream, aliasMap);
		return xstream.toXML(obj);
	}
	
	public static Object fromXml(Map aliasMap, String xml) {
		XStream xstream = new XStream();
		xstream = XmlUtil.setAlias(xstream, aliasMap);
		return xstream.fromXML(xml);
	}

	@SuppressWarnings("unchecked")
	protected static XStream setAlias(XStream xstream, Map<String, Class> aliasMap) {
		// A non-String key in the raw map throws a ClassCastException here; a null map throws a
		// NullPointerException.
		Iterator<String> it = aliasMap.keySet().iterator();
		while (it.hasNext()) {
			String name = it.next();
			Class type = aliasMap.get(name);
			xstream.alias(name, type);
		}
		
		return xstream;
	}

}
