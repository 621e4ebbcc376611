/*
 * Plain data holder for one test question, with one getter and setter per field.
 */
package com.prirora.bean;

import java.util.List;

/**
 * 技能测试的一道题：appendtype 1 为图片、2 为音频，flag 为正确选项的序号。
 */
public class Answer {
	/**
	 * An int that reads 0 until set, which is neither of the two kinds the class comment names.
	 */
	private int appendtype;
	private String append;
	private String que;
	private List<String> ans;
	/**
	 * Also 0 until set.
	 */
	private int flag;

	public int getAppendtype() {
		return appendtype;
	}

	public void setAppendtype(int appendtype) {
		this.appendtype = appendtype;
	}

	public String getAppend() {
		return append;
	}

	public void setAppend(String append) {
		this.append = append;
	}

	public String getQue() {
		return que;
	}

	public void setQue(String que) {
		this.que = que;
	}

	public List<String> getAns() {
		return ans;
	}

	public void setAns(List<String> ans) {
		this.ans = ans;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
