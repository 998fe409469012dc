/*
 * Single callback, onItemClick, receiving the clicked View and an int position.
 */
package com.example.sathiapp.interfaces;

import android.view.View;

public interface CustomOnClick {
    void onItemClick(View v, int pos);
}
