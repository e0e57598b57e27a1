/*
 * Holds one string set at construction; no setter exists to change it.
 */
package com.obverix.bangbangapp.utils;

public class ValueHolder {

	private String text;
	
	public ValueHolder(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
}
