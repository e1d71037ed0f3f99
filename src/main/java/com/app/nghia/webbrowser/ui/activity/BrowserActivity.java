/*
 * Runs the browser screen. onCreate wires every toolbar, menu, URL-bar and find-bar view to the
 * package's listener classes, and the activity then serves as the BrowserCallbacks target that the
 * tabs' web views report to. Tabs live in three parallel lists that openNewTab and onTabClose keep
 * in step. showTab is the one place that swaps the shown container and sets currentTab,
 * currentTabView and currentTabId together. Slow work (building generated pages, writing history,
 * loading bookmarks, adding scripts) runs on BrowserApp's serial executor. Most methods use
 * currentTab directly, so a tab exists from onCreate onward, and closing the last one opens a
 * replacement at once.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.BookmarkEntry;
import com.app.nghia.webbrowser.model.SuggestionAdapter;
import com.app.nghia.webbrowser.model.SuggestionItem;
import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.ui.browser.BrowserApp;
import com.app.nghia.webbrowser.ui.browser.BrowserCallbacks;
import com.app.nghia.webbrowser.ui.listener.BrowserWebView;
import com.app.nghia.webbrowser.ui.listener.TabController;
import com.app.nghia.webbrowser.ui.widget.ActionPopup;
import com.app.nghia.webbrowser.ui.widget.DragTouchListener;
import com.app.nghia.webbrowser.ui.widget.InputDialog;
import com.app.nghia.webbrowser.ui.widget.InputDialogBuilder;
import com.app.nghia.webbrowser.ui.widget.MarkSlidingView;
import com.app.nghia.webbrowser.ui.widget.ProgressAnimator;
import com.app.nghia.webbrowser.ui.widget.RadioPopup;
import com.app.nghia.webbrowser.ui.widget.SimpleDialogBuilder;
import com.app.nghia.webbrowser.ui.widget.snackbar.Snackbar;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.FileUtils;
import com.app.nghia.webbrowser.util.RuleScripts;
import com.app.nghia.webbrowser.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser screen. Each tab is a TabController: its container is shown in the tab frame and its
 * title row sits in the tab list; the tabs, their containers and their ids are kept in parallel
 * lists (same index). Web views report back through BrowserCallbacks, and the package's listeners
 * act on the fields below.
 */
public class BrowserActivity extends Activity implements BrowserCallbacks {
    /** Request code of the file chooser a page opens. */
    private static final int FILE_CHOOSER = 1;
    /** Toolbar colour in night mode. */
    private static final int NIGHT_COLOR = 0xFF212121;
    /** Gravity of the floating menu button in each cell FloatingMenuController stores (0..7). */
    private static final int[] MENU_BUTTON_CELLS = {Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
            Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.LEFT | Gravity.CENTER_VERTICAL,
            Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.TOP | Gravity.LEFT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.RIGHT};

    // Open tabs, with their containers and ids at the same index
    final List<TabController> tabs = new ArrayList<>();
    final List<View> tabViewList = new ArrayList<>();
    /**
     * Ids come from nextTabId and are never reused, so an id still names the same tab after others
     * are inserted or removed; indexOf maps it back to the tab's current position.
     */
    final List<Integer> tabIds = new ArrayList<>();
    // The shown tab and its container, set together in showTab
    TabController currentTab;
    View currentTabView;
    /**
     * nextTabId starts at 1 and only grows; tabItemHeight is one tab row's measured height, taken
     * in toggleTabs before the tab list is scrolled.
     */
    int currentTabId, nextTabId = 1, tabItemHeight, webViewHeight;
    AppPreferences prefs;
    BlockDatabase dataManager;
    final ColorDrawable backgroundDrawable = new ColorDrawable(Color.WHITE);

    View rootLayout, toolbar, sidebar, browserFrame, menuView, urlBarBadge;
    View findBar, tabPanel, bookmarkEditor;
    AutoCompleteTextView urlBar;
    ImageView actionButton, menuButton, swipeTarget;
    ViewGroup tabFrame, tabRows;
    ScrollView tabScroll;
    EditText findField;
    // The find field's theme colours, which it keeps on a light toolbar colour
    ColorStateList findTextColors, findHintColors;
    ProgressAnimator progressAnimator;
    SimpleDialogBuilder bookmarkPopup;

