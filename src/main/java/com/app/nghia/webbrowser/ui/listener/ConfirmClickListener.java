/*
 * Click handler that confirms a pending JavaScript dialog's JsResult, so the page script continues
 * as if the user had accepted it.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.JsResult;

class ConfirmClickListener implements View.OnClickListener {
	final ChromeClient chromeClient;
	final JsResult result;

	ConfirmClickListener(ChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(View view) {
		result.confirm();
	}
}
