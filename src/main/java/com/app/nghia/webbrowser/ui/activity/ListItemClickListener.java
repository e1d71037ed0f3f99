/*
 * Loads the text of the clicked row's suggestion_title view as a URL, calls hidePanel(1), then
 * gives focus back to the current tab's WebView. Any exception, such as a row without that view or
 * a view that is not a TextView, is printed and skips the remaining steps.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final BrowserActivity activity;
    ListItemClickListener(BrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            activity.loadUrl(((TextView) view.findViewById(R.id.suggestion_title)).getText().toString());
            activity.hidePanel(1);
            if (activity.currentTab != null) {
                activity.currentTab.requestWebViewFocus();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
