/*
 * Base for runnable tasks whose inputs travel as a mutable JSON object, null until setParams is
 * called.
 */
package util;

import com.google.gson.JsonObject;

/** 可在线程中运行的动作，参数为JSON */
public abstract class Action implements Runnable {

    private JsonObject params;

    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }
}
