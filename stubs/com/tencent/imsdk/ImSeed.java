// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): the friends, class-group
// members and conversations the stand-in starts from, read once from seed.json beside this file.
package com.tencent.imsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class ImSeed {

    static final String SEED_PATH = "stubs/com/tencent/imsdk/seed.json";

    private static JSONObject seed;

    /**
     * The seed at stubs/com/tencent/imsdk/seed.json under the working directory; empty when there is none.
     */
    static synchronized JSONObject get() {
        if (seed == null) {
            try {
                File file = new File(SEED_PATH);
                seed = file.isFile() ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                        : new JSONObject();
            } catch (IOException e) {
                throw new IllegalStateException("chat seed unreadable", e);
            }
        }
        return seed;
    }

    static TIMUserProfile profile(JSONObject o) {
        return new TIMUserProfile(o.getString("identifier"), o.getString("nickName"), o.getString("faceUrl"));
    }
}
