package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

class OperationRadioListener implements RadioGroup.OnCheckedChangeListener {
    final OperationSettings settings;

    OperationRadioListener(OperationSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Each checked id from 0 to 6 goes to its own setter, which receives the id itself as the
        // value. Any other id changes nothing.
        switch (i) {
        case 0:
            settings.preferences.setValueJ(i);
            break;
        case 1:
            settings.preferences.setValueI(i);
            break;
        case 2:
            settings.preferences.setValueK(i);
            break;
        case 3:
            settings.preferences.setValueL(i);
            break;
        case 4:
            settings.preferences.setValueM(i);
            break;
        case 5:
            settings.preferences.setValueN(i);
            break;
        case 6:
            settings.preferences.setValueO(i);
            break;
        default:
            break;
        }
    }
}
