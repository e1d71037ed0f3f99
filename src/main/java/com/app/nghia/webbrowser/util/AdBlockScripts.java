/*
 * Maps a page URL to a JavaScript snippet, written as a javascript: string, that hides and removes
 * clutter on a fixed set of sites. getSiteScript picks the site by testing the URL's domain. Most
 * branches hand a comma-separated CSS selector to buildHideScript, sometimes with extra CSS or
 * extra statements appended. The snippet works in two steps: a style rule hides every match,
 * including elements added later, and DOM calls then remove the elements present when it runs. A
 * domain that matches no branch gets an empty string.
 */
package com.app.nghia.webbrowser.util;

import android.text.TextUtils;

import com.app.nghia.webbrowser.config.BrowserConfig;

@SuppressWarnings("unused")
public class AdBlockScripts {

    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Returns "" for an empty URL or an unlisted domain. The branches are tested in order and the
     * first match wins. Most use contains, so a test also matches any host that has its text
     * inside, and a broader test placed earlier takes the URL before a narrower one.
     */
    public static String getSiteScript(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String script = "";
        String domain = UrlUtils.getDomain(url);
        // Extra statements are joined after the generated ones, so they run last. If the element
        // to click is missing, only that click fails, and the removals before it have already run.
        if (domain.contains("wap.ithome.com")) {
            script = buildSelectorScript("#hd_float, #ruanmei-apps, #a_ad") + "document.getElementById('close_app').click();";
        } else if (domain.contains("zhihu.com")) {
            script = buildSelectorScript(".AppPromotionBar, .DownloadGuide");
        } else if (domain.contains("dgtle.com")) {
            script = buildSelectorScript(".footer-abox");
        } else if (domain.contains("36kr.com")) {
            script = buildSelectorScript(".J_appDownloadWrapper");
        } else if (domain.contains("huxiu.com")) {
            script = buildSelectorScript("#js-open-app");
        } else if (domain.contains("jianshu.com")) {
            script = buildSelectorScript(".top");
        } else if (domain.contains("coolapk.com")) {
            script = buildSelectorScript(".visible-xs");
        } else if (domain.contains("douban.com")) {
            script = buildSelectorScript(".banner_bg, .bottom_ad_download");
        } else if (domain.contains("qingmang.me")) {
            script = buildSelectorScript(".navbar");
        } else if (domain.contains("bbs.zhiyoo.com") || domain.contains("wap.zhiyoo.com")) {
            script = buildSelectorScript(".tips_screen, .mask, .tips_down, #header_app, .zyforum");
        } else if (domain.contains("yidianzixun.com")) {
            script = buildSelectorScript(".banner, .layer-download");
        } else if (domain.contains("qiushibaike.com")) {
            // With neither '#' nor '.' in it, "sid" is handled by buildHideScript as a tag name.
            script = buildSelectorScript("sid");
        } else if (domain.contains("m.toutiao.com")) {
            // for...in over the live collection also visits non-index keys such as length, so the
            // href test limits the click to link elements.
            script =
                    buildSelectorScript(".icon-container, .banner-top") + "var es = document.getElementsByClassName('close'); for (e in es) {" +
                            "if (es[e] && es[e].href) {es[e].click()} }";
        } else if (domain.contains("3g.163.com")) {
            script = buildSelectorScript(".u_floatad, .doc-footer-wrapper, .home_packet");
        } else if (domain.contains("c.m.163.com")) {
            script = buildSelectorScript(".redpacket-enter, .m-slider-footer");
        } else if (domain.contains("qdaily.com")) {
            script = buildHideScript(".com-header-brief, .header-brief-right, .header-brief-left",
                                     ".mobile.articles .page-content, .com-article-detail {margin-top: 0px !important; }");
        } else if (domain.contains("tieba.baidu.com")) {
            script =
                    buildSelectorScript(".xiang-guan-tie, .more_btn_package,.bottom-wonderful-recommend,.forum_recommend_c, .j_client_ghost_icon")
                            + "var es = document.getElementsByClassName('login_ad_btn_close'); for (e in es) {if (es[e] && es[e]) " +
                            "{es[e].click()} }";
        } else if (domain.contains("zhidao.baidu.com")) {
            script = buildSelectorScript(".realNameTip, .ec_ad_new");
        } else if (domain.contains("m.budejie.com")) {
            script = buildSelectorScript("#downApp, #topBanner, .top-banner-download");
        } else if (domain.contains("woshipm.com")) {
            script = buildSelectorScript(".downapp");
        } else if (domain.contains("wapwenku.baidu.com")) {
            script = buildSelectorScript(".sf-edu-wenku-id-adwrap, .sf-edu-wenku-id-right-fixed-ad-wrap");
        } else if (domain.contains("m.guokr.com")) {
            script = buildSelectorScript("#fixedAdWrap");
        } else if (domain.contains("bing.com")) {
            script = buildSelectorScript("#BottomAppPro");
        } else if (domain.contains("www.miui.com")) {
            script = buildSelectorScript("#app");
        } else if (domain.contains("play.163.com")) {
            script = buildSelectorScript("#J-download-client-box");
        } else if (domain.contains("v.sm.cn")) {
            script = buildSelectorScript(".ucdownload, .ucdownload-short");
        } else if (domain.contains("m.hupu.com")) {
            script = buildSelectorScript(".hupu-azlayer-ath, .m-app-info");
        } else if (domain.contains("bbs.gfan.com")) {
            script = buildSelectorScript(".downs");
        } else if (domain.contains("jingyan.baidu.com")) {
            script = buildHideScript(".wgt-ad-bottom", ".wgt-ad-fix-bottom-banner.douwan {height: 0px !important; }");
        } else if (domain.equalsIgnoreCase("baidu.com") || domain.equalsIgnoreCase("m.baidu.com") || domain.equalsIgnoreCase("www.baidu.com")) {
            // This snippet is written by hand rather than built. It calls the page's own $
            // function and removes each child of #page whose id matches three lowercase letters
            // followed by two digits. The doubled escapes reach the page as \d inside a JS string.
            script = "javascript:$('#page').children().each(function(){if($(this).attr('id').match('[a-z]{3}\\\\d{2}') !== null) $(this).remove();});";
        } else if (domain.contains("m.bilibili.com")) {
            // buildHideScript returns "" for an empty selector, so a non-empty selector is passed
            // to get the extra CSS emitted. Any element with that id is also hidden and removed.
            script = buildHideScript("#abcdefg", "#b_app_link {height: 0 !important; }");
        } else if (domain.contains("baijiahao.baidu.com")) {
            script = buildSelectorScript(".openBox-shareEntry");
        } else if (domain.contains("zybang.com")) {
            script = buildSelectorScript(
                    ".qb-wgt_guide, .about, .qb-wgt_middle-ad, .askTeacher, .footer-banner, .fixed-topB1anner-container, .after-middleAd");
        } else if (domain.contains("yoyoav.net") || domain.contains("yoyoav.me") || domain.contains("yoyoav.org")) {
            script = buildSelectorScript(".position_fix_border, #footer");
        } else if (domain.contains("214sihu.com")) {
            script = buildSelectorScript("#android-tip, #weixin-tip, #leftCouple, #rightCouple, .top_box, .global_video_bottom_dbtc");
        } else if (domain.contains("m.mydrivers.com")) {
            script = buildSelectorScript("#dangbei_down, .share, .jptj, #menu");
        } else if (domain.contains("inews.ifeng.com") || domain.contains("i.ifeng.com")) {
            script = buildSelectorScript(".s-wrap");
        } else if (domain.contains("m.thepaper.cn")) {
            script = buildSelectorScript(".app_fixed, .app_down3, .dowloadApp");
        } else if (domain.contains("m.jiemian.com")) {
            script = buildHideScript("#abcdefg", ".header {height: 0 !important; display: none !important;}");
        } else if (domain.contains("xiumm.org")) {
            script = buildHideScript("#abcdefg",
                                     "#menu-trigger {border-radius: 0 !important; -webkit-border-radius: 0 !important; } .paginator_small .prev, .paginator_small .next, .count {font-size: 14px !important; } .nextPageBtn {background: #6f8de1 !important; border-radius: 0 !important; -webkit-border-radius: 0 !important; font-size: 14px !important; line-height: 30px !important; } .mainbody div font {font-size: 14px !important; } a[href=\"http://www.wumii.com/widget/relatedItems\"] {display: none !important; }");
        }
        return script;
    }


