/*
 * Kotlin zero-argument function that returns the owner's child with id option; JDOptionCheckBox
 * hands it to lazy so the lookup runs once.
 */
package com.iqiyi.fry.publish.widget;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CheckBoxLookup extends Lambda implements Function0 {
    public final JDOptionCheckBox owner;

    @Override
    public Object invoke() {
        return owner.findViewById(R.id.option);
    }

    public CheckBoxLookup(JDOptionCheckBox checkBox) {
        super(0);
        this.owner = checkBox;
    }
}
