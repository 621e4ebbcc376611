/*
 * Decrypts every reply with AES.decrypt before passing the plain text to the subclass's
 * onSuccess(String). A reply that does not decrypt goes to onFailure instead. Any dialog that was
 * supplied is cancelled when the request ends.
 */
package com.prirora.http;

import android.app.Dialog;

import com.prirora.util.AES;

import org.kymjs.aframe.http.HttpCallBack;

public abstract class StringCallBack extends HttpCallBack {
	private Dialog dialog;

	public StringCallBack(){}
	public StringCallBack(Dialog dialog){
		this.dialog=dialog;
	}
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onLoading(long count, long current) {
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if(dialog!=null)dialog.cancel();
	}
	@Override
	public void onSuccess(Object t) {
		String body = AES.decrypt(t.toString());
		// A reply that doesn't decrypt is a failed request.
		if(body==null)onFailure(null, 0, t.toString());
		else onSuccess(body);
		if(dialog!=null)dialog.cancel();
	}
	
	/**
	 * Only ever called with decrypted, non-null text.
	 */
	public abstract void onSuccess(String t);

}
