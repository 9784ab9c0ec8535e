package com.dorvivex.business.widget.plist.domain;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A &lt;dict&gt;: its keys mapped to their values, in file order.
 */
public class Dict extends PListObject {

	private static final long serialVersionUID = 1L;
	private Map<java.lang.String, PListObject> configMap = new LinkedHashMap<java.lang.String, PListObject>();

	public Dict() {
		super();
		setType(PListObjectType.DICT);
	}

	public Map<java.lang.String, PListObject> getConfigMap() {
		return configMap;
	}

	/**
	 * The value of key as an Array (null when absent).
	 */
	public Array getConfigurationArray(java.lang.String key) {
		return (Array) configMap.get(key);
	}
}
