package com.example.sathiapp.util;

/**
 * Declared as a field by the screens that call the web API; none of them calls a member of it.
 */
public class InternetConnectionDetector {
}
