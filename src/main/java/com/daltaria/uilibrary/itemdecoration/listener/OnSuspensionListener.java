package com.daltaria.uilibrary.itemdecoration.listener;

/**
 * Supplies the group headers of a {@link com.daltaria.uilibrary.itemdecoration.SuspensionItemDecoration}.
 * Positions are data positions (adapter position minus the header rows).
 */
public interface OnSuspensionListener {
    /**
     * Group name of the row at this data position; a header is drawn where it changes.
     */
    String getSuspensionName(int postion);

    int getSuspensionHeight();

    /**
     * 0 keeps the default header background.
     */
    int getSuspensionBackgroundColor();

    /**
     * 0 keeps the default header text colour.
     */
    int getTextColor();
}
