/*
 * Completes a pending JavaScript prompt with the text from the dialog's first input. The second
 * and third inputs are ignored, so only that value reaches the page.
 */
package com.app.nghia.webbrowser.ui.listener;

import android.webkit.JsPromptResult;

import com.app.nghia.webbrowser.ui.widget.InputResultCallback;

class PromptInputCallback implements InputResultCallback {
	final ChromeClient chromeClient;
	final JsPromptResult result;

	PromptInputCallback(ChromeClient chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onInputConfirmed(String text, String secondText, String thirdText) {
		result.confirm(text);
	}
}
