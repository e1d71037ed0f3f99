/*
 * Checks the order in which AdBlocker decides, and how HostsLoader parses a hosts file. The
 * blocker is a singleton that follows AppPreferences; refresh() is called after each setAdBlock
 * change before shouldBlock is asked. The second test runs HostsLoader on an in-memory file: it
 * collects parsed hostnames into the given set and registers ^text^ rules on the blocker's static
 * exactHosts, so that entry is removed in a finally block to keep it out of later tests.
 */
package com.app.nghia.webbrowser.ui.browser;

import static com.app.nghia.webbrowser.BrowserTestSupport.freshSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.nghia.webbrowser.preferences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdBlockerTest {

    @Before
    public void setUp() {
        freshSingletons();
    }

    @Test
    public void blockingFollowsItsOrderOfRules() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        AdBlocker blocker = AdBlocker.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAdBlock(false);
        blocker.refresh();
        // With blocking off, even a host on the built-in list passes.
        assertFalse(blocker.shouldBlock("https://www.google-analytics.com/collect"));
        prefs.setAdBlock(true);
        blocker.refresh();
        // Built-in list by host or root domain; other sites pass
        assertTrue(blocker.shouldBlock("https://www.google-analytics.com/collect"));
        assertTrue(blocker.shouldBlock("https://c1.cnzz.com/stat.js"));
        assertFalse(blocker.shouldBlock("https://example.com/index.html"));
        // A URL kept open beats an ad path, an ad path beats the whitelist
        assertFalse(blocker.shouldBlock("https://www.iqiyi.com/ad/player.js"));
        assertTrue(blocker.shouldBlock("https://example.com/ads/banner.png"));
        assertTrue(blocker.shouldBlock("https://s.click.taobao.com/ad/x.js"));
        // The whitelist beats a listed host
        blocker.addUserRule("https://tracker.test-site.net");
        blocker.addUserRule("p.yiqifa.com");
        // The first rule was given with a scheme and the second as a bare host; the results show
        // only the bare-host rule lets its host through.
        assertTrue(blocker.shouldBlock("https://tracker.test-site.net/pixel"));
        assertFalse(blocker.shouldBlock("https://p.yiqifa.com/click"));
    }

    @Test
    public void hostsFileLinesAreParsed() {
        AdBlocker blocker = AdBlocker.getInstance(RuntimeEnvironment.getApplication());
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setAdBlock(true);
        blocker.refresh();
        // Covers each parsing case: the comment line is skipped, localhost is dropped, the
        // trailing "# banner" is cut off, a tab works as separator, an IPv6 address counts as the
        // address field, the last of three fields is taken, and ^promo-slot^ goes to the rules
        // rather than the set. That leaves the four hostnames expected below.
        String file = "# comment\n127.0.0.1 localhost\n127.0.0.1 ads.test-site.net # banner\n"
                + "0.0.0.0\tpixel.test-site.org\n::1 v6.test-site.com\nfirst second third.test-site.net\n^promo-slot^\n";
        Set<String> hosts = new HashSet<>();
        // run() is called on this thread, so the set is filled before the assertion reads it.
        new HostsLoader(blocker, new InputStreamReader(new ByteArrayInputStream(file.getBytes())), hosts).run();
        assertEquals(new HashSet<>(Arrays.asList("ads.test-site.net", "pixel.test-site.org", "v6.test-site.com",
                "third.test-site.net")), hosts);
        try {
            // ^text^ blocks every address containing it, before the whitelist
            assertTrue(blocker.shouldBlock("https://s.click.taobao.com/promo-slot/1"));
        } finally {
            // exactHosts is static and outlives this test, so the rule added by the file is taken
            // out even when the assertion fails.
            AdBlocker.exactHosts.remove("promo-slot");
        }
    }
}
