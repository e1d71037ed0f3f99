/*
 * Wraps one private SharedPreferences file in typed getters and setters. Each is tied to a fixed
 * string key and returns a default until something is stored. The first getInstance(Context)
 * creates the shared instance, and the no-argument getInstance only returns it after that. Writes
 * go through the put helpers. The current_pages string set records which generated page files are
 * up to date: setPageCurrent adds a code, applyChanges and clearCacheRecord remove codes, and
 * isPageCurrent checks one.
 */
package com.app.nghia.webbrowser.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings: one SharedPreferences file, one key per preference. A singleton over the
 * application context, so every screen reads what another screen wrote.
 */
public class AppPreferences {

    /** Search engine number of the custom search URL (R.array.m entry 5). */
    private static final int CUSTOM_SEARCH_ENGINE = 6;

    /**
     * Created once by the first getInstance(Context) and held in a static field from then on.
     */
    private static AppPreferences instance;

    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        // The key strings used below are what is stored on the device. Renaming one makes its
        // getter return the default, and the saved value is no longer read.
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore the context they are given. Using the application context means
            // no activity is held.
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The instance for code without a Context (UrlUtils.normalizeUrl); null until some screen has
     * called getInstance(Context).
     */
    public static AppPreferences getInstance() {
        // Returns the same object that getInstance(Context) created.
        return instance;
    }

