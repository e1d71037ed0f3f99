/*
 * Holds only a reference to the tab controller it receives.
 */
package com.app.nghia.webbrowser.ui.listener;

class JsBridge {
    final TabController tabController;

    JsBridge(TabController controller) {
        tabController = controller;
    }
}
