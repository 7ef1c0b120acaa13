/*
 * Every answer carries this status; Gson keeps -1 when the Response key is absent.
 */
package com.solteno.responses;

public class BaseResponse {
    // 0: success, 5: unknown command; no code: failed
    private int Response = -1;

    public int getResponse() { return Response; }
}
