/*
 * Tests how SuggestionAdapter orders its filtered rows. History entries and bookmarks are written
 * to BlockDatabase, the filter runs on the main thread, and the rows are read back as a string of
 * kinds. The expected strings show at most ten rows, with bookmarks before history and their share
 * depending on how much history there is.
 */
package com.app.nghia.webbrowser.model;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static com.app.nghia.webbrowser.BrowserTestSupport.onMain;
import static com.app.nghia.webbrowser.BrowserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.app.nghia.webbrowser.database.BlockDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestionAdapterTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    /** Filters on "site" and returns the rows as "b" (bookmark) and "h" (history) letters. */
    private static String kinds(SuggestionAdapter adapter) throws Exception {
        // Items are cleared first, so waitFor sees the new filter's rows instead of the previous
        // ones.
        adapter.items.clear();
        onMain(() -> adapter.getFilter().filter("site"));
        waitFor(() -> adapter.getCount() > 0);
        StringBuilder kinds = new StringBuilder();
        for (Object item : adapter.items) {
            // Bookmarks are saved with the description "marks", which marks them apart from
            // history rows.
            kinds.append(((SuggestionItem) item).getDescription().equals("marks") ? 'b' : 'h');
        }
        return kinds.toString();
    }

    @Test
    public void bookmarksComeFirstWithinTenRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BlockDatabase database = new BlockDatabase(context);
        SuggestionAdapter adapter = onMain(() -> new SuggestionAdapter(context));
        for (int i = 0; i < 9; i++) {
            database.storeEntry("Site " + i, "https://site" + i + ".example.com/");
        }
        for (int i = 0; i < 2; i++) {
            database.saveBookmark(new SuggestionItem("Site mark " + i, "https://mark" + i + ".example.org/", "marks"));
        }
        // 9 history rows and 2 bookmarks: both bookmarks, then 8 of the 9 history rows, ten in
        // all.
        assertEquals("bbhhhhhhhh", kinds(adapter));
        for (int i = 2; i < 7; i++) {
            database.saveBookmark(new SuggestionItem("Site mark " + i, "https://mark" + i + ".example.org/", "marks"));
        }
        // 7 bookmarks and 9 history rows give 5 of each, still ten rows.
        assertEquals("bbbbbhhhhh", kinds(adapter));
        database.clearHistory();
        database.storeEntry("Site news", "https://news.example.com/");
        // With one history row left, all 7 bookmarks show beside it, eight rows.
        assertEquals("bbbbbbbh", kinds(adapter));
        database.close();
    }
}
