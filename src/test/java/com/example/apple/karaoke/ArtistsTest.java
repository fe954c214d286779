/*
 * Checks the artist tab and the per-artist song screen, starting the real tab host through Host
 * and reading results from list adapters and the FavSongs table. Each test starts a fresh
 * MainActivity, and Host.settle follows anything that queues work, so the asserts see finished
 * loads.
 */
package com.example.apple.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Object.Album;
import Object.Song;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtistsTest {

    static List<String> artists(ListView list) {
        List<String> artists = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            artists.add((String) list.getItemAtPosition(i));
        return artists;
    }

    @Test
    public void artistsTabSplitsArtistsByCodeAndSearches() {
        // Index 2 is the album tab, the third one MainActivity adds.
        TabAlbum tab = (TabAlbum) Host.tab(Host.start(), 2);
        assertEquals("Ca sĩ", tab.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Minh Anh", "Thanh Hà", "The Lanterns"), artists(tab.lvArtist));
        // Thanh Hà is expected under both spinner choices, so one artist can appear in either
        // list.
        tab.spnNumber.setSelection(1);
        Host.settle();
        assertEquals(Arrays.asList("Thanh Hà", "Quốc Bảo"), artists(tab.lvArtist));
        // An upper-case query still finds Quốc Bảo, and clearing it brings back the spinner's list
        // rather than every artist.
        tab.searchView.setQuery("QUỐC", false);
        assertEquals(Arrays.asList("Quốc Bảo"), artists(tab.lvArtist));
        tab.searchView.setQuery("", false);
        assertEquals(Arrays.asList("Thanh Hà", "Quốc Bảo"), artists(tab.lvArtist));
    }

    @Test
    public void artistOpensTheirSongsWithStarsSearchAndUp() {
        MainActivity main = Host.start();
        TabVietnam vietnam = (TabVietnam) main.getCurrentActivity();
        // Starring row 0 (50101) here is what makes that song's star show filled on the artist
        // screen later.
        Host.row(vietnam.lvSong, 0).findViewById(R.id.imgFavourite).performClick();
        Host.tab(main, 3);
        TabAlbum tab = (TabAlbum) Host.tab(main, 2);
        tab.lvArtist.performItemClick(Host.row(tab.lvArtist, 0), 0, 0);
        // Robolectric only records the started intent, so the artist screen is built from it by
        // hand below while the static progress dialog is still open.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(TabAlbum.progressDialog.isShowing());

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        Host.settle();
        assertFalse(TabAlbum.progressDialog.isShowing());
        assertEquals("Minh Anh", album.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("50101", "50102"), Host.ids(album.lvSong));
        ImageButton star = Host.row(album.lvSong, 0).findViewById(R.id.imgFavourite);
        assertEquals(R.drawable.stars85fill, shadowOf(star.getDrawable()).getCreatedFromResId());
        // The AdView in this build always reports a failed load on the main looper; once settled,
        // the banner is expected hidden.
        assertEquals(View.GONE, album.findViewById(R.id.adView).getVisibility());

        album.searchView.setQuery("nho", false);
        assertEquals(Arrays.asList("50102"), Host.ids(album.lvSong));
        Host.row(album.lvSong, 0).findViewById(R.id.imgFavourite).performClick();
        assertEquals(Arrays.asList("50101", "50102"), Host.favourites(main));

        shadowOf(album).clickMenuItem(android.R.id.home);
        assertTrue(album.isFinishing());
    }

    @Test
    public void albumMatchesTheArtistExactly() {
        Album album = new Album();
        // Only an exact, case-sensitive match counts: the lower-case name and the longer name are
        // both left out.
        album.setSongs(new ArrayList<>(Arrays.asList(song(1, "Minh Anh"), song(2, "minh anh"), song(3, "Minh Anh Tú"))));
        assertEquals(1, album.getAlbum("Minh Anh").size());
        assertEquals("1", album.getAlbum("Minh Anh").get(0).getID());
    }

    static Song song(int id, String artist) {
        return new Song(id, "", artist, "", "", "", "", "");
    }
}
