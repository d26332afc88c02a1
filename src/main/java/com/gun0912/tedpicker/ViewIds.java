/*
 * Exposes the app's photo view and close button ids to the picker package.
 */
package com.gun0912.tedpicker;

import com.project.scanezy.R;

/** The picker's view ids. */
public class ViewIds {
    public static final int photoView = R.id.photoView;
    public static final int closeButton = R.id.closeButton;
}
