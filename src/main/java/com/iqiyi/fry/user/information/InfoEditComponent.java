package com.iqiyi.fry.user.information;

import app.settings.ViewModelFactory;

/**
 * The profile editor's component: InfoEditActivity takes its view model factory from it.
 */
public interface InfoEditComponent {
    ViewModelFactory viewModelFactory();
}
