/*
 * Sets its own layout and title, runs TabMaster's setup in the required order, and loads songs
 * under the "VSongs" key.
 */
package com.example.apple.karaoke;

import android.os.Bundle;

public class TabVietnam extends TabMaster {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_vietnam);
        ready = false;

        initialDatabase();
        initialLayout();
        loadData();
        specify();
    }

    void specify() {
        actionBar.setTitle(R.string.title_activity_tab_vietnam);
        loadSongs.execute("VSongs");
    }
}
