/*
 * Static helpers: reading a string saved in the default SharedPreferences, and building a loading
 * dialog with a message.
 */
package com.brarovex.louiswzc.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;

public class Constants {

	/**
	 * 取出保存在SharedPreferences里的值(登录时保存cuid)
	 */
	public static String getMessage(Context context, String key) {
		// A key that was never saved gives the empty string rather than null.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	/**
	 * 加载中对话框
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// The dialog is returned without being shown; the caller decides when to call show().
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		return dialog;
	}
}
