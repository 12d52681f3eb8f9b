/*
 * Immutable record of one OBB file's offset and length, both set once by the constructor.
 */
package com.ralroren.zufflin;

/**
 * An expansion (OBB) file's offset and length.
 */
public class OBBFileInfo {
	public final long offset;
	public final long length;

	public OBBFileInfo(long offset, long length) {
		this.offset = offset;
		this.length = length;
	}
}
