package com.dorvivex.business.widget.plist.domain;

import java.io.Serializable;

/**
 * This is the base class for all elements of a PList structure.
 */
public class PListObject implements Cloneable, Serializable {

	private static final long serialVersionUID = -5258056855425643835L;

	/**
	 * The PList type of this object
	 */
	private PListObjectType type;

	public PListObject() {
		super();
	}

	public PListObjectType getType() {
		return type;
	}

	public void setType(PListObjectType type) {
		this.type = type;
	}

}
