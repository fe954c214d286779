/*
 * Shows the favourite songs as one tab inside MainActivity, which it reaches through getParent.
 * The songs load asynchronously from the SQLite database into Qsongs, and the favourite IDs load
 * into favSongs, a list shared with the parent. changeSongNumber, a search query or a deletion
 * then rebuilds listSongs as the list on screen, and each change puts a new FavouriteAdt on it.
 * The digit-count choice is kept in the "prefNumber" preferences. Multi-choice mode collects
 * checked positions in listSongs and deletes those rows from the Favsongs table and from every
 * in-memory list.
 */
package com.example.apple.karaoke;

import Adapter.FavouriteAdt;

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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class TabFavourite extends AppCompatActivity implements LoadSongs.OnLoaded, FavouriteAdt.OnRemove, FavouriteAdt.OnUpdate, AdapterView.OnItemSelectedListener, AbsListView.MultiChoiceModeListener {

    /**
     * Static, so it stays true from the start to the end of the contextual action mode, and the
     * rows are redrawn after each change.
     */
    public static boolean isMultiChoice = false;

    SharedPreferences sharedPref;
    /**
     * Every favourite song from the last load. Searches and the digit filter read from this list,
     * not from the list on screen.
     */
    ArrayList<Song> Qsongs;
    LoadSongs loadSongs;
    MainActivity tabParent;
    /**
     * Spinner index from the preferences: 0 for short IDs, anything else for long ones.
     */
    int number;
    ListView lvSong;
    SqliteHelper Qkara;
    ActionBar actionBar;
    FavouriteAdt adapter;
    SearchView searchView;
    Spinner spnNumber;
    /**
     * False until Loaded runs. It keeps early spinner events and the first resume from filtering
     * or reloading an empty list.
     */
    boolean ready;
    boolean resume = false;
    /**
     * The value the next select-all press applies. It flips after each press.
     */
    boolean selectAll = true;
    MenuItem menuSearch;
    /**
     * Checked positions, which index listSongs.
     */
    ArrayList<Integer> checkPosition;

    /**
     * The filtered list the current adapter shows. Every position from the list view, a removal or
     * a check refers to this list.
     */
    ArrayList<Song> listSongs;
    /**
     * Favourite IDs as integers. Loaded hands this same object to the parent, so removeFav's
     * in-place removals show there too.
     */
    ArrayList<Integer> favSongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_favourite);
        tabParent = (MainActivity) getParent();
        tabParent.favSongs = favSongs;
        ready = false;
        // The database must be open before initialLayout, because the first adapter takes Qkara.
        // loadData must run before specify, which executes the loader it builds.
        initialDatabase();
        initialLayout();
        loadData();
        specify();
        // Only read later, by getNumber from onCreateOptionsMenu and onPostResume, so setting it
        // after the load starts still comes before its first use.
        sharedPref = getSharedPreferences("prefNumber", Context.MODE_PRIVATE);
        checkPosition = new ArrayList<>();
    }

    void specify() {
        actionBar.setTitle(R.string.title_activity_tab_favourite);
        // The key picks the favourites query. The result arrives in Loaded.
        loadSongs.execute("FavSongs");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Skips the resume that follows onCreate, since the first load is already running. Later
        // resumes build a fresh loader with loadData before executing again.
        if (ready) {
            loadData();
            loadSongs.execute("FavSongs");
            getNumber();
        }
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
                // Empty text or a single space counts as no query and restores the spinner filter
                // through getNumber.
                if (!s.equals("") && !s.equals(" ")) {
                    listSongs = new ArrayList<>();
                    // The search runs over all of Qsongs, so results can mix five-digit and
                    // six-digit IDs. listSongs is replaced, so later deletes and removals index
                    // the search result.
                    for (int i = 0; i < Qsongs.size(); i++) {
                        if (Qsongs.get(i).contain(s))
                            listSongs.add(Qsongs.get(i));
                    }
                    adapter = new FavouriteAdt(getApplicationContext(),
                            R.layout.row_song, listSongs, Qkara, favSongs);
                    adapter.setActivity(TabFavourite.this);
                    adapter.setOnRemove(TabFavourite.this);
                    adapter.setOnUpdate(TabFavourite.this);
                    lvSong.setAdapter(adapter);
                } else
                    getNumber();
                return true;
            }
        });

        // Two entries, so the spinner positions are 0 and 1, matching the two branches of
        // changeSongNumber.
        ArrayList<String> numberItem = new ArrayList<>();
        numberItem.add("Đầu 5 số");
        numberItem.add("Đầu 6 số");
        ArrayAdapter<String> adt = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_list_item_1, numberItem);
        MenuItem item = menu.findItem(R.id.spinner);
        spnNumber = (Spinner) MenuItemCompat.getActionView(item);
        spnNumber.setAdapter(adt);
        spnNumber.setOnItemSelectedListener(this);

        resume = true;
        // The spinner only exists from here on, so this is the first call of getNumber that can
        // set it and apply the stored filter.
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
        lvSong.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        lvSong.setMultiChoiceModeListener(this);
        Qsongs = new ArrayList<>();
        favSongs = new ArrayList<>();

        adapter = new FavouriteAdt(getApplicationContext(), R.layout.row_song, Qsongs, Qkara, favSongs);
        adapter.setActivity(this);
        lvSong.setAdapter(adapter);
        actionBar = getSupportActionBar();
    }

    void loadData() {
        loadSongs = new LoadSongs(TabFavourite.this, Qkara, 0, 0);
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

    /**
     * Defaults to 0 when nothing is stored. Before the menu exists only number is read. For
     * example, a stored 1 selects the second spinner item and keeps IDs of six or more characters.
     */
    void getNumber() {
        number = sharedPref.getInt("number", 0);
        if (spnNumber != null)
            if (number > -1) {
                spnNumber.setSelection(number);
                changeSongNumber(number);
            }
    }

    // 0 shows songs with IDs of up to five digits, anything else those with six or more
    void changeSongNumber(long id) {
        // The spinner passes its row id, and for an ArrayAdapter that equals the position. For
        // example, ID "12345" has length 5 and lands in the 0 list, while "123456" lands in the
        // other.
        if (id == 0) {
            listSongs = new ArrayList<>();
            for (int i = 0; i < Qsongs.size(); i++) {
                if (Qsongs.get(i).getID().length() < 6)
                    listSongs.add(Qsongs.get(i));
            }
        } else {
            listSongs = new ArrayList<>();
            for (int i = 0; i < Qsongs.size(); i++) {
                if (Qsongs.get(i).getID().length() > 5)
                    listSongs.add(Qsongs.get(i));
            }
        }

        // A new adapter is needed because listSongs is a new object. The listeners and the
        // activity are attached again each time.
        adapter = new FavouriteAdt(getApplicationContext(), R.layout.row_song, listSongs, Qkara, favSongs);
        adapter.setOnRemove(this);
        adapter.setOnUpdate(this);
        adapter.setActivity(this);
        lvSong.setAdapter(adapter);
    }

    /**
     * Removes the first favSongs entry equal to the song's ID parsed as an integer. The comparison
     * unboxes, so it is numeric. A non-numeric ID throws NumberFormatException. It reads
     * listSongs, so it must run before that entry leaves listSongs.
     */
    void removeFav(int position) {
        for (int i = 0; i < favSongs.size(); i++) {
            if (Integer.parseInt(listSongs.get(position).getID()) == favSongs.get(i)) {
                favSongs.remove(i);
                break;
            }
        }
    }

    void removeFromList(int position) {
        for (int i = 0; i < listSongs.size(); i++) {
            if (Integer.parseInt(listSongs.get(position).getID()) == favSongs.get(i)) {
                favSongs.remove(i);
                break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Before loading finishes, selections, including the one getNumber triggers, are neither
        // stored nor applied.
        if (ready) {
            SharedPreferences.Editor editor = sharedPref.edit();
            // Stores the position, not the label. commit writes synchronously, so a tab that
            // resumes next reads the new value.
            editor.putInt("number", spnNumber.getSelectedItemPosition());
            editor.commit();

            changeSongNumber(id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void Loaded(ArrayList<ArrayList<Song>> songs) {
        Qsongs = new ArrayList<>();
        favSongs = new ArrayList<>();
        for (int i = 0; i < songs.get(0).size(); i++) {
            Qsongs.add(songs.get(0).get(i));
        }
        for (int i = 0; i < songs.get(1).size(); i++) {
            favSongs.add(Integer.parseInt(songs.get(1).get(i).getID()));
        }
        tabParent.favSongs = favSongs;
        // Refreshes the adapter still bound to the old lists. changeSongNumber below then replaces
        // it with one bound to the filtered list.
        adapter.notifyDataSetChanged();

        ready = true;
        changeSongNumber(number);
    }

    @Override
    public void Remove(int position) {
        // The position indexes listSongs, the list the current adapter shows; the song also leaves
        // Qsongs, so a later filter doesn't bring it back.
        Qsongs.remove(listSongs.remove(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void Update(boolean flag) {
        // Passes the adapter's flag straight to the parent's onUpdate field.
        tabParent.onUpdate = flag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the list from the current filtered songs, the list that deletes index.
        adapter = new FavouriteAdt(getApplicationContext(), R.layout.row_song, listSongs, Qkara, favSongs);
        // Set again because this is a new adapter object.
        adapter.setOnRemove(this);
        adapter.setOnUpdate(this);
        adapter.setActivity(this);
        lvSong.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        if (checked) {
            // Unchecking removes by index (remove(int)), and it compares the unboxed value with
            // the position.
            checkPosition.add(position);
        } else {
            for (int i = 0; i < checkPosition.size(); i++) {
                if (checkPosition.get(i) == position) {
                    checkPosition.remove(i);
                }
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflate menu
        getMenuInflater().inflate(R.menu.menu_contextualbar, menu);
        Toast.makeText(getApplicationContext(), "Chọn để xoá", Toast.LENGTH_SHORT).show();
        // Set before notifyDataSetChanged so the redrawn rows see the flag as true.
        isMultiChoice = true;
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Sorted, so each earlier removal shifts the remaining positions down by one
            Collections.sort(checkPosition);
            for (int i = 0; i < checkPosition.size(); i++) {
                // For example, checked positions 2, 5 and 7 give 2, 4 and 5 once the earlier
                // removals are counted.
                int pos = checkPosition.get(i) - i;
                if (pos > -1) {
                    // The ID is concatenated into the SQL text. This delete and removeFav both
                    // read listSongs.get(pos), so they come before that entry is removed.
                    Qkara.excute("delete from Favsongs where ID = " + listSongs.get(pos).getID());
                    removeFav(pos);
                    Qsongs.remove(listSongs.remove(pos));
                }
            }
            checkPosition.clear();
            adapter.notifyDataSetChanged();
            mode.finish();
        }
        else
        {
            // Any other action item toggles select-all. setItemChecked reports each row whose
            // state changes through onItemCheckedStateChanged, which refills checkPosition after
            // this clear.
            checkPosition.clear();
            for (int i=0; i < listSongs.size(); i++)
            {
                lvSong.setItemChecked(i, selectAll);
            }
            selectAll = !selectAll;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        isMultiChoice = false;
        // The list drops its checks when the mode closes, so the positions go too.
        checkPosition.clear();
    }
}
