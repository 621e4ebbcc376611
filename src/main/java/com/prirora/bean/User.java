/*
 * Data holder for the local user, with one getter and setter per field. CommonUtil.getUser reads
 * it back from KJDB by taking the first row.
 */
package com.prirora.bean;

/**
 * 用户信息：由服务器回复的 "user" 生成，存于本地 KJDB（每次只存一行）。
 */
public class User {
	/**
	 * This is the value that requests send under "userid", as in the sign and share screens.
	 */
	private String id;
	private String tel;
	private String passwd;
	private String nick;
	private String email;
	private String img;
	private String ctx;
	private String inventcode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCtx() {
		return ctx;
	}

	public void setCtx(String ctx) {
		this.ctx = ctx;
	}

	public String getInventcode() {
		return inventcode;
	}

	public void setInventcode(String inventcode) {
		this.inventcode = inventcode;
	}
}
