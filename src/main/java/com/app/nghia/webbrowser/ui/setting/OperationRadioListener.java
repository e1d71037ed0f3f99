package com.app.nghia.webbrowser.ui.setting;

import android.widget.RadioGroup;

class OperationRadioListener implements RadioGroup.OnCheckedChangeListener {
    final OperationSettings settings;
    // The button (0..4) or swipe (5, 6) whose popup this is.
    final int button;

    OperationRadioListener(OperationSettings settings, int button) {
        this.settings = settings;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The checked action is stored into the slot of the button that opened the popup. Any other
        // button changes nothing.
        switch (button) {
        case 0:
            settings.settings.setFirstButtonAction(i);
            break;
        case 1:
            settings.settings.setSecondButtonAction(i);
            break;
        case 2:
            settings.settings.setThirdButtonAction(i);
            break;
        case 3:
            settings.settings.setFourthButtonAction(i);
            break;
        case 4:
            settings.settings.setFifthButtonAction(i);
            break;
        case 5:
            settings.settings.setFirstOptionAction(i);
            break;
        case 6:
            settings.settings.setSecondOptionAction(i);
            break;
        default:
            break;
        }
    }
}
