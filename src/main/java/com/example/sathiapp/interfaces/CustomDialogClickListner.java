/*
 * Two no-argument callbacks, yes and negativeListner, for an implementer to handle.
 */
package com.example.sathiapp.interfaces;

public interface CustomDialogClickListner {
    void yes();
    void negativeListner();
}
