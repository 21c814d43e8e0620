package com.taltelin.mobile.home.search.filter.adapter;

public interface ToggleListener {
     /**
      * Position of the row whose expanded state should flip.
      */
     void toggle(int position);

     /**
      * Position of the row the user checked.
      */
     void check(int position, boolean isChecked);
}
