package com.rensatec.buzz.commons;

import android.view.View;

/**
 * The root that views are looked up in when they are injected.
 */
public interface CommonsFeature {

    <T extends View> T findViewById(int id);
}
