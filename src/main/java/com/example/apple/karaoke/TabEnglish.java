/*
 * Tab screen built on TabMaster that runs the inherited setup steps in order, then titles the
 * action bar and starts loadSongs with the key "ESongs".
 */
package com.example.apple.karaoke;

import android.os.Bundle;

public class TabEnglish extends TabMaster {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_english);
        ready = false;
        initialDatabase();
        initialLayout();
        loadData();
        specify();
    }

    void specify() {
        actionBar.setTitle(R.string.title_activity_tab_english);
        loadSongs.execute("ESongs");
    }

}
