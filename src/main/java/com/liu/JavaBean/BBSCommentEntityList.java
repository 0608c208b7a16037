/*
 * Holds a list of BBSCommentEntity replies on a Serializable BaseEntry subclass, read and replaced
 * through a plain getter and setter.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

//帖子回帖参考值集合
public class BBSCommentEntityList extends BaseEntry implements Serializable {

	private List<BBSCommentEntity> replylist;

	public List<BBSCommentEntity> getReplylist() {
		return replylist;
	}

	public void setReplylist(List<BBSCommentEntity> replylist) {
		this.replylist = replylist;
	}

}
