package com.obverix.bangbangapp.utils;

/** The same image base address as AppConstants.imageBaseUrl. */
public class UrlConfig extends AppConstants {
}
