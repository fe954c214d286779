/*
 * Base activity for song-list tabs inside MainActivity. Its onCreate only sets the layout, the
 * parent and the preferences, so a subclass must then call initialDatabase, initialLayout and
 * loadData, and execute the loader. Loaded adds the loaded songs to Qsongs, collects favourite IDs
 * and gives both to the parent. changeSongNumber and the search box then rebuild listSongs behind
 * a new SongAdt. It reads and writes the same "prefNumber"/"number" preference as TabFavourite.
 */
package com.example.apple.karaoke;

import Adapter.SongAdt;

import AsyncTask.LoadSongs;

import Object.Song;

import Sqlite.SqliteHelper;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.IOException;
import java.util.ArrayList;

public class TabMaster extends ActionBarActivity implements LoadSongs.OnLoaded, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    SharedPreferences sharedPref;
    /**
     * Protected so subclasses can drive the setup sequence and the loader.
     */
    protected ArrayList<Song> Qsongs;
    protected LoadSongs loadSongs;
    MainActivity tabParent;
    int number;
    protected ListView lvSong;
    protected SqliteHelper Qkara;
    protected ActionBar actionBar;
    protected SongAdt adapter;
    SearchView searchView;
    protected Spinner spnNumber;
    protected boolean ready;
    boolean resume = false;
    MenuItem menuSearch;

    protected ArrayList<Song> listSongs;
    ArrayList<Integer> favSongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_master);
        tabParent = (MainActivity) getParent();
        // Runs before initialLayout creates favSongs. Loaded assigns the parent's list again
        // later.
        tabParent.favSongs = favSongs;

        sharedPref = getSharedPreferences("prefNumber", Context.MODE_PRIVATE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilt from listSongs, so the filter in force survives the configuration change.
        adapter = new SongAdt(getApplicationContext(), R.layout.row_song, listSongs, Qkara, favSongs);
        lvSong.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tab_master, menu);

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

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
                // Empty text or a single space falls back to the stored digit filter. Other text
                // searches all of Qsongs, ignoring the digit filter.
                if (!s.equals("") && !s.equals(" ")) {
                    listSongs = new ArrayList<Song>();
                    for (int i = 0; i < Qsongs.size(); i++) {
                        if (Qsongs.get(i).contain(s))
                            listSongs.add(Qsongs.get(i));
                    }
                    adapter = new SongAdt(getApplicationContext(),
                            R.layout.row_song, listSongs, Qkara, favSongs);
                    lvSong.setAdapter(adapter);
                } else
                    getNumber();
                return true;
            }
        });

        ArrayList<String> numberItem = new ArrayList<String>();
        numberItem.add("Đầu 5 số");
        numberItem.add("Đầu 6 số");
        ArrayAdapter<String> adt = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_list_item_1, numberItem);
        MenuItem item = menu.findItem(R.id.spinner);
        spnNumber = (Spinner) MenuItemCompat.getActionView(item);
        spnNumber.setAdapter(adt);
        spnNumber.setOnItemSelectedListener(this);

        resume = true;
        getNumber();
        return true;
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

    void initialLayout() {
        lvSong = (ListView) findViewById(R.id.lvSong);
        lvSong.setOnItemClickListener(this);
        Qsongs = new ArrayList<Song>();
        favSongs = new ArrayList<>();

        adapter = new SongAdt(getApplicationContext(), R.layout.row_song, Qsongs, Qkara, favSongs);
        lvSong.setAdapter(adapter);
        actionBar = getSupportActionBar();
    }

    void loadData() {
        loadSongs = new LoadSongs(this, Qkara, 0, 0);
        loadSongs.setOnLoaded(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void Loaded(ArrayList<ArrayList<Song>> songs) {
        favSongs = new ArrayList<>();
        for (int i = 0; i < songs.get(0).size(); i++) {
            // Adds onto the Qsongs created in initialLayout rather than replacing it.
            Qsongs.add(songs.get(0).get(i));
        }
        for (int i = 0; i < songs.get(1).size(); i++) {
            favSongs.add(Integer.parseInt(songs.get(1).get(i).getID()));
        }
        // The parent's QAlbums gets the full loaded list, not the filtered one.
        tabParent.QAlbums.setSongs(songs.get(0));
        tabParent.favSongs = favSongs;
        adapter.notifyDataSetChanged();

        ready = true;
        changeSongNumber(number);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // resume turns true only once the menu and spinner exist, so getNumber can select the
        // spinner.
        if (resume)
            getNumber();
        // favSongs is non-null only after initialLayout. Adopting the parent's list picks up
        // favourites changed in another tab, and a new adapter is bound to it.
        if (favSongs != null && tabParent.favSongs != null) {
            favSongs = tabParent.favSongs;
            adapter = new SongAdt(getApplicationContext(), R.layout.row_song, listSongs, Qkara, favSongs);
            lvSong.setAdapter(adapter);
        }
    }

    void getNumber() {
        // Defaults to 0 when nothing is stored. Before the menu exists only number is read.
        number = sharedPref.getInt("number", 0);
        if (spnNumber != null)
            if (number > -1) {
                spnNumber.setSelection(number);
                changeSongNumber(number);
            }
    }

    // 0 shows songs with IDs of up to five digits, anything else those with six or more
    void changeSongNumber(long id) {
        // For example, "12345" has length 5 and goes to the 0 list, while "123456" goes to the
        // other. The id comes from the spinner's row id, which for an ArrayAdapter equals the
        // position.
        if (id == 0) {
            listSongs = new ArrayList<Song>();
            for (int i = 0; i < Qsongs.size(); i++) {
                if (Qsongs.get(i).getID().length() < 6)
                    listSongs.add(Qsongs.get(i));
            }
        } else {
            listSongs = new ArrayList<Song>();
            for (int i = 0; i < Qsongs.size(); i++) {
                if (Qsongs.get(i).getID().length() > 5)
                    listSongs.add(Qsongs.get(i));
            }
        }

        adapter = new SongAdt(getApplicationContext(), R.layout.row_song, listSongs, Qkara, favSongs);
        lvSong.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Ignores selections made before the first load, including the one getNumber causes, so
        // the stored value is not overwritten early.
        if (ready) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("number", spnNumber.getSelectedItemPosition());
            editor.commit();

            changeSongNumber(id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
