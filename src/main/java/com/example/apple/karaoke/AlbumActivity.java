/*
 * Shows the songs of one artist handed over by TabAlbum, with a live text filter, a banner ad and
 * a database helper passed to each list adapter. onCreate copies the "album" and "favourite"
 * extras into its own lists, opens the database and builds the list. It then closes the loading
 * dialog TabAlbum opened and titles the bar with the "artist" extra. The search box and a
 * configuration change each install a new adapter rather than changing the old one, and onDestroy
 * releases the ad and closes the database.
 */
package com.example.apple.karaoke;

import Adapter.SongAdt;

import Object.Song;

import Sqlite.SqliteHelper;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class AlbumActivity extends ActionBarActivity {

    /**
     * Full song list for this artist, which the adapter shows until a query replaces it with
     * listSongs.
     */
    ArrayList<Song> Qsongs;
    SqliteHelper Qkara;
    ArrayList<Integer> favSongs;

    protected SongAdt adapter;
    protected ListView lvSong;
    ActionBar actionBar;

    /**
     * Result of the last query, rebuilt on every text change.
     */
    protected ArrayList<Song> listSongs;
    MenuItem menuSearch;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        Intent intent = getIntent();

        @SuppressWarnings("unchecked")
        ArrayList<Song> dummyAlbum = (ArrayList<Song>) intent.getSerializableExtra("album");
        Qsongs = new ArrayList<>();
        // Copies element by element, so later changes to Qsongs stay off the list taken from the
        // intent.
        for (int i = 0; i < dummyAlbum.size(); i++) Qsongs.add(dummyAlbum.get(i));

        @SuppressWarnings("unchecked")
        ArrayList<Integer> dummyFavourite = (ArrayList<Integer>) intent.getSerializableExtra("favourite");
        favSongs = new ArrayList<>();
        for (int i = 0; i < dummyFavourite.size(); i++) favSongs.add(dummyFavourite.get(i));

        // The database must be open before initialLayout runs, because the adapter receives Qkara.
        initialDatabase();
        initialLayout();

        // Relies on TabAlbum having assigned its static dialog when it started this screen.
        TabAlbum.progressDialog.dismiss();
        actionBar.setTitle(intent.getStringExtra("artist"));

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Keeps the banner visible only once an ad loads; on failure it collapses to GONE.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Assigned in onCreate, which the lifecycle runs before onResume, onPause and onDestroy use
     * it.
     */
    AdView mAdView;

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdView.destroy();
        // Closes the helper opened in initialDatabase.
        Qkara.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        menuSearch = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuSearch.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (!s.equals("") || !s.equals(" ")) {
                    // Filters the full Qsongs and not the previous result, so deleting characters
                    // widens the list again; an empty query lists every song, since every string
                    // contains the empty string.
                    listSongs = new ArrayList<>();
                    int i;
                    for (i = 0; i < Qsongs.size(); i++)
                        if (Qsongs.get(i).contain(s)) listSongs.add(Qsongs.get(i));
                    adapter = new SongAdt(getApplicationContext(), R.layout.row_song_artist, listSongs, Qkara, favSongs);
                    lvSong.setAdapter(adapter);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void initialLayout() {

        lvSong = (ListView) findViewById(R.id.lvSong);
        adapter = new SongAdt(getApplicationContext(), R.layout.row_song_artist, Qsongs, Qkara, favSongs);
        lvSong.setAdapter(adapter);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    void initialDatabase() {
        Qkara = new SqliteHelper(getApplicationContext(), getResources().getString(R.string.database));
        try {
            Qkara.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Qkara.openDataBase();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds from the full Qsongs, so an active search result is replaced by the whole list.
        adapter = new SongAdt(getApplicationContext(), R.layout.row_song_artist, Qsongs, Qkara, favSongs);
        lvSong.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
