/*
 * An ArrayObjectAdapter whose cards get their presenter from the given selector, such as
 * ItemPresenter.
 */
package com.evderen.cbox.tw.d;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PresenterSelector;

/**
 * The cards of one row.
 */
public class ItemsAdapter extends ArrayObjectAdapter {

    public ItemsAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }
}
