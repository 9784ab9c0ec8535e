/*
 * Plist string element backed by a Stringer: setValue appends the text to the builder returned by
 * newBuilder, and getValue returns the contents of getBuilder.
 */
package com.dorvivex.business.widget.plist.domain;

import com.dorvivex.business.widget.plist.util.Stringer;

/**
 * Represents an ASCII string.
 */
public class String extends PListObject implements IPListSimpleObject<java.lang.String> {

	private static final long serialVersionUID = -8134261357175236382L;

	protected Stringer str;

	public String() {
		super();
		setType(PListObjectType.STRING);
		str = new Stringer();
	}

	@Override
	public java.lang.String getValue() {
		 return str.getBuilder().toString();
	}

	@Override
	public void setValue(java.lang.String val) {
		str.newBuilder().append(val);
	}

}
