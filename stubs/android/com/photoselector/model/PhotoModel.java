/*
 * Replacement for the photo picker library's model (com.photoselector.model), which no registry
 * serves: one picked image, by the path of its file.
 */
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String originalPath;

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}
}
