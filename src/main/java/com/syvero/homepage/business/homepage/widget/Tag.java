/*
 * Serializable holder for one tag: an id and title, background and left/right drawable resource
 * ids, a checked flag, a list position and an attached OpenSearchResponse.DocsBean. Each field has
 * a plain getter and setter that stores or returns the value as given, with no checks.
 */
package com.syvero.homepage.business.homepage.widget;

import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;

import java.io.Serializable;

public class Tag implements Serializable {
	private static final long serialVersionUID = 2684657309332033242L;
	private int backgroundResId;
	private int id;
	private int leftDrawableResId;
	private int rightDrawableResId;
	private String title;
	/**
	 * Serializing a Tag with a non-null db works only if that DocsBean object is itself
	 * serializable; otherwise Java serialization throws NotSerializableException.
	 */
	private OpenSearchResponse.DocsBean db;

	public OpenSearchResponse.DocsBean getDb() {
		return db;
	}

	public void setDb(OpenSearchResponse.DocsBean db) {
		this.db = db;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private int position;
	private boolean isChecked;

	public Tag() {
	}

	/**
	 * Fields not set here keep Java defaults: resource ids and position 0, isChecked false, db
	 * null.
	 */
	public Tag(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getBackgroundResId() {
		return this.backgroundResId;
	}

	public int getId() {
		return this.id;
	}

	public int getLeftDrawableResId() {
		return this.leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return this.rightDrawableResId;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isChecked() {
		return this.isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
