package com.caldavel.base;

/**
 * Envelope of every store server answer: {"code":200,"msg":"...","data":...}. data is parsed
 * into T by JsonFactory.fromJson; it is null when the answer carries none.
 */
public class BaseObj<T> {

    private int code;
    private String msg;
    private T data;

    /**
     * Only code 200 is a success; failures come back as 400 with a message.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
