package com.welbera.ws.utils;

import java.util.List;

import com.thoughtworks.xstream.XStream;

/**
 * Replacement for the platform's client library (stubs/): beans to XML and back, on XStream. The
 * client beans and the server beans carry the same aliases, so one XML form serves both sides.
 */
public class XMLUtil {

	private static XStream xstream(Class<?> cls) {
		XStream xstream = new XStream();
		xstream.allowTypesByWildcard(new String[] { "com.welbera.**" });
		xstream.processAnnotations(cls);
		return xstream;
	}

	public static String bean2XML(Object bean) {
		return xstream(bean.getClass()).toXML(bean);
	}

	public static Object xml2Bean(String xml, Class<?> cls) {
		return xstream(cls).fromXML(xml);
	}

	/**
	 * Reads a sequence of elements of cls, as removeHeadRoot leaves them.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> xml2list(String xml, Class<T> cls) {
		return (List<T>) xstream(cls).fromXML("<list>" + xml + "</list>");
	}

	/**
	 * Drops the XML declaration and the root element's tags, leaving what the root holds.
	 */
	public static String removeHeadRoot(String xml) {
		String s = xml.trim();
		if (s.startsWith("<?")) {
			s = s.substring(s.indexOf("?>") + 2).trim();
		}
		return s.substring(s.indexOf('>') + 1, s.lastIndexOf("</"));
	}
}
