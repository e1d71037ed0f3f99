/*
 * Maps the checked radio id to a home page. Ids 0 to 2 store a fixed about: URL, set the summary
 * text and record homePageMode. Id 3 instead defers to showHomePageInput for a typed address.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

import com.app.nghia.webbrowser.R;

class HomePageChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final GeneralSettings owner;
    final GeneralSettings settings;

    HomePageChoiceListener(GeneralSettings settings, GeneralSettings owner) {
        this.settings = settings;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The switch reads the raw id that RadioGroup passes, so the buttons' ids must be 0 to 3.
        // Any other id changes nothing, but change 1 is still applied.
        switch (i) {
            case 0:
                owner.preferences.setHomePage("about:home");
                owner.homePageText.setText(owner.getResources().getString(R.string.ba));
                owner.homePageMode = 0;
                break;
            case 1:
                owner.preferences.setHomePage("about:blank");
                owner.homePageText.setText(owner.getResources().getString(R.string.c));
                owner.homePageMode = 1;
                break;
            case 2:
                owner.preferences.setHomePage("about:bookmarks");
                owner.homePageText.setText(owner.getResources().getString(R.string.d));
                owner.homePageMode = 2;
                break;
            case 3:
                owner.showHomePageInput();
                break;
        }
        // Runs for every id, including 3, where the page itself is only set later, once input
        // arrives.
        owner.preferences.applyChanges(new int[]{1});
    }
}
