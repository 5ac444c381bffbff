package com.daltaria.commonlibrary.model;

/**
 * A user of the app.
 */
public class User {
}
