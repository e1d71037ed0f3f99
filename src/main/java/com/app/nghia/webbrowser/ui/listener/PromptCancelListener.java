/*
 * Click handler that cancels a pending JavaScript prompt, so the page's prompt call gets no text
 * back.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.view.View;
import android.webkit.JsPromptResult;

class PromptCancelListener implements View.OnClickListener {
	final ChromeClient chromeClient;
	final JsPromptResult result;

	PromptCancelListener(ChromeClient chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(View view) {
		result.cancel();
	}
}
