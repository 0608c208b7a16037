package com.liu.JavaBean;

import java.io.Serializable;

/**
 * The score given to one facility type of a node.
 */
public class ScoreBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A score kept as text; parse it before averaging.
	 */
	private String score;
	private String type;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
