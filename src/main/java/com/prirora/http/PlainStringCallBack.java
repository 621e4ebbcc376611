/*
 * HTTP callback base that passes replies on as strings and cancels an attached dialog once a reply
 * or failure arrives.
 */
package com.prirora.http;

import android.app.Dialog;

import org.kymjs.aframe.http.HttpCallBack;

public abstract class PlainStringCallBack extends HttpCallBack {
	private Dialog dialog;

	public PlainStringCallBack(){}
	public PlainStringCallBack(Dialog dialog){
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
		// Failure only cancels the dialog. Subclasses override this to report the error.
		if(dialog!=null)dialog.cancel();
	}
	@Override
	public void onSuccess(Object t) {
		// The subclass handler runs first and the dialog is cancelled afterwards.
		onSuccess(t.toString());
		if(dialog!=null)dialog.cancel();
	}
	
	public abstract void onSuccess(String t);

}
