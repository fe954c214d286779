package com.example.apple.karaoke;

import Object.Album;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * Hosts the four tabs. They read QAlbums, favSongs and onUpdate through getParent(), so these are
 * set before the first tab is added, which creates that tab's activity at once.
 */
public class MainActivity extends TabActivity {

    public Album QAlbums;
    public ArrayList<Integer> favSongs;
    public boolean onUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QAlbums = new Album();
        favSongs = new ArrayList<>();
        onUpdate = false;

        TabHost tabHost = getTabHost();
        // The order fixes the tab indexes used elsewhere: 0 Vietnamese, 1 English, 2 artists, 3
        // favourites.
        addTab(tabHost, "vietnam", R.string.title_activity_tab_vietnam, TabVietnam.class);
        addTab(tabHost, "english", R.string.title_activity_tab_english, TabEnglish.class);
        addTab(tabHost, "album", R.string.title_activity_tab_album, TabAlbum.class);
        addTab(tabHost, "favourite", R.string.title_activity_tab_favourite, TabFavourite.class);
    }

    void addTab(TabHost tabHost, String tag, int title, Class<?> tab) {
        // Each tab runs as its own activity, started from this Intent, with this activity as
        // parent.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(title)).setContent(new Intent(this, tab)));
    }
}
