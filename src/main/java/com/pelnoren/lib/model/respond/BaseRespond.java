package com.pelnoren.lib.model.respond;

/** Status fields every backend reply carries: result "0" (or absent) is success, else an error code. */
public class BaseRespond {
    public String result;
    public String resultMsg;

    public boolean isSuccess() {
        // A reply without result counts as success, so only an explicit code other than "0" is an
        // error.
        return result == null || "0".equals(result);
    }
}
