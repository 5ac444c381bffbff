package com.tencent.qcloud.ui;

/**
 * Letter index touches of {@link SideBar}.
 */
public interface OnChooseLetterChangedListener {
    /**
     * @param s         the letter under the finger
     * @param positionY the finger's y inside the side bar
     */
    void onChooseLetter(String s, int positionY);

    void onNoChooseLetter();
}