    // 1 while the top toolbar shows; 0 hides it (HideToolbarAction, pull up), and aw/b9 go home
    int toolbarState = 1;
    // No toolbar button is ever held selected here, so their long-press actions always run
    final int selectedIndex = -1;
    // Height gap between window and root layout without the keyboard; -1 until measured
    int initialHeightDiff = -1;
    /**
     * themeColor is the colour the toolbar last animated to and the start of the next animation;
     * touchX and touchY hold the last touch on the page, where the link and image popups open.
     */
    int badgeCount, browserMode, themeColor, touchX, touchY;
    /**
     * qrCodeShown stops onProgressChanged from replacing the action button's image; wide is true
     * in landscape, where the bottom bar stays hidden.
     */
    boolean qrCodeShown, wide;
    // Search URL prefix of the chosen engine: the URL bar shows a search's query instead of its URL
    String searchUrl, offeredClip;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The pending file chooser's callback; at most one is held, and it is answered (a URI array or
     * null) before it is dropped or replaced.
     */
    ValueCallback<Uri[]> fileCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        prefs = AppPreferences.getInstance(this);
        dataManager = new BlockDatabase(this);
        rootLayout = findViewById(R.id.k0);
        toolbar = findViewById(R.id.k1);
        sidebar = findViewById(R.id.km);
        browserFrame = findViewById(R.id.kb);
        menuView = findViewById(R.id.kg);
        urlBar = (AutoCompleteTextView) findViewById(R.id.k2);
        urlBarBadge = findViewById(R.id.k3);
        findBar = findViewById(R.id.k6);
        findField = (EditText) findViewById(R.id.k7);
        // Captured before any setToolbarColor call overwrites them, so a light toolbar colour can
        // put the field's own theme colours back.
        findTextColors = findField.getTextColors();
        findHintColors = findField.getHintTextColors();
        tabPanel = findViewById(R.id.ko);
        tabScroll = (ScrollView) findViewById(R.id.ke);
        tabRows = (ViewGroup) findViewById(R.id.kf);
        tabFrame = (ViewGroup) findViewById(R.id.kc);
        actionButton = (ImageView) findViewById(R.id.b3);
        menuButton = (ImageView) findViewById(R.id.kn);
        swipeTarget = (ImageView) findViewById(R.id.kd);
        progressAnimator = new ProgressAnimator((ProgressBar) findViewById(R.id.k5));
        rootLayout.setBackground(backgroundDrawable);
        themeColor = prefs.getThemeColor();
        browserMode = prefs.getBrowserMode();

        ToolbarClickListener clicks = new ToolbarClickListener(this);
        for (int id : new int[]{R.id.p, R.id.q, R.id.u, R.id.v, R.id.w, R.id.x, R.id.y, R.id.a0, R.id.a1,
                R.id.a2, R.id.a3, R.id.a5, R.id.a7, R.id.a9, R.id.a_, R.id.aa, R.id.ab, R.id.ac, R.id.ad,
                R.id.ae, R.id.af, R.id.ag, R.id.ah, R.id.ai, R.id.aj, R.id.an, R.id.ao, R.id.ap, R.id.ar,
                R.id.as, R.id.at, R.id.aw, R.id.ax, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b9,
                R.id.b_}) {
            // findViewById returns null for an id missing from this layout, which would throw
            // here, so every listed id must exist in activity_browser.
            findViewById(id).setOnClickListener(clicks);
        }
        findViewById(R.id.ar).setOnLongClickListener(new BackLongClickListener(this));
        findViewById(R.id.as).setOnLongClickListener(new ForwardLongClickListener(this));
        findViewById(R.id.at).setOnLongClickListener(new HomeLongClickListener(this));
        findViewById(R.id.aw).setOnLongClickListener(new MainMenuLongClickListener(this));
        // One listener instance serves both the top (ax) and bottom (b_) fifth button.
        PageMenuLongClickListener fifthButton = new PageMenuLongClickListener(this);
        findViewById(R.id.ax).setOnLongClickListener(fifthButton);
        // The bottom twins of the five buttons run the same configured actions (OperationSettings)
        findViewById(R.id.b4).setOnLongClickListener(new BottomBackLongClickListener(this));
        findViewById(R.id.b5).setOnLongClickListener(new BottomForwardLongClickListener(this));
        findViewById(R.id.b6).setOnLongClickListener(new BottomHomeLongClickListener(this));
        findViewById(R.id.b9).setOnLongClickListener(new BottomMainMenuLongClickListener(this));
        findViewById(R.id.b_).setOnLongClickListener(fifthButton);
        findViewById(R.id.kl).setOnClickListener(new DefaultActionClickListener(this));
        findViewById(R.id.k8).setOnClickListener(new FindPreviousClickListener(this));
        findViewById(R.id.k9).setOnClickListener(new FindNextClickListener(this));
        findField.addTextChangedListener(new FindTextWatcher(this));
        findField.setOnKeyListener(new MenuKeyHandler(this));
        menuView.setOnKeyListener(new MenuKeyListener(this));
        urlBar.setAdapter(new SuggestionAdapter(this));
        urlBar.setOnItemClickListener(new ListItemClickListener(this));
        urlBar.setOnKeyListener(new EnterKeyListener(this));
        urlBar.setOnFocusChangeListener(new UrlFocusChangeListener(this));
        urlBar.setOnLongClickListener(new UrlLongClickListener(this));
        ((MarkSlidingView) sidebar).setOnMenuOpenListener(new SwipeActionListener(this));
        // The scaled touch slop is the system distance a finger may move before a touch stops
        // counting as a tap.
        menuButton.setOnTouchListener(new DragTouchListener(menuButton,
                ViewConfiguration.get(this).getScaledTouchSlop(), new FloatingMenuController(this)));
        // A global layout listener fires after every layout pass of the tree, so it sees each
        // resize the keyboard causes.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));

        // Wide screens show the navigation buttons in the top toolbar, others in the bottom bar
        wide = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // k4 is shown only in landscape, matching onKeyboardHidden, which keeps the bottom bar
        // hidden there.
        findViewById(R.id.k4).setVisibility(wide ? View.VISIBLE : View.GONE);
        // Sets the bottom bar and floating menu button for the current orientation before any
        // keyboard change arrives.
        onKeyboardHidden();
        // Places the floating button from the stored cell; the preference must be 0..7 or the
        // array lookup throws.
        onMenuButtonSettled();
        applyFullScreen();
        ((TextView) findViewById(R.id.a4)).setText(prefs.isAdBlockEnabled() ? R.string.cn
                : prefs.isJavaScriptEnabled() ? R.string.cp : R.string.co);
        // The first tab opens on the launching intent's data, or the home page when getDataString
        // is null; with currentTab still null, indexOf gives -1 and the tab lands at index 0.
        openNewTab(true, getIntent().getDataString());
        // FileUtils.getBookmarkFile would create the legacy file, so only its presence is checked
        if (FileUtils.hasFile(this, "bookmarks.dat")) {
            BrowserApp.getSerialExecutor().execute(new LoadBookmarksRunnable(this));
        }
        // Offered on every start while the prompt preference stays on and the browser is not
        // already in the alternate mode; PromptDismissListener receives the dismissal.
        if (prefs.isPromptEnabled() && browserMode != BrowserConfig.ALTERNATE_MODE) {
            new Snackbar(this, getString(R.string.lm), getString(R.string.ln),
                    new ModeSwitchClickListener(this), new PromptDismissListener(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without data leave the tabs alone; a URL opens in a new foreground tab right
        // after the shown one.
        if (intent.getDataString() != null) {
            openNewTab(true, intent.getDataString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the shown tab is resumed; the others stay paused, because openNewTab and showTab
        // pause every tab that is not on screen.
        currentTab.onResume();
        currentTab.resumeTimers();
        // Settings may have changed meanwhile
        applyPreferences();
        applySearchEngine();
        refreshToolbar();
        RuleScripts.checkRules(this);
    }

    @Override
    protected void onPause() {
        currentTab.onPause();
        currentTab.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Every tab's web views are destroyed, not only the shown tab's, and the database is
        // closed after them.
        for (TabController tab : tabs) {
            tab.destroyAllWebViews();
        }
        dataManager.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes layers from the top down: full-screen video, find bar, menu panel, tab list,
        // then page history. Only when none applies does the default handling finish the activity.
        if (customView != null) {
            hideCustomView();
        } else if (findBar.getVisibility() == View.VISIBLE) {
            // Routed through onMenuItemClick with the find bar's close view (ka), so the field,
            // the bar and the highlights are cleared the same way a tap clears them.
            onMenuItemClick(findViewById(R.id.ka));
        } else if (menuView.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else if (tabPanel.getVisibility() == View.VISIBLE) {
            toggleTabs();
        } else if (currentTab.canGoBack()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the menu panel and is consumed; every other key keeps its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, or a result that arrives after fileCallback was cleared, falls
        // through to the default handling.
        if (requestCode == FILE_CHOOSER && fileCallback != null) {
            // The picked file; FileChooserParams.parseResult needs the web view's provider
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            // The page gets null when the chooser was cancelled or returned no data, and otherwise
            // a one-element array; only data.getData() is read.
            fileCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            // Cleared so that the same callback is never answered twice.
            fileCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Menu entries and buttons that no ToolbarClickListener id covers (android:onClick of the
     * layout): add a bookmark, add a shortcut, find in page, the search engine.
     */
    public void onMenuItemClick(View v) {
        // The menu closes before any entry runs, including the find bar's close (ka), which back
        // also sends here.
        hideMenu();
        switch (v.getId()) {
            case R.id.kh:
                // Kept in bookmarkEditor because getBookmark reads its fields later, when
                // AddBookmarkClickListener fires. Inflating with the content view as parent but
                // attach false gives the view that parent's layout params without adding it.
                bookmarkEditor = getLayoutInflater().inflate(R.layout.k0,
                        (ViewGroup) findViewById(android.R.id.content), false);
                ((TextView) bookmarkEditor.findViewById(R.id.kp)).setText(currentTab.getTitle());
                ((TextView) bookmarkEditor.findViewById(R.id.kq)).setText(currentTab.getCurrentUrl());
                bookmarkEditor.findViewById(R.id.ks).setOnClickListener(new AddBookmarkClickListener(this));
                bookmarkPopup = new SimpleDialogBuilder(this).create()
                        .setCustomView(bookmarkEditor, DisplayUtils.dpToPx(this, 16));
                bookmarkPopup.show();
                break;
            case R.id.ki:
                // The shortcut dialog is prefilled with the page's title and address;
                // CreateShortcutCallback gets the edited pair, and the negative button only closes
                // the dialog.
                new InputDialogBuilder(this).create().setTitle(getString(R.string.kh))
                        .setFirstInput(getString(R.string.iu), currentTab.getTitle())
                        .setSecondInput(getString(R.string.iv), currentTab.getCurrentUrl())
                        .setPositiveButton(getString(R.string.u), new CreateShortcutCallback(this))
                        .setNegativeButton(getString(R.string.t), null).show();
                break;
            case R.id.kj:
                findBar.setVisibility(View.VISIBLE);
                findField.requestFocus();
                break;
            case R.id.ka:
                findField.setText("");
                findBar.setVisibility(View.GONE);
                // Clearing the text first also sets off FindTextWatcher with an empty query;
                // clearMatches then removes the highlights from the page.
                currentTab.getCurrentWebView().clearMatches();
                break;
            case R.id.kk:
                // The engine preference is 1-based and the radio list 0-based, hence the -1:
                // engine 1 marks the first entry.
                new RadioPopup(this).build().setItemsFromResource(R.array.m,
                        prefs.getSearchEngine() - 1, new MenuSearchEngineListener(this)).showAnchored(toolbar);
                break;
            default:
                break;
        }
    }

    /** The bookmark the fields of the bookmark popup describe (title, address, folder). */
    SuggestionItem getBookmark() {
        // Reads the popup's three fields as they stand when called. It needs case kh to have
        // inflated bookmarkEditor first; before that the field is null.
        return new SuggestionItem(((TextView) bookmarkEditor.findViewById(R.id.kp)).getText().toString(),
                ((TextView) bookmarkEditor.findViewById(R.id.kq)).getText().toString(),
                ((TextView) bookmarkEditor.findViewById(R.id.kr)).getText().toString());
    }

    // Tabs

    /** Opens a tab on url (null: the home page) after the shown one, showing it if foreground. */
    TabController openNewTab(boolean foreground, String url) {
        TabController tab = new TabController(this, url);
        // The row's id is what onTabClick, onTabLongClick and onTabClose later look up in tabIds.
        tab.titleBar.setTabId(nextTabId);
        // The new tab goes right after the shown one. Example: with tabs A, B, C and B shown, it
        // is inserted at 2, giving A, B, new, C; with no shown tab, -1 + 1 puts it at 0.
        int index = tabs.indexOf(currentTab) + 1;
        tabs.add(index, tab);
        tabViewList.add(index, tab.getContainer());
        // The same index is used in all three lists and in the row container, which keeps them
        // aligned; nextTabId++ hands out the id and then advances it.
        tabIds.add(index, nextTabId++);
        tabRows.addView(tab.getTitleView(), index);
        if (foreground || currentTab == null) {
            showTab(tab);
        } else {
            // A tab opened in the background is paused straight away, so it does not run while
            // hidden.
            tab.onPause();
        }
        updateBadge();
        return tab;
    }

    /** Shows tab in the tab frame as the current tab. */
    void showTab(TabController tab) {
        if (currentTab != null) {
            // The outgoing tab is paused; showing the already current tab pauses it and then
            // resumes it below.
            currentTab.onPause();
        }
        currentTab = tab;
        currentTabView = tab.getContainer();
        // tab must already be in tabs, or indexOf gives -1 and tabIds.get throws.
        currentTabId = tabIds.get(tabs.indexOf(tab));
        // The frame only ever holds the shown tab's container.
        tabFrame.removeAllViews();
        tabFrame.addView(currentTabView);
        tab.onResume();
        tab.show();
        // Posted, so the web view height is worked out after the new container has been laid out.
        tabFrame.post(new WebViewHeightRunnable(this, this));
    }

    void updateBadge() {
        // The badge counts tabs only when there are two or more: one tab gives 0 and no badge,
        // three tabs give 3. It is also hidden while the URL bar has focus.
        badgeCount = tabs.size() > 1 ? tabs.size() : 0;
        ((TextView) urlBarBadge).setText(String.valueOf(badgeCount));
        urlBarBadge.setVisibility(badgeCount > 0 && !urlBar.hasFocus() ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the tab list, scrolled to the current tab. */
    void toggleTabs() {
        if (tabPanel.getVisibility() == View.VISIBLE) {
            tabPanel.setVisibility(View.GONE);
            return;
        }
        hideMenu();
        tabPanel.setVisibility(View.VISIBLE);
        // Rows not laid out yet have no height, so one is measured
        currentTab.getTitleView().measure(0, 0);
        tabItemHeight = currentTab.getTitleView().getMeasuredHeight();
        tabScroll.post(new ScrollToTabRunnable(this, tabs.indexOf(currentTab), tabScroll));
    }

    @Override
    public void onTabClick(int tabId) {
        // Maps the row's id back to its current position, switches to that tab and closes the
        // list.
        showTab(tabs.get(tabIds.indexOf(tabId)));
        tabPanel.setVisibility(View.GONE);
    }

    /** Long-pressing a tab row offers to bookmark its page. */
    @Override
    public void onTabLongClick(int tabId) {
        // The dialog is prefilled with the tab's address, its title and an empty folder;
        // BookmarkSaveCallback receives what the user confirms.
        TabController tab = tabs.get(tabIds.indexOf(tabId));
        pageDialog(R.string.kg, tab.getCurrentUrl(), tab.getTitle(), "")
                .setPositiveButton(getString(R.string.u), new BookmarkSaveCallback(this)).show();
    }

    /** Closes the tab (the snackbar's undo opens its page again); a new tab replaces the last one. */
    @Override
    public void onTabClose(int tabId) {
        int index = tabIds.indexOf(tabId);
        // An id that is no longer in tabIds, such as a second close of the same tab, is ignored.
        if (index < 0) {
            return;
        }
        TabController tab = tabs.remove(index);
        tabViewList.remove(index);
        tabIds.remove(index);
        tabRows.removeView(tab.getTitleView());
        if (tab == currentTab) {
            if (tabs.isEmpty()) {
                // currentTab is nulled first, so openNewTab puts the replacement at index 0 and
                // shows it.
                currentTab = null;
                openNewTab(true, null);
            } else {
                // The left neighbour takes over. Closing index 2 shows the tab now at 1; closing
                // index 0 shows the new first tab.
                showTab(tabs.get(Math.max(index - 1, 0)));
            }
        }
        // Read before the web views are destroyed, so the undo snackbar can reopen the address.
        String url = tab.getCurrentUrl();
        tab.destroyAllWebViews();
        updateBadge();
        new Snackbar(this, getString(R.string.lg), getString(R.string.lh),
                new OpenUrlClickListener(this, url), null);
    }

    @Override
    public void newTab() {
        openNewTab(true, null);
    }

    @Override
    public void closeTab() {
        // Takes the same path as closing the shown tab's row, because currentTabId always belongs
        // to the shown tab.
        onTabClose(currentTabId);
    }

    @Override
    public void setTabIndex(int index) {
        // index is a position in tabs; a value out of range throws.
        showTab(tabs.get(index));
    }

    /** Opens the urls in background tabs (a bookmark folder). */
    void openUrls(String[] urls) {
        for (String url : urls) {
            // Each url is inserted right after the shown tab, so later ones land before earlier
            // ones: for a, b, c the order after the current tab becomes c, b, a.
            openNewTab(false, url);
        }
    }

    static void openInNewTab(BrowserActivity activity, String url) {
        activity.openNewTab(true, url);
    }

    // Loading and navigation

    /** Loads typed text or a link in the current tab: an address as is, other text as a search. */
    @Override
    public void loadUrl(String url) {
        currentTab.loadUrl(url);
    }

    static void openUrlInPage(BrowserActivity activity, String url) {
        activity.loadUrl(url);
    }

    static void searchInput(BrowserActivity activity, String text) {
        // Mode 1 hides the keyboard, the text is loaded, and focus then moves to the page so the
        // URL bar stops editing.
        activity.setUrlBarMode(1);
        activity.loadUrl(text);
        activity.currentTab.requestWebViewFocus();
    }

    @Override
    public void openUrlWithTitle(String url, String title) {
        loadUrl(url);
    }

    @Override
    public void showHistoryItem(BookmarkEntry item) {
        loadUrl(item.getUrl());
    }

    @Override
    public void goBack() {
        currentTab.goBack();
    }

    @Override
    public void goForward() {
        currentTab.goForward();
    }

    /** Shows the home page in the current tab, as a new tab does. */
    void navigateHome() {
        String home = prefs.getHomePage();
        // Home values starting with about:home or about:links build generated page 1,
        // about:bookmarks builds the top-level bookmark page, and anything else loads as an
        // address.
        if (home.startsWith("about:home") || home.startsWith("about:links")) {
            showPage(currentTab.getCurrentWebView(), 1);
        } else if (home.startsWith("about:bookmarks")) {
            showBookmarkPage(currentTab.getCurrentWebView(), null, false);
        } else {
            currentTab.loadUrl(home);
        }
    }

    @Override
    public void stopLoading() {
        currentTab.stopLoading();
    }

    /** Reloads the page; the toolbar views reader mode hid come back with it. */
    @Override
    public void reload() {
        refreshToolbar();
        currentTab.reloadPage();
    }

    boolean isOnline() {
        // UrlUtils.getNetworkType returns 0 when there is no connection, so any other value counts
        // as online.
        return UrlUtils.getNetworkType(this) != 0;
    }

    void exitBrowser() {
        finish();
    }

    // Generated pages (page codes of TabController.handleSpecialScheme)

    /** Builds the page of code in the background; FetchResultRunnable loads it (into view if given). */
    @Override
    public void showPage(BrowserWebView view, int code) {
        // On the serial executor, page builds run one at a time in request order, after any tasks
        // already queued, such as history writes.
        BrowserApp.getSerialExecutor().execute(new FetchDataRunnable(this, code, view));
    }

    /** Builds the bookmark page of folder (null: top level); LoadPageResultRunnable loads it. */
    @Override
    public void showBookmarkPage(WebView view, String folder, boolean inCurrentTab) {
        // inCurrentTab travels with the task to LoadPageResultRunnable, which decides where the
        // built page loads.
        BrowserApp.getSerialExecutor().execute(new LoadPageRunnable(this, folder, inCurrentTab, view));
    }

    @Override
    public void showBookmarks() {
        // Code 2 is also the code isSpecialPage uses to recognise the bookmark page in
        // onWebViewLongClick; a null view leaves the choice of target to FetchResultRunnable.
        showPage(null, 2);
    }

    @Override
    public void clearHistory() {
        dataManager.clearHistory();
        // Passes code 3, the code isSpecialPage uses for the history page, where refreshBookmarks
        // passes the bookmark page's 2.
        prefs.applyChanges(3);
    }

    @Override
    public void onPageFinished(WebView view) {
        // Pages that finish loading in background tabs do not touch the URL bar.
        if (view == currentTab.getCurrentWebView()) {
            refresh();
        }
    }

    /** Records every visited web page in the history. */
    @Override
    public void onTitleReceived(String title, String url) {
        // Only addresses that UrlUtils.isHttpUrl accepts are stored, so generated pages never
        // enter history; the write runs on the serial executor.
        if (UrlUtils.isHttpUrl(url)) {
            BrowserApp.getSerialExecutor().execute(new StoreEntryRunnable(this, title, url));
        }
    }

    @Override
    public void onTitleUpdate() {
        refresh();
    }

    /** Called from any thread: the generated bookmark page is rebuilt when next shown. */
    void refreshBookmarks() {
        prefs.applyChanges(2);
    }

    @Override
    public void addScript(BookmarkEntry script) {
        BrowserApp.getSerialExecutor().execute(new AddItemRunnable(this, script));
    }

    // URL bar and toolbars

    /** Shows the current tab's title (as hint), favicon and load state in the URL bar. */
    @Override
    public void refresh() {
        // The title goes in as a hint, so it shows only while the bar's text is empty.
        urlBar.setHint(currentTab.getTitle());
        getToolbarIcon().setImageBitmap(currentTab.getFavicon());
        // Re-applies the current tab's progress, so after a tab switch the progress bar, tab row
        // and action button match the new page.
        onProgressChanged(currentTab.getProgress());
    }

    /** The progress bar, the tab row and the stop/reload button follow the current page's load. */
    @Override
    public void onProgressChanged(int progress) {
        progressAnimator.updateProgress(progress);
        currentTab.setTitleProgress(progress);
        // While the URL bar is edited or a QR code is shown, the action button keeps its image;
        // otherwise it shows a2 below 100 and ap at 100.
        if (!urlBar.hasFocus() && !qrCodeShown) {
            actionButton.setImageResource(progress < 100 ? R.drawable.a2 : R.drawable.ap);
        }
    }

    /** 0 when the URL bar is being edited (keyboard up, a copied link offered), 1 when done. */
    void setUrlBarMode(int mode) {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mode == 1) {
            // Only mode 1 counts as done and just hides the keyboard; any other value is treated
            // as editing.
            keyboard.hideSoftInputFromWindow(urlBar.getWindowToken(), 0);
            return;
        }
        keyboard.showSoftInput(urlBar, 0);
        String clip = DialogUtils.getClipboardText(this);
        // A copied link is offered once per distinct text, and never when it is the page already
        // shown. offeredClip remembers the last offer, so focusing the bar again does not repeat
        // the snackbar.
        if (UrlUtils.isHttpUrl(clip) && !clip.equals(offeredClip)
                && !clip.equals(currentTab.getCurrentUrl())) {
            offeredClip = clip;
            new Snackbar(this, clip, getString(R.string.ll), new UrlClickListener(this, clip), null);
        }
    }

    /** While the URL is edited the tab and menu buttons make room for it. */
    void updateUrlBarLayout() {
        // Both buttons are hidden while the bar has focus and shown again once it loses focus.
        int shown = urlBar.hasFocus() ? View.GONE : View.VISIBLE;
        findViewById(R.id.a9).setVisibility(shown);
        findViewById(R.id.q).setVisibility(shown);
    }

    void focusUrlBar() {
        // The toolbar is shown first, because a view that is GONE cannot take focus.
        setToolbarState(1);
        urlBar.requestFocus();
    }

    void setToolbarState(int state) {
        toolbarState = state;
        // Only 0 hides the toolbar; any other value shows it. The web view height is recalculated
        // after the change has been laid out.
        toolbar.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        tabFrame.post(new WebViewHeightRunnable(this, this));
    }

    /** The whole screen. */
    View getRootView() {
        return rootLayout;
    }

    /** The frame that shows the current tab, with the menu panel over it. */
    View getBrowserFrame() {
        return browserFrame;
    }

    /** Hides a panel: 1 is the URL bar's suggestion list, the one ListItemClickListener closes. */
    void hidePanel(int which) {
        if (which == 1) {
            // Any other value does nothing.
            urlBar.dismissDropDown();
        }
    }

    /** Re-applies the toolbar's look: the night colour, and the views reader mode hides. */
    void refreshToolbar() {
        // Runs the colour animation again, from themeColor to the page colour, which also picks up
        // a night-mode change.
        setToolbarColor(currentTab.getWebColor());
        int shown = prefs.isReaderMode() ? View.GONE : View.VISIBLE;
        View urlRow = toolbar.findViewById(R.id.b7), buttons = sidebar.findViewById(R.id.au);
        // DisplayUtils.hideView collapsed their height
        urlRow.getLayoutParams().height = DisplayUtils.dpToPx(this, 48);
        buttons.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        urlRow.setVisibility(shown);
        buttons.setVisibility(shown);
    }

    void applySearchEngine() {
        // Read again on every resume, because the engine can be changed in settings.
        searchUrl = UrlUtils.getDefaultSearchUrl(this);
    }

    void showCustomSearchDialog() {
        // Edits the custom search URL in a two-line field prefilled from prefs; SearchUrlCallback
        // receives the result.
        new InputDialog(this).build().setInputText(getString(R.string.b4), prefs.getSearchUrl())
                .setInputLines(2).setConfirmListener(getString(R.string.u), new SearchUrlCallback(this))
                .showAnchored(toolbar);
    }

    /** Web view settings of every tab follow the preferences (JavaScript, desktop mode ...). */
    void applyPreferences() {
        for (TabController tab : tabs) {
            // Only each tab's current web view gets the settings.
            tab.applySettings(tab.getCurrentWebView(), this);
        }
    }

    void applyFullScreen() {
        if (prefs.isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Animates the toolbar and window to the page colour, or to the night colour in night mode. */
    @Override
    public void setToolbarColor(int color) {
        int to = prefs.isNightMode() ? NIGHT_COLOR : color;
        // Starts from the colour last applied. themeColor is updated before the animation runs, so
        // the next call starts from this target even while this animation is still running.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), themeColor, to);
        // The listener is told whether the start colour and the end colour are dark, each worked
        // out with DisplayUtils.isLightColor.
        animator.addUpdateListener(new ThemeAnimatorUpdateListener(this,
                !DisplayUtils.isLightColor(themeColor), !DisplayUtils.isLightColor(to)));
        themeColor = to;
        animator.start();
        // The toolbar's and the find bar's text stay readable on its colour, as on the settings title bars
        boolean light = DisplayUtils.isLightColor(to);
        // Dark grey text on light colours, white text on dark ones.
        int text = light ? 0xFF424242 : Color.WHITE;
        for (TextView view : new TextView[]{findViewById(R.id.a9), findViewById(R.id.q), urlBar,
                findViewById(R.id.k8), findViewById(R.id.k9), findViewById(R.id.ka)}) {
            view.setTextColor(text);
            view.setHintTextColor(text);
        }
        // On a light colour the field gets its saved theme colours back; on a dark one it gets
        // white text and a 0x99-alpha white hint, about 60% opaque.
        findField.setTextColor(light ? findTextColors : ColorStateList.valueOf(Color.WHITE));
        findField.setHintTextColor(light ? findHintColors : ColorStateList.valueOf(0x99FFFFFF));
    }

    @Override
    public ImageView getToolbarIcon() {
        // Looked up on each call rather than kept in a field.
        return (ImageView) findViewById(R.id.b2);
    }

    @Override
    public boolean isFullscreen() {
        return prefs.isFullScreen();
    }

    @Override
    public boolean isIncognito() {
        return prefs.isPrivacyMode();
    }

    // Menu panel (pages 0, 3 and 4), gestures and the floating menu button

    void toggleMenu() {
        if (menuView.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else {
            // Opens the panel page tagged 0.
            openPanel(this, 0);
        }
    }

    void hideMenu() {
        menuView.setVisibility(View.GONE);
    }

    /** Shows the menu panel on the page tagged page. */
    static void openPanel(BrowserActivity activity, int page) {
        ViewGroup pages = (ViewGroup) activity.menuView;
        // Each child is matched by its string tag. For page 3 the child tagged "3" shows and all
        // others hide; a page number that no child carries leaves the panel empty.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View child = pages.getChildAt(i);
            child.setVisibility(String.valueOf(page).equals(child.getTag()) ? View.VISIBLE : View.GONE);
        }
        // The tab list closes, so the two panels are never open together.
        activity.tabPanel.setVisibility(View.GONE);
        // DisplayUtils.hideView (URL bar focus) leaves it collapsed
        activity.menuView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.menuView.setVisibility(View.VISIBLE);
        // Focus lets MenuKeyListener receive key presses while the panel is open.
        activity.menuView.requestFocus();
    }

    /**
     * Runs a configured gesture action: 0..6 are the entries of R.array.h (none, refresh, back,
     * forward, home, new tab, menu); the floating menu button's flicks add 12 back, 13 forward
     * and 15 find in page (its down flick, 1, shows the refresh icon).
     */
    void handleAction(int action) {
        switch (action) {
            case 1:
                reload();
                break;
            case 2:
            case 12:
                goBack();
                break;
            case 3:
            case 13:
                goForward();
                break;
            case 4:
                navigateHome();
                break;
            case 5:
                newTab();
                break;
            case 6:
                toggleMenu();
                break;
            // Find in page goes through onMenuItemClick's kj case, which also closes the menu; 0
            // and any other unlisted code fall to default and do nothing.
            case 15:
                onMenuItemClick(findViewById(R.id.kj));
                break;
            default:
                break;
        }
    }

    /** Places the floating menu button in the cell FloatingMenuController stored. */
    void onMenuButtonSettled() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuButton.getLayoutParams();
        // Example: position 3 puts the button at the right edge, centred vertically; a value
        // outside 0..7 throws.
        params.gravity = MENU_BUTTON_CELLS[prefs.getMenuButtonPosition()];
        int margin = getResources().getDimensionPixelSize(R.dimen.c);
        // The same margin on every side keeps a corner cell off both of its edges.
        params.setMargins(margin, margin, margin, margin);
        menuButton.setLayoutParams(params);
    }

    void onMenuButtonTapped() {
        toggleMenu();
    }

    /** Pulling the page up hides the top toolbar when the toolbar hides automatically. */
    @Override
    public void onPullUp() {
        // Hides only when auto-hide is on and no-hide is off; onPullDown always shows the toolbar
        // again.
        if (prefs.isAutoEnabled() && !prefs.isNoHideEnabled()) {
            setToolbarState(0);
        }
    }

    @Override
    public void onPullDown() {
        setToolbarState(1);
    }

    @Override
    public boolean isSwipeEnabled() {
        // Swipes are off while the menu panel or the tab list is open.
        return menuView.getVisibility() != View.VISIBLE && tabPanel.getVisibility() != View.VISIBLE;
    }

    @Override
    public View getSwipeTarget() {
        return swipeTarget;
    }

    /** A touch on the page closes the menu; its point places the long-press menu. */
    @Override
    public void onTouchStart(int x, int y) {
        // Stored before the menu closes; the link and image popups open at this point.
        touchX = x;
        touchY = y;
        hideMenu();
    }

    /** The web view's own long click (onWebViewLongClick) shows the menu for what was pressed. */
    @Override
    public void onLongPress() {
    }

    /** The keyboard takes the room of the bottom bar and the floating menu button. */
    void onKeyboardShown() {
        sidebar.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
    }

    void onKeyboardHidden() {
        // In landscape the bottom bar stays hidden even without the keyboard, because its buttons
        // sit in the top toolbar there.
        sidebar.setVisibility(wide ? View.GONE : View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);
    }

    // Long press on a page, page tools, sharing

    /**
     * Offers what fits the pressed element: on the bookmark page a bookmark's editor or a
     * folder's bookmarks, on the history page the entry's editor, elsewhere the actions on the
     * link or image; phone numbers, mail and places open in another app.
     */
    @Override
    public boolean onWebViewLongClick() {
        // The hit test describes the last press on the page; its extra is the link, image address,
        // number, mail address or place, depending on the type.
        WebView.HitTestResult hit = currentTab.getCurrentWebView().getHitTestResult();
        String url = hit.getExtra();
        String page = currentTab.getCurrentUrl();
        if (url == null) {
            // No extra, as on plain text, means there is nothing to offer; returning false leaves
            // the press to the web view.
            return false;
        }
        switch (hit.getType()) {
            case WebView.HitTestResult.PHONE_TYPE:
            case WebView.HitTestResult.EMAIL_TYPE:
            case WebView.HitTestResult.GEO_TYPE:
                // The pressed text is escaped after the scheme. Example: the number 555 1234
                // becomes tel:555%201234, because Uri.encode escapes the space.
                String scheme = hit.getType() == WebView.HitTestResult.PHONE_TYPE ? "tel:"
                        : hit.getType() == WebView.HitTestResult.EMAIL_TYPE ? "mailto:" : "geo:0,0?q=";
                new Snackbar(this, url, getString(R.string.u0),
                        new ExternalOpenClickListener(this, scheme + Uri.encode(url)), null);
                return true;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                // Page codes 2 and 3 are the bookmark and history pages, so links there edit
                // entries instead of opening the link menu.
                if (UrlUtils.isSpecialPage(this, page, 2)) {
                    editBookmark(url);
                } else if (UrlUtils.isSpecialPage(this, page, 3)) {
                    pageDialog(R.string.k, url, null, "").setPositiveButton(getString(R.string.u),
                            new HistoryEditCallback(this)).show();
                } else {
                    new ActionPopup(this).build()
                            .addItem(getString(R.string.l0), new OpenLinkAction(this, url))
                            .addItem(getString(R.string.l1), new OpenInNewTabAction(this, url))
                            .addItem(getString(R.string.l2), new OpenInBackgroundAction(this, url))
                            .addItem(getString(R.string.l3), new CopyLinkAddressAction(this, url))
                            .addItem(getString(R.string.fl), new CopyLinkAction(this, url))
                            .addItem(getString(R.string.kq), new ShareLinkAction(this, url))
                            .addItem(getString(R.string.l4), new DownloadAction(this, url))
                            .addItem(getString(R.string.p4), new ShowDownloadsAction(this, url))
                            .addItem(getString(R.string.l5), new AddBookmarkAction(this, url))
                            .addItem(getString(R.string.l6), new BlockUrlAction(this, url))
                            .addItem(getString(R.string.ij), new PageInfoAction(this, url))
                            .setOutsideTouchable(true).showAtOffset(toolbar, touchX, touchY);
                }
                return true;
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // For a linked image (SRC_IMAGE_ANCHOR_TYPE) the extra is the image's own address,
                // not the link's, so every entry acts on the image.
                new ActionPopup(this).build()
                        .addItem(getString(R.string.l7), new OpenImageAction(this, url))
                        .addItem(getString(R.string.l8), new OpenImageInNewTabAction(this, url))
                        .addItem(getString(R.string.l9), new DownloadImageAction(this, url))
                        .addItem(getString(R.string.la), new ImageSearchAction(this, url))
                        .addItem(getString(R.string.lb), new CopyImageAddressAction(this, url))
                        .addItem(getString(R.string.kq), new ShareLinkAction(this, url))
                        .addItem(getString(R.string.l5), new SaveBookmarkAction(this, url))
                        .addItem(getString(R.string.l6), new BlockUrlAction(this, url))
                        .addItem(getString(R.string.ij), new PageInfoAction(this, url))
                        .setOutsideTouchable(true).showAtOffset(toolbar, touchX, touchY);
                return true;
            default:
                return false;
        }
    }

    /** A folder link offers to open the folder's bookmarks; a bookmark opens its editor. */
    private void editBookmark(String url) {
        if (url.startsWith("folder://")) {
            List<String> urls = new ArrayList<>();
            for (SuggestionItem item : dataManager.loadBookmarks(Uri.decode(url.substring(9)))) {
                urls.add(item.getUrl());
            }
            // The snackbar's action opens all of the folder's bookmarks, which
            // MultiItemClickListener receives as an array.
            new Snackbar(this, Uri.decode(url.substring(9)), getString(R.string.li),
                    new MultiItemClickListener(this, urls.toArray(new String[0])), null);
            return;
        }
        // Fallback when no stored bookmark matches exactly: the URL serves as the title and the
        // folder is empty.
        SuggestionItem bookmark = new SuggestionItem(url, url, "");
        // The search can return bookmarks that merely contain the URL, so only an exact match is
        // taken; with several matches the last one wins.
        for (SuggestionItem item : dataManager.findBookmarksContaining(url)) {
            if (url.equals(item.getUrl())) {
                bookmark = item;
            }
        }
        pageDialog(R.string.k, url, bookmark.getTitle(), bookmark.getDescription())
                .setPositiveButton(getString(R.string.u), new BookmarkEditCallback(this, bookmark))
                .setNeutralButton(getString(R.string.h), new DeleteBookmarkClickListener(this, url)).show();
    }

    /**
     * An address, title and bookmark-folder dialog (the InputResultCallbacks get them in this order);
     * a null title shows no title field (a history entry keeps its stored title).
     */
    private InputDialogBuilder pageDialog(int title, String url, String pageTitle, String folder) {
        InputDialogBuilder dialog = new InputDialogBuilder(this).create().setTitle(getString(title))
                .setFirstInput(getString(R.string.iv), url);
        if (pageTitle != null) {
            dialog.setSecondInput(getString(R.string.iu), pageTitle);
        }
        // The folder field offers every stored folder as a choice, with folder as its initial
        // value.
        return dialog.setDropDownInput(getString(R.string.lj), folder,
                        dataManager.loadFolders().toArray(new String[0]))
                .setNegativeButton(getString(R.string.t), null);
    }

    /** Tools for the current page and the browsing data. */
    void openPageTools() {
        String url = currentTab.getCurrentUrl();
        new ActionPopup(this).build()
                .addItem(getString(R.string.lo), new LoadUrlAction(this, DialogUtils.getClipboardText(this)))
                .addItem(getString(R.string.lf), new DuplicateTabAction(this, url))
                .addItem(getString(R.string.le), new HideToolbarAction(this))
                .addItem(getString(R.string.lc), new RemoveFromHistoryAction(this, url))
                .addItem(getString(R.string.ld), new ClearPageLogAction(this))
                .addItem(getString(R.string.i), new ClearHistoryAction(this))
                .setOutsideTouchable(true).showAtOffset(toolbar, toolbar.getWidth(), 0);
    }

    void shareCurrentPage(String title, String url) {
        // A plain-text send with the title as subject and the URL as body; the chooser asks the
        // user to pick an app each time.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(share, getString(R.string.kq)));
    }

    static void shareUrl(BrowserActivity activity, String url) {
        // With no title, the subject extra is null.
        activity.shareCurrentPage(null, url);
    }

    // What pages ask for: windows, full screen video, files, screenshots

    /** A page's new window: a new tab whose web view goes back through the message. */
    @Override
    public void onCreateWindow(boolean isUserGesture, Message resultMsg) {
        // The new tab opens on an empty address and is shown. Its web view goes into the page's
        // WebViewTransport, and sendToTarget hands it back to the opener.
        WebView view = openNewTab(true, "").getCurrentWebView();
        view.setTag("NewWindow");
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(view);
        resultMsg.sendToTarget();
    }

    @Override
    public void attachWebView(WebView webView) {
        // Replaces whatever the tab frame showed, including the current tab's container.
        tabFrame.removeAllViews();
        tabFrame.addView(webView);
    }

    @Override
    public View getCurrentView() {
        return currentTab.getCurrentWebView();
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation,
                                 WebChromeClient.CustomViewCallback callback) {
        // A second full-screen request while one is showing is refused at once by telling its
        // callback the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        view.setBackgroundColor(Color.BLACK);
        ((ViewGroup) rootLayout).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // When the custom view is a frame whose focused child is a VideoView, that video's errors
        // and completion go to MediaPlayerListener.
        if (view instanceof FrameLayout && ((FrameLayout) view).getFocusedChild() instanceof VideoView) {
            VideoView video = (VideoView) ((FrameLayout) view).getFocusedChild();
            MediaPlayerListener listener = new MediaPlayerListener(this, this);
            video.setOnErrorListener(listener);
            video.setOnCompletionListener(listener);
        }
        // Applies the page's requested orientation; hideCustomView resets it to unspecified.
        setRequestedOrientation(requestedOrientation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) rootLayout).removeView(customView);
        customView = null;
        // customView is cleared before the callback runs, so an onShowCustomView triggered from
        // the callback is accepted.
        customViewCallback.onCustomViewHidden();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Full screen goes back to the user's preference rather than simply being cleared.
        applyFullScreen();
    }

    @Override
    public Bitmap getDefaultPoster() {
        // A 1x1 ARGB bitmap, which starts fully transparent, is used as the video poster.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public View getLoadingView() {
        return new ProgressBar(this);
    }

    @Override
    public void onShowFileChooser(ValueCallback filePathCallback,
                                  WebChromeClient.FileChooserParams params) {
        if (fileCallback != null) {
            // A chooser still pending gets null, as if cancelled, before the new one takes over,
            // so every callback is answered.
            fileCallback.onReceiveValue(null);
        }
        fileCallback = filePathCallback;
        try {
            startActivityForResult(params.createIntent(), FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // When no app can pick files, the page is told that nothing was chosen.
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    @Override
    public Bitmap captureScreenshot() {
        return UrlUtils.captureBitmap(currentTab.getCurrentWebView());
    }

    @Override
    public void scrollTo(int x, int y) {
        currentTab.getCurrentWebView().scrollTo(x, y);
    }

    /** Text zoom of the current page in percent. */
    @Override
    public void setTextSize(int size) {
        // Example: 150 shows text at one and a half times its normal size; setFontSize passes its
        // value straight through.
        currentTab.getCurrentWebView().getSettings().setTextZoom(size);
    }

    @Override
    public void setFontSize(int fontSize) {
        setTextSize(fontSize);
    }
}
