package com.liu.JavaBean;

import java.io.Serializable;

/**
 * The account as the server returns it on login and register; stored in the preferences under
 * "user" (PreferenceHelper.saveObj), with the avatar's bytes in images.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * status, message and id have no setters; of the read fields, only nickname can be changed
	 * after loading.
	 */
	private String status;
	private String message;
	private String id;
	private String nickname;
	private String imgurl;
	/**
	 * The avatar's bytes are saved with the object under "user", so a large picture enlarges the
	 * stored preference.
	 */
	private byte[] images;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public byte[] getImages() {
		return images;
	}

	public void setImages(byte[] images) {
		this.images = images;
	}
}
