/*
 * Declares an empty interface with no methods or constants at all.
 */
package com.example.sathiapp.interfaces;

public interface ApiInterface {
}
