package com.obverix.bangbangapp.utils;

public class AppConstants {
	/** Base address that relative image paths are joined to (setting: bangbang.imageBaseUrl). */
	public static final String imageBaseUrl = System.getProperty("bangbang.imageBaseUrl", "http://earn2.service.example");
}
