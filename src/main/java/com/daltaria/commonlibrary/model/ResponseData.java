package com.daltaria.commonlibrary.model;

/**
 * The server's answer to every call: status "200" means success and content holds the result;
 * otherwise errorMsg says what went wrong.
 */
public class ResponseData<T> {
    public String status;
    public T content;
    public String errorMsg;
}
