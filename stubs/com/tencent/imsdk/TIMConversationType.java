// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): kind of a conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
