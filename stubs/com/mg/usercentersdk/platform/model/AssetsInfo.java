package com.mg.usercentersdk.platform.model;

/**
 * Stand-in for one asset that the MG user-centre SDK delivers.
 */
public class AssetsInfo {

	private final String id;
	private final String comment;

	public AssetsInfo(String id, String comment) {
		this.id = id;
		this.comment = comment;
	}

	public String getId() { return id; }
	public String getComment() { return comment; }
}
