/*
 * Typed value holder whose second setter reads the value from text.
 */
package com.dorvivex.business.widget.plist.domain;

public interface IPListSimpleObject<E> {
	
	public E getValue();
	public void setValue(E val);
	public void setValue(java.lang.String val);

}
