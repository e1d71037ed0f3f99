package com.app.nghia.webbrowser.ui.setting;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.click;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.start;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.browser.BrowserApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BlockSettingsStorageTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    @Test
    public void addedRuleIsListedWhenTheScreenOpensAgain() throws Exception {
        BlockSettings first = start(BlockSettings.class, null);
        click(first, R.id.e1);
        onMain(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.f6)).setText("example.com");
            ((TextView) dialog.findViewById(R.id.f7)).setText("no-images");
            dialog.findViewById(R.id.f3).performClick();
            first.finish();
        });
        // The row is written on the app's serial executor; a task queued after it marks when it is done
        CountDownLatch written = new CountDownLatch(1);
        BrowserApp.getSerialExecutor().execute(written::countDown);
        written.await();
        BlockSettings again = start(BlockSettings.class, null);
        assertEquals("[example.com no-images]", onMain(() -> {
            ListAdapter rows = ((ListView) again.findViewById(R.id.e5)).getAdapter();
            VisitedSite rule = (VisitedSite) rows.getItem(0);
            return "[" + rule.getName() + " " + rule.getUrl() + (rows.getCount() > 1 ? ", ..." : "") + "]";
        }));
    }
}
