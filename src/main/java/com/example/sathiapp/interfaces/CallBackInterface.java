/*
 * Callback contract with two no-argument methods, one for success, one for failure.
 */
package com.example.sathiapp.interfaces;

public interface CallBackInterface {
    void CallBackSuccessInterface();
    void CallBackFailureInterface();

}
