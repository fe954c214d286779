/*
 * Lists artists in two groups, chosen with a spinner whose choice is saved under "number" in the
 * "prefNumber" preferences, and opens AlbumActivity for a tapped artist. onCreate opens the
 * database, builds the list on the group chosen earlier, then runs LoadArtists on the parent
 * MainActivity's QAlbums. Its ArtistLoaded callback fills both groups and sets ready; spinner
 * selections are not saved before that. Group switches, searches and configuration changes each
 * install a fresh ArtistAdt, and taps index into listArtist, so they act on what is currently
 * shown.
 */
package com.example.apple.karaoke;

import Adapter.ArtistAdt;

import AsyncTask.LoadArtists;

import Sqlite.SqliteHelper;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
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

public class TabAlbum extends ActionBarActivity implements Spinner.OnItemSelectedListener, LoadArtists.OnLoaded, AdapterView.OnItemClickListener {

    ActionBar actionBar;
    SqliteHelper Qkara;
    ArrayList<String> listArtist;
    /**
     * Artists of the first spinner group (number 0), while QArtist6 holds the second; both are
     * filled only by ArtistLoaded.
     */
    ArrayList<String> QArtist5;
    ArrayList<String> QArtist6;
    ArtistAdt adapter;
    ListView lvArtist;
    Spinner spnNumber;
    /**
     * Host activity cast from getParent(); it supplies QAlbums and favSongs.
     */
    MainActivity tabParent;
    LoadArtists loadArtists;

    MenuItem menuSearch;
    SearchView searchView;

    /**
     * Static so that AlbumActivity can dismiss it from its own onCreate.
     */
    public static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_album);
        tabParent = (MainActivity) getParent();
        sharedPref = getSharedPreferences("prefNumber", MODE_PRIVATE);
        // ready must be false before loading starts, so that early spinner callbacks do not
        // overwrite the saved group.
        ready = false;
        QArtist5 = new ArrayList<>();
        QArtist6 = new ArrayList<>();
        initialDatabase();
        initialLayout();
        // loadData must run before specify, which executes the task that loadData creates.
        loadData();
        specify();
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

    void loadData() {
        loadArtists = new LoadArtists(this, Qkara);
        loadArtists.setOnLoaded(this);
    }

    void specify() {
        actionBar.setTitle(R.string.title_activity_tab_album);
        loadArtists.execute(tabParent.QAlbums);
    }

    void initialLayout() {
        lvArtist = (ListView) findViewById(R.id.lvArtist);
        lvArtist.setOnItemClickListener(this);
        // A missing preference defaults to 0, the first group.
        number = sharedPref.getInt("number", 0);
        if (number == 0) adapter = new ArtistAdt(getApplicationContext(), R.layout.row_artist, QArtist5);
        else adapter = new ArtistAdt(getApplicationContext(), R.layout.row_artist, QArtist6);
        lvArtist.setAdapter(adapter);
        actionBar = getSupportActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tab_master, menu);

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
                    // Picks the group by number and keeps every artist whose name contains the
                    // query in any letter case; the result becomes listArtist, so taps then refer
                    // to the filtered entries.
                    ArrayList<String> QArtist;
                    if (number == 0) QArtist = QArtist5;
                    else QArtist = QArtist6;
                    listArtist = new ArrayList<>();
                    int i;
                    for (i = 0; i < QArtist.size(); i++) {
                        if (QArtist.get(i).toLowerCase().contains(s.toLowerCase())) listArtist.add(QArtist.get(i));
                    }
                    adapter = new ArtistAdt(getApplicationContext(), R.layout.row_artist, listArtist);
                    lvArtist.setAdapter(adapter);
                }
                return true;
            }
        });

        // Spinner positions 0 and 1 map to number 0 and 1, and so to QArtist5 and QArtist6.
        ArrayList<String> numberItem = new ArrayList<>();
        numberItem.add("Đầu 5 số");
        numberItem.add("Đầu 6 số");
        ArrayAdapter<String> adt = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, numberItem);
        MenuItem item = menu.findItem(R.id.spinner);
        spnNumber = (Spinner) MenuItemCompat.getActionView(item);
        spnNumber.setAdapter(adt);
        spnNumber.setOnItemSelectedListener(this);

        // From here on onPostResume also restores the saved group, since the spinner now exists.
        resume = true;
        getNumber();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void ArtistLoaded(ArrayList<ArrayList<String>> artists) {
        int i;
        // Index 0 feeds QArtist5 and index 1 feeds QArtist6; entries are appended to whatever the
        // lists already hold.
        for (i = 0; i < artists.get(0).size(); i++) QArtist5.add(artists.get(0).get(i));
        for (i = 0; i < artists.get(1).size(); i++) QArtist6.add(artists.get(1).get(i));
        adapter.notifyDataSetChanged();
        // ready is set before the list is redrawn, so spinner changes from now on are saved.
        ready = true;
        changeSongNumber(number);
    }

    boolean resume = false;
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (resume) getNumber();
    }

    /**
     * Reads the saved group and, once the spinner exists, selects it and redraws the list; before
     * onCreateOptionsMenu spnNumber is null and only number is updated.
     */
    void getNumber() {
        number = sharedPref.getInt("number", 0);
        if (spnNumber != null && number > -1) {
            spnNumber.setSelection(number);
            changeSongNumber(number);
        }
    }

    /**
     * Copies the chosen group into a new listArtist, so search and clicks work on a copy; any id
     * other than 0 selects QArtist6.
     */
    void changeSongNumber(long id) {
        listArtist = new ArrayList<>();
        if (id == 0) {
            for (int i = 0; i < QArtist5.size(); i++) listArtist.add(QArtist5.get(i));
        } else {
            for (int i = 0; i < QArtist6.size(); i++) listArtist.add(QArtist6.get(i));
        }
        adapter = new ArtistAdt(getApplicationContext(), R.layout.row_artist, listArtist);
        lvArtist.setAdapter(adapter);
    }

    int number;
    boolean ready;
    SharedPreferences sharedPref;
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (ready) {
            SharedPreferences.Editor editor = sharedPref.edit();
            // Stores the spinner position as the group; the plain ArrayAdapter gives ids equal to
            // positions, so changeSongNumber(id) shows the same group.
            number = spnNumber.getSelectedItemPosition();
            editor.putInt("number", number);
            editor.commit();
            changeSongNumber(id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses id as an index into listArtist, the list on screen, so after a search a tap maps to
        // the filtered entry; the songs passed on are QAlbums filtered by that exact artist name.
        Intent i = new Intent(this, AlbumActivity.class);
        i.putExtra("album", tabParent.QAlbums.getAlbum(listArtist.get((int) id)));
        i.putExtra("artist", listArtist.get((int) id));
        i.putExtra("favourite", tabParent.favSongs);
        startActivity(i);
        // Shown after startActivity and left up until AlbumActivity dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("ĐANG TẢI . . .");
        progressDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reinstalls the current listArtist, keeping any group or search result on screen.
        adapter = new ArtistAdt(getApplicationContext(), R.layout.row_artist, listArtist);
        lvArtist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
