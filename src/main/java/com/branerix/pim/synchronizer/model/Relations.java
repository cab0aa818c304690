/*
 * Wraps a list with a cap on how many items add accepts.
 */
package com.branerix.pim.synchronizer.model;

import java.util.ArrayList;
import java.util.List;

public class Relations<T> {
	private int maximumAllowed;
	private List<T> data = new ArrayList<T>();
	
	public int getMaximumAllowed() {
		return maximumAllowed;
	}
	public void setMaximumAllowed(int maximumAllowed) {
		this.maximumAllowed = maximumAllowed;
	}
	public List<T> getData() {
		return data;
	}
	
	/**
	 * A maximum of -1 means no limit; otherwise the item is added only while size is below the
	 * maximum. The maximum starts at 0, so add throws until setMaximumAllowed runs. Example: with
	 * maximum 2 the third add throws IllegalArgumentException; any other negative maximum rejects
	 * every add.
	 */
	public void add(T object){
		if(getMaximumAllowed() == -1 || getData().size() < getMaximumAllowed()){
			getData().add(object);
		} else {
			throw new IllegalArgumentException("maximum allowed objects of " + getMaximumAllowed() +" reached");
		}
	}
}