    /**
     * Builds the snippet for a comma-separated selector list. For example, "#a, .b" gives the
     * style text "#a, .b{display: none !important}", then a removal by id 'a' and a removal by
     * class 'b'. A null or empty selector returns "", so extraCss is never emitted on its own.
     * Both strings are spliced into a single-quoted JS string, so they must contain no single
     * quote or line break.
     */
    private static String buildHideScript(String selector, String extraCss) {
        String script = "";
        if (selector == null || "".equals(selector)) {
            return script;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:");
        // style
        stringBuilder.append("var d=document;var s=d.createElement('style');s.setAttribute('type','text/css');var t=d.createTextNode('")
                .append(selector)
                .append("{display: none !important}")
                .append((TextUtils.isEmpty(extraCss) ? "" : extraCss))
                .append("');s.appendChild(t);d.head.appendChild(s);");
        // Each part is sorted by its marker: '#' means an id, otherwise '.' means a class,
        // otherwise it is a tag name. The name used is everything after the first marker.
        // Declaring the same var names again for each part is allowed in JavaScript.
        for (String rawPart : selector.split(",")) {
            String part = rawPart.trim();
            if (part.length() > 0) {
                // Below SDK level 19, as given by BrowserConfig.sdkInt, matches are emptied
                // through innerHTML instead of removed. The class and tag branches use the same
                // split.
                if (part.contains("#")) {
                    // A page without the element skips it and goes on with the rest
                    stringBuilder.append("var esi=document.getElementById('").append(part.substring(part.indexOf("#") + 1)).append("');if(esi){")
                            .append((BrowserConfig.sdkInt < 19) ? "esi.innerHTML=''" : "esi.remove()").append("};");
                } else if (part.contains(".")) {
                    // getElementsByClassName returns a live collection that shrinks as elements
                    // are removed, so the loop runs from the end. Going forward would skip every
                    // other match.
                    stringBuilder.append("var esc=document.getElementsByClassName('").append(part.substring(part.indexOf(".") + 1))
                            .append("');for (var i = esc.length - 1; i >= 0; i--){if(esc[i]){").append(
                            (BrowserConfig.sdkInt < 19) ? "esc[i].innerHTML=''" : "esc[i].remove()").append("}};");
                } else {
                    stringBuilder.append("var esc=document.getElementsByTagName('").append(part).append("');for(var i=esc.length-1;i>=0;i--){if" +
                                                                                                             "(esc[i]){").append(
                            (BrowserConfig.sdkInt < 19) ? "esc[i].innerHTML=''" : "esc[i].remove()").append("}};");
                }
            }
        }
        script = stringBuilder.toString();
        return script;
    }

    /**
     * Same as buildHideScript with no extra CSS.
     */
    private static String buildSelectorScript(String selector) {
        return buildHideScript(selector, null);
    }
}
