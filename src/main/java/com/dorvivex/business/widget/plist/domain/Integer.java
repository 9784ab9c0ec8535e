/*
 * Plist integer element that holds a boxed Integer.
 */
package com.dorvivex.business.widget.plist.domain;

/**
 * Represents an integer value.
 */
public class Integer extends PListObject implements IPListSimpleObject<java.lang.Integer> {

	private static final long serialVersionUID = -5952071046933925529L;
	protected java.lang.Integer intgr;

	public Integer() {
		super();
		setType(PListObjectType.INTEGER);
	}

	@Override
	public java.lang.Integer getValue() {
		return intgr;
	}

	@Override
	public void setValue(java.lang.Integer val) {
		this.intgr = val;
	}

	@Override
	public void setValue(java.lang.String val) {
		// The text is trimmed and parsed as decimal: null throws NullPointerException, and
		// non-numeric text throws NumberFormatException.
		this.intgr = new java.lang.Integer(java.lang.Integer.parseInt(val.trim()));

	}

}
