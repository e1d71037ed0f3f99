/*
 * Decides whether a URL that a web view is about to load should be blocked as an ad. One instance,
 * built by the first getInstance call, fills static sets once. A built-in list and the app's asset
 * hosts.txt go into blockedHosts, and hosts.txt in the public Downloads folder goes into
 * fileHosts. HostsLoader moves caret-wrapped lines of either file into exactHosts, and addUserRule
 * adds to userRules at runtime. shouldBlock reads only this cached state, so refresh must run to
 * pick up a changed setting or an edited Downloads file.
 */
package com.app.nghia.webbrowser.ui.browser;

import android.content.Context;
import android.os.Environment;

import com.app.nghia.webbrowser.preferences.AppPreferences;
import com.app.nghia.webbrowser.util.UrlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdBlocker {

    private static volatile AdBlocker instance;
    private final AppPreferences settings;
    /**
     * Cached copy of the ad-block setting; only the constructor and refresh read it from settings,
     * so a changed preference has no effect until refresh runs.
     */
    private boolean enabled;
    /**
     * Lines from hosts.txt in the public Downloads folder, replaced whenever that file changes. The
     * sets that the background loader fills, or that change while pages load, are concurrent:
     * shouldBlock reads them meanwhile.
     */
    private static final Set fileHosts = Collections.newSetFromMap(new ConcurrentHashMap());
    private static final Set blockedHosts = Collections.newSetFromMap(new ConcurrentHashMap());
    /**
     * Built-in whitelist, filled once by loadWhitelist and not changed afterwards.
     */
    private static final Set whitelist = new HashSet();
    private static final Set userRules = Collections.newSetFromMap(new ConcurrentHashMap());
    static final Set exactHosts = Collections.newSetFromMap(new ConcurrentHashMap());
    /**
     * Captured once at class load, so lowering uses the locale in force then, not one chosen
     * later.
     */
    private static final Locale defaultLocale = Locale.getDefault();
    /**
     * Matched as substrings of the URL after its scheme, anywhere in host or path; e.g.
     * "cdn.site.com/ads/banner.png" matches "/ads/".
     */
    private static final String[] adPathPatterns = new String[]{"/ad.gif", "/images_ad/", "/images/ad_", "/js/ads/", "/ad_js/", "/ads/", "/ad/", "/ad.js?", "js/modules/invoke/app/banner_", "bdstatic.com/common/openjs/openBox.js", "Public/js/duileft.js", "Public/js/duiright.js", "Public/js/floatleft.js", "Public/js/floatright.js", "myjs/alljs.js", "myjs/tongji.js", "myjs/playting.js", "myjs/playqian.js", "/images/uaredirect.js", "susu76.com/js/indextop.js", "susu76.com/js/layout.js", "susu76.com/js/app.js", "tsxsw.com/js/dibu.js"};
    /**
     * Also substrings, and checked first; so "site.com/ads/adblock.js" contains "adblock" and is
     * never blocked, though it also contains "/ads/".
     */
    private static final String[] allowedUrlPatterns = new String[]{"iqiyi.com/ad/", "v.sm.cn/mobile/", "adblock"};
    /**
     * Timestamp of hosts.txt when it was last loaded; it stays 0 if the file could neither be
     * found nor created, so a later refresh that finds the file loads it.
     */
    private long hostsFileModified;
    private File hostsFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hosts.txt");

    /**
     * Makes sure hosts.txt exists so a user can edit it, and records its timestamp before the
     * first load. The isEmpty checks keep the static sets from being filled twice, and these sets
     * outlive this object.
     */
    private AdBlocker(Context context) {

        if (this.hostsFile.exists()) {
            this.hostsFileModified = this.hostsFile.lastModified();
        } else {
            try {
                if (this.hostsFile.createNewFile()) {
                    this.hostsFileModified = this.hostsFile.lastModified();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        this.settings = AppPreferences.getInstance(context);
        this.enabled = this.settings.isAdBlockEnabled();
        if (whitelist.isEmpty()) {
            this.loadWhitelist();
        }

        if (blockedHosts.isEmpty()) {
            this.loadDefaults(context);
        }

        if (fileHosts.isEmpty()) {
            this.loadHostsFile();
        }

    }

    /**
     * Double-checked locking on the volatile field builds one instance per process; only the call
     * that builds it uses its context, and later contexts are ignored.
     */
    public static AdBlocker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdBlocker.class) {
                if (instance == null) {
                    instance = new AdBlocker(context);
                }
            }
        }

        return instance;
    }

    /**
     * Loading runs in the background, so shouldBlock may see a partly filled set. exactHosts
     * keeps the rules of both sources, as the asset list is read only once.
     */
    private void readHostsAsync(final InputStreamReader inputStream, final Set set) {
        BrowserApp.getCachedExecutor().execute(new HostsLoader(this,inputStream, set));
    }

    /**
     * Both sources feed blockedHosts: the built-in list is added at once, the asset file in the
     * background.
     */
    private void loadDefaults(Context context) {
        this.loadBlockedHosts();
        this.loadAssetHosts(context);
    }

    private void loadWhitelist() {
        String[] hosts = new String[]{"p.yiqifa.com", "union.click.jd.com", "yiqifa.com", "tajs.qq.com", "pingtcss.qq.com", "bzclk.baidu.com", "a.union.mi.com", "redirect.simba.taobao.com", "static.360buyimg.com", "img30.360buyimg.com", "ecmb.bdimg.com", "re.m.taobao.com", "mclick.simba.taobao.com", "y3.ifengimg.com", "ai.m.taobao.com", "s.click.taobao.com", "down.360safe.com", "dd.myapp.com", "a.gdown.baidu.com", "m.shouji.360tpcdn.com", "pp.myapp.com", "game.weixin.qq.com", "as.baidu.com", "appsearchcdn.baidu.com", "image.uc.cn", "s.jandan.com", "mmstat.com", "bcscdn.baidu.com"};
        Collections.addAll(whitelist, hosts);
    }

    private void loadAssetHosts(Context context) {
        try {
            this.readHostsAsync(new InputStreamReader(context.getAssets().open("hosts.txt"), Charset.forName("UTF-8")), blockedHosts);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void loadBlockedHosts() {
        String[] hosts = new String[]{"1000dy.com", "51jumintong.com", "zymro.com", "cnzz.com", "ubmcmm.baidustatic.com", "eclick.baidu.com", "njs.hcm94alliance.com", "polkoa.com", "s.456juhd.com", "cpro.baidustatic.com", "js.chinaheh.com", "oki.xcyjzs.net", "www.hbtlwl.com", "js.goodemc.com", "ima.xcyjzs.net", "s.sscefsol.com", "c.dokrmob.com", "tu.bolimubei.com", "cg.bigbos.top", "imgcdn.xixiwan.net", "ms.liuliguo.com", "tu.miliqiji.com", "njs.reliancevalve.com", "abc.goodemc.com", "qd.maskbaby.com.cn", "s4.0594003.com", "vip.koukou7.com", "koukou7.com", "m1bgt01.nokia333.com", "s2.0594003.com", "www.google-analytics.com", "img.aahtek.com", "googleads.g.doubleclick.net", "cm.g.doubleclick.net", "pagead2.googlesyndication.com", "rwq.youle55.com", "img.twcczhu.com", "static.googleadsserving.cn", "kwflvcdn.000dn.com", "c.f1zd.com", "slb.sushouge.com", "a.xhnlf.com", "img.shentus.com", "www.51vipedu.com", "s1.keytui.com", "sha.qjjtc.com", "kai.agfwe.com", "www.sxdyrq.com", "google-analytics.com", "pomhz.com", "kafka8.com", "kuaibaopay.com", "8866786.com", "mymm.zichenit.com", "mymmm.zichenit.com", "jndczg.com", "rrsubway.com", "dcxmy.com", "haneud.com", "dingon.com.cn", "rdlzsy.com", "sbrqp.com", "24haitao.net", "zjhzxt.com", "und.85un.com", "9ads.net"};
        Collections.addAll(blockedHosts, hosts);
    }

    /**
     * Clears fileHosts before the background reload so that removed lines disappear, which leaves
     * shouldBlock with an empty or partial file set until the loader finishes. exactHosts is not
     * cleared here, so caret rules from an earlier read of the file stay.
     */
    private void loadHostsFile() {
        try {
            fileHosts.clear();
            if (this.hostsFile == null) {
                this.hostsFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hosts.txt");
            }

            this.readHostsAsync(new InputStreamReader(new FileInputStream(this.hostsFile), "UTF-8"), fileHosts);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reloads the Downloads file only when its timestamp differs from the recorded one; a deleted
     * file fails exists, so its old entries stay in fileHosts.
     */
    public void refresh() {
        this.enabled = this.settings.isAdBlockEnabled();
        if (this.hostsFile != null && this.hostsFile.exists() && this.hostsFileModified != this.hostsFile.lastModified()) {
            this.hostsFileModified = this.hostsFile.lastModified();
            this.loadHostsFile();
        }

    }

    public void addUserRule(String rule) {
        if (rule != null) {
            if (rule.contains("://")) {
                rule = rule.substring(rule.indexOf("://") + 3);
            }

            userRules.add(rule);
        }

    }

    /**
     * Order matters: disabled or null never blocks, allowedUrlPatterns never block, then adPathPatterns
     * and exactHosts always block, then the whitelist overrides all host sets.
     */
    public boolean shouldBlock(String url) {
        if (!this.enabled) {
            return false;
        } else if (url == null) {
            return false;
        } else {
            // UrlUtils derives host and root domain from the full URL, before the scheme is
            // stripped below.
            String lowerHost = UrlUtils.getDomain(url).toLowerCase(defaultLocale);
            String lowerApex = UrlUtils.getRootDomain(url).toLowerCase(defaultLocale);
            if (url.contains("://")) {
                url = url.substring(url.indexOf("://") + 3);
            }

            for (String allowedUrlPattern : allowedUrlPatterns) {
                if (url.contains(allowedUrlPattern)) {
                    return false;
                }
            }

            for (String adPathPattern : adPathPatterns) {
                if (url.contains(adPathPattern)) {
                    return true;
                }
            }

            // exactHosts entries match as substrings of the scheme-less URL and are checked before
            // the whitelist, so a caret rule still blocks a whitelisted host.
            Iterator iterator = exactHosts.iterator();

            while (iterator.hasNext()) {
                String exact = (String) iterator.next();
                if (url.contains(exact)) {
                    return true;
                }
            }

            // A host set blocks only on an exact match of host, root domain or the whole
            // scheme-less URL (lowered or raw), and any such match in the whitelist wins. For
            // example, a URL whose root domain UrlUtils gives as "mmstat.com" is allowed even if
            // its host is listed in blockedHosts.
            return !whitelist.contains(lowerHost) && !whitelist.contains(lowerApex) && !whitelist.contains(url.toLowerCase(defaultLocale)) && !whitelist.contains(url) && (blockedHosts.contains(lowerHost) || blockedHosts.contains(lowerApex) || blockedHosts.contains(url.toLowerCase(defaultLocale)) || blockedHosts.contains(url) || fileHosts.contains(lowerHost) || fileHosts.contains(lowerApex) || fileHosts.contains(url.toLowerCase(defaultLocale)) || fileHosts.contains(url) || userRules.contains(lowerHost) || userRules.contains(lowerApex) || userRules.contains(url.toLowerCase(defaultLocale)) || userRules.contains(url));
        }
    }


}