    private void put(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // Generated pages (page codes of StorageHelper / UrlUtils)

    /**
     * Marks generated pages as changed, so StorageHelper rebuilds their files when next shown.
     */
    public void applyChanges(int... pages) {
        // The set returned by getStringSet must not be modified, so a copy is changed and stored.
        // Example: with current {1, 2}, applyChanges(1) leaves {2}, and isPageCurrent(1) becomes
        // false.
        Set<String> current = new HashSet<>(prefs.getStringSet("current_pages", Collections.<String>emptySet()));
        for (int page : pages) {
            current.remove(String.valueOf(page));
        }
        prefs.edit().putStringSet("current_pages", current).apply();
    }

    /** Forgets which generated page files are up to date, so each is rebuilt. */
    public void clearCacheRecord() {
        // With the key removed, getStringSet returns the empty default, so every page code reads
        // as not current.
        prefs.edit().remove("current_pages").apply();
    }

    public boolean isPageCurrent(int page) {
        // The stored set is only read here, never changed, so no copy is needed.
        return prefs.getStringSet("current_pages", Collections.<String>emptySet()).contains(String.valueOf(page));
    }

    public void setPageCurrent(int page) {
        Set<String> current = new HashSet<>(prefs.getStringSet("current_pages", Collections.<String>emptySet()));
        // A copy is needed for the same reason as in applyChanges; adding a code that is already
        // present changes nothing.
        current.add(String.valueOf(page));
        prefs.edit().putStringSet("current_pages", current).apply();
    }

    // Home page and search

    /** "about:home" (start page), "about:blank", "about:bookmarks" or a URL. */
    public String getHomePage() {
        // Defaults to the start page.
        return prefs.getString("home_page", "about:home");
    }

    public void setHomePage(String url) {
        put("home_page", url);
    }

    /** 1..5 = entry engine-1 of R.array.m (and R.array.i); 6 = the custom search URL. */
    public int getSearchEngine() {
        // Default 1 is the first entry of R.array.m.
        return prefs.getInt("search_engine", 1);
    }

    public void setSearchEngine(int engine) {
        put("search_engine", engine);
    }

    /**
     * The same choice as a position of R.array.a, whose entry 0 is the custom search URL and
     * entries 1..5 the engines 1..5.
     */
    public int getSearchEngineIndex() {
        int engine = getSearchEngine();
        // Engine 6 maps to index 0, and engines 1..5 keep their number; for example, engine 3 is
        // index 3.
        return engine == CUSTOM_SEARCH_ENGINE ? 0 : engine;
    }

    public void setSearchEngineIndex(int index) {
        // The inverse mapping: index 0 stores engine 6, and index 4 stores engine 4.
        setSearchEngine(index == 0 ? CUSTOM_SEARCH_ENGINE : index);
    }

    /** The custom search URL (search engine 6); "" until entered. */
    public String getSearchUrl() {
        return prefs.getString("search_url", "");
    }

    public void setSearchUrl(String url) {
        put("search_url", url);
    }

    // Look

    public boolean isNightMode() {
        return prefs.getBoolean("night_mode", false);
    }

    public void setNightMode(boolean on) {
        put("night_mode", on);
        // The start page follows night mode
        applyChanges(1);
    }

    /** Title-bar colour of the skin; white until the skin preview picks one. */
    public int getThemeColor() {
        // 0xFFFFFFFF is opaque white as an ARGB int.
        return prefs.getInt("theme_color", 0xFFFFFFFF);
    }

    public void setThemeColor(int color) {
        put("theme_color", color);
    }

    /** Start-page header: 0 logo, 1 image, 2 custom HTML, 3 custom HTML after the logo, 4 none. */
    public int getSkinLayout() {
        // Default 0 shows the logo.
        return prefs.getInt("skin_layout", 0);
    }

    public void setSkinLayout(int mode) {
        put("skin_layout", mode);
    }

    /** Header markup for skin layouts 1..4. */
    public String getCustomHtml() {
        return prefs.getString("skin_html", "");
    }

    public void setCustomHtml(String html) {
        put("skin_html", html);
    }

    /** Start-page background image path; "" for none. */
    public String getBackgroundImage() {
        return prefs.getString("background_image", "");
    }

    public void setBackgroundImage(String path) {
        put("background_image", path);
    }

    /** Start-page background colour; -1 for the default. */
    public int getBackgroundColor() {
        return prefs.getInt("background_color", -1);
    }

    public void setBackgroundColor(int color) {
        put("background_color", color);
    }

    /** Position in R.array.f, or 99 for the font named by getFontName(). */
    public int getFontStyle() {
        return prefs.getInt("font_style", 0);
    }

    public void setFontStyle(int style) {
        put("font_style", style);
    }

    public String getFontName() {
        return prefs.getString("font_name", "");
    }

    public void setFontName(String name) {
        put("font_name", name);
    }

    /** Start-page font size in px. */
    public int getSkinSize() {
        return prefs.getInt("skin_size", 16);
    }

    public void setSkinSize(int size) {
        put("skin_size", size);
    }

    /** Width of the start-page header image (class "smaller") in percent, 0..100. */
    public int getSkinWidth() {
        // Default 50 is half the width.
        return prefs.getInt("skin_width", 50);
    }

    public void setSkinWidth(int percent) {
        put("skin_width", percent);
    }

    public boolean isSkinBold() {
        return prefs.getBoolean("skin_toggle", false);
    }

    public void setSkinBold(boolean on) {
        put("skin_toggle", on);
    }

    // Toolbar and gestures: action codes (positions in R.array.h)

    public int getFirstButtonAction() {
        // Keys button_action_0..4 hold the five button actions and button_action_5..6 the two
        // sliding-menu items; all default to action 0.
        return prefs.getInt("button_action_0", 0);
    }

    public int getSecondButtonAction() {
        return prefs.getInt("button_action_1", 0);
    }

    public int getThirdButtonAction() {
        return prefs.getInt("button_action_2", 0);
    }

    public int getFourthButtonAction() {
        return prefs.getInt("button_action_3", 0);
    }

    public int getFifthButtonAction() {
        return prefs.getInt("button_action_4", 0);
    }

    /** Action of swipe item 0 of the sliding menu. */
    public int getFirstOptionAction() {
        return prefs.getInt("button_action_5", 0);
    }

    /** Action of swipe item 1 of the sliding menu. */
    public int getSecondOptionAction() {
        return prefs.getInt("button_action_6", 0);
    }

    public void setFirstButtonAction(int action) {
        put("button_action_0", action);
    }

    public void setSecondButtonAction(int action) {
        put("button_action_1", action);
    }

    public void setThirdButtonAction(int action) {
        put("button_action_2", action);
    }

    public void setFourthButtonAction(int action) {
        put("button_action_3", action);
    }

    public void setFifthButtonAction(int action) {
        put("button_action_4", action);
    }

    public void setFirstOptionAction(int action) {
        put("button_action_5", action);
    }

    public void setSecondOptionAction(int action) {
        put("button_action_6", action);
    }

    public boolean isRegularEnabled() {
        return prefs.getBoolean("toolbar_regular", false);
    }

    public void setRegularEnabled(boolean on) {
        put("toolbar_regular", on);
    }

    public boolean isAutoEnabled() {
        return prefs.getBoolean("toolbar_auto", false);
    }

    public void setAutoEnabled(boolean on) {
        put("toolbar_auto", on);
    }

    public boolean isNoHideEnabled() {
        return prefs.getBoolean("toolbar_no_hide", false);
    }

    public void setNoHideEnabled(boolean on) {
        put("toolbar_no_hide", on);
    }

    /** Floating menu button cell, 0..7 (FloatingMenuController); bottom right by default. */
    public int getMenuButtonPosition() {
        return prefs.getInt("menu_button_position", 7);
    }

    public void setMenuButtonPosition(int position) {
        put("menu_button_position", position);
    }

    public boolean isSwipeBackEnabled() {
        return prefs.getBoolean("swipe_back", true);
    }

    public boolean isSwipeRefreshEnabled() {
        return prefs.getBoolean("swipe_refresh", true);
    }

    /** What a vertical pull does: 1 = pull down, 0 = depends on isSwipeReversed(). */
    public int getSwipeAction() {
        return prefs.getInt("swipe_action", 1);
    }

    public boolean isSwipeReversed() {
        return prefs.getBoolean("swipe_reversed", false);
    }

    public boolean shouldSkipSwipe() {
        return prefs.getBoolean("skip_swipe", false);
    }

    // Browsing

    public boolean isJavaScriptEnabled() {
        // JavaScript starts on, and so do the ad blocker, cookies and popups.
        return prefs.getBoolean("javascript", true);
    }

    public void setJavaScript(boolean on) {
        put("javascript", on);
    }

    public boolean isAdBlockEnabled() {
        return prefs.getBoolean("ad_block", true);
    }

    public void setAdBlock(boolean on) {
        put("ad_block", on);
    }

    /** Number of requests the ad blocker stopped. */
    public int getBlockedCount() {
        return prefs.getInt("blocked_count", 0);
    }

    public void incrementBlockedCount() {
        // Reads the stored count and writes it back plus one; for example, 4 becomes 5.
        put("blocked_count", getBlockedCount() + 1);
    }

    /** The host the ad blocker stopped last. */
    public String getBlockedHost() {
        return prefs.getString("blocked_host", "");
    }

    public void setBlockedHost(String host) {
        // Each call overwrites the previous host, so only one is kept.
        put("blocked_host", host);
    }

    public boolean isCookiesEnabled() {
        return prefs.getBoolean("cookies", true);
    }

    public void setCookiesEnabled(boolean on) {
        put("cookies", on);
    }

    public boolean isPopupEnabled() {
        return prefs.getBoolean("popups", true);
    }

    public void setPopupEnabled(boolean on) {
        put("popups", on);
    }

    public boolean isDesktopMode() {
        return prefs.getBoolean("desktop_mode", false);
    }

    public void setDesktopMode(boolean on) {
        put("desktop_mode", on);
    }

    public boolean isFullScreen() {
        return prefs.getBoolean("full_screen", false);
    }

    public void setFullScreen(boolean on) {
        put("full_screen", on);
    }

    public boolean isReaderMode() {
        return prefs.getBoolean("reader_mode", false);
    }

    public void setReaderMode(boolean on) {
        put("reader_mode", on);
    }

    /** 1 = the alternate user agent (with DialogUtils.getMode() == 1). */
    public int getUserAgentType() {
        return prefs.getInt("user_agent", 0);
    }

    public boolean isBlockImages() {
        return prefs.getBoolean("block_images", false);
    }

    /** Block images on mobile data only. */
    public boolean isSmartImageBlocking() {
        return prefs.getBoolean("smart_images", false);
    }

    public boolean isPageStackEnabled() {
        return prefs.getBoolean("page_stack", false);
    }

    public boolean isCustomUrlHandling() {
        return prefs.getBoolean("custom_url_handling", false);
    }

    public int getBrowserMode() {
        // Default 0; BrowserConfig.ALTERNATE_MODE is 2.
        return prefs.getInt("browser_mode", 0);
    }

    public void setBrowserMode(int mode) {
        put("browser_mode", mode);
    }

    public boolean isPromptEnabled() {
        return prefs.getBoolean("prompt", true);
    }

    public void setPromptEnabled(boolean on) {
        put("prompt", on);
    }

    /** Add-ons keyed by package name; an installed add-on counts as enabled until turned off. */
    public boolean isPluginEnabled(String packageName) {
        // The key is "plugin:" followed by the package name, so each add-on has its own entry, and
        // a package never set reads as true.
        return prefs.getBoolean("plugin:" + packageName, true);
    }

    public void setPluginEnabled(String packageName, boolean on) {
        put("plugin:" + packageName, on);
    }

    /** Folder under the external storage root that downloads go to. */
    public String getDownloadFolder() {
        // Defaults to the platform's standard downloads folder name.
        return prefs.getString("download_folder", Environment.DIRECTORY_DOWNLOADS);
    }

    public void setDownloadFolder(String folder) {
        put("download_folder", folder);
    }

    // Privacy

    /** The Privacy screen's leak blocking: loads ask sites not to track (DNT). */
    public void setDoNotTrack(boolean on) {
        put("do_not_track", on);
    }

    /** The Privacy screen's spoiler, the privacy mode. */
    public void setPrivacyMode(boolean on) {
        put("privacy_mode", on);
    }

    /** Saving passwords; WebView applies it below KitKat only, like the privacy row. */
    public boolean isSavePasswords() {
        return prefs.getBoolean("save_passwords", true);
    }

    public void setSavePasswords(boolean on) {
        put("save_passwords", on);
    }

    public boolean isDoNotTrack() {
        return prefs.getBoolean("do_not_track", false);
    }

    public boolean isPrivacyMode() {
        return prefs.getBoolean("privacy_mode", false);
    }

    public boolean isLocationEnabled() {
        // Location starts allowed.
        return prefs.getBoolean("location", true);
    }

    // General screen

    /** Clear-data dialog boxes 0..4: cache, cookies, history, form data, passwords. */
    public boolean getClearOption(int option) {
        // The key is clear_option_ plus the box number, for example clear_option_2 for history;
        // every box starts unchecked.
        return prefs.getBoolean("clear_option_" + option, false);
    }

    public void setClearOption(int option, boolean checked) {
        put("clear_option_" + option, checked);
    }

    public boolean isCheckOption() {
        return prefs.getBoolean("check_option", false);
    }

    public void setCheckOption(boolean on) {
        put("check_option", on);
    }

    public boolean isFlagOption() {
        return prefs.getBoolean("flag_option", false);
    }

    public void setFlagOption(boolean on) {
        put("flag_option", on);
    }

    /** Position in R.array.l. */
    public int getFontIndex() {
        // Default 0 is the first entry of R.array.l.
        return prefs.getInt("font_index", 0);
    }

    public void setFontIndex(int index) {
        put("font_index", index);
    }

    /** Position in R.array.d. */
    public int getUserAgentIndex() {
        // Stored under option_index, which is separate from the user_agent key that
        // getUserAgentType reads.
        return prefs.getInt("option_index", 0);
    }

    public void setUserAgentIndex(int index) {
        put("option_index", index);
    }

    /** Text zoom, 1-based position in R.array.j: 1 = 130%, 2 = 115%, 3 = 100%, 4 = 85%, 5 = 70%. */
    public int getZoomLevel() {
        // Default 3 is 100%.
        return prefs.getInt("zoom_level", 3);
    }

    public void setZoomLevel(int level) {
        put("zoom_level", level);
    }

    /** 0..3 (ZoomModeRadioListener). */
    public int getZoomMode() {
        return prefs.getInt("zoom_mode", 0);
    }

    public void setZoomMode(int mode) {
        put("zoom_mode", mode);
    }

    public String getTextValue() {
        return prefs.getString("text_value", "");
    }

    public void setTextValue(String value) {
        put("text_value", value);
    }
}
