// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): a message held in a conversation.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private String text;
    private List<String> imagePaths;

    public TIMMessage(String text, List<String> imagePaths) {
        this.text = text;
        this.imagePaths = imagePaths == null ? new ArrayList<>() : imagePaths;
    }

    public String getText() {
        return text;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }
}
