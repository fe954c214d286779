/*
 * Checks the Vietnamese and English song tabs: which codes they list, the code-length spinner that
 * all tabs share and that is kept across starts, search, and the favourite star kept in step
 * between tabs and FavSongs. Lists are read through their adapters with Host.ids, so the order
 * asserted is the adapter's order.
 */
package com.example.apple.karaoke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SongTabsTest {

    @Test
    public void startListsFiveDigitVietnameseSongs() {
        MainActivity main = Host.start();
        TabVietnam tab = (TabVietnam) main.getCurrentActivity();
        assertEquals("Việt Nam", tab.getSupportActionBar().getTitle());
        // At start the first tab lists only five-digit codes; the six-digit ones appear once the
        // spinner moves to position 1.
        assertEquals(Arrays.asList("50101", "50102", "50215"), Host.ids(tab.lvSong));
    }

    @Test
    public void englishTabListsEnglishSongs() {
        TabEnglish tab = (TabEnglish) Host.tab(Host.start(), 1);
        assertEquals("Tiếng Anh", tab.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("70301", "70302"), Host.ids(tab.lvSong));
        // The latest dialog is expected closed once the load has settled.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        TextView artist = Host.row(tab.lvSong, 0).findViewById(R.id.tvArtist);
        assertEquals("Ca sĩ: The Lanterns", artist.getText().toString());
    }

    @Test
    public void spinnerChoiceIsStoredForEveryTabAndRestart() {
        MainActivity main = Host.start();
        TabVietnam vietnam = (TabVietnam) main.getCurrentActivity();
        vietnam.spnNumber.setSelection(1);
        Host.settle();
        assertEquals(Arrays.asList("601234", "601235"), Host.ids(vietnam.lvSong));
        // The choice is saved in the prefNumber preferences under "number", which is how the
        // English tab and a new start both pick it up.
        assertEquals(1, main.getSharedPreferences("prefNumber", Context.MODE_PRIVATE).getInt("number", 0));

        TabEnglish english = (TabEnglish) Host.tab(main, 1);
        assertEquals(1, english.spnNumber.getSelectedItemPosition());
        // Position 1 leaves the English list empty, so the spinner filters every tab, not only the
        // one where it was changed.
        assertEquals(Arrays.asList(), Host.ids(english.lvSong));

        TabVietnam restarted = (TabVietnam) Host.start().getCurrentActivity();
        assertEquals(Arrays.asList("601234", "601235"), Host.ids(restarted.lvSong));
    }

    /** Types query into the tab's search box and returns the codes that the list then shows. */
    static List<String> search(TabMaster tab, String query) {
        // No settle follows: the filter is expected to apply at once.
        tab.searchView.setQuery(query, false);
        return Host.ids(tab.lvSong);
    }

    @Test
    public void searchFiltersAndClearingShowsAll() {
        TabVietnam tab = (TabVietnam) Host.start().getCurrentActivity();
        assertEquals(Arrays.asList("50102"), search(tab, "Đường"));
        assertEquals(Arrays.asList("50215"), search(tab, "BIEN XANH"));
        // A code prefix matches too; clearing returns only the spinner's five-digit list, although
        // the next two queries find six-digit songs, so search covers both lengths.
        assertEquals(Arrays.asList("50101", "50102"), search(tab, "5010"));
        assertEquals(Arrays.asList("601235"), search(tab, "mái hiên"));
        assertEquals(Arrays.asList("601234"), search(tab, "dtqn"));
        assertEquals(Arrays.asList("50215", "601234"), search(tab, "thanh hà"));
        assertEquals(Arrays.asList("50101", "50102", "50215"), search(tab, ""));
    }

    @Test
    public void starAddsAndRemovesFavouriteAndOtherTabsShowIt() {
        MainActivity main = Host.start();
        TabVietnam vietnam = (TabVietnam) main.getCurrentActivity();
        Host.row(vietnam.lvSong, 0).findViewById(R.id.imgFavourite).performClick();
        TabEnglish english = (TabEnglish) Host.tab(main, 1);
        ImageButton star = Host.row(english.lvSong, 0).findViewById(R.id.imgFavourite);
        star.performClick();
        assertEquals(R.drawable.stars85fill, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("50101", "70301"), Host.favourites(main));
        // FavSongs keeps the song's name as well as its code.
        assertEquals("Don't Wait Up", Host.query(main, "select Name from FavSongs where ID = 70301").get(0).get("Name"));

        vietnam = (TabVietnam) Host.tab(main, 0);
        // The row is rebuilt after returning, and its star shows filled for the earlier 50101;
        // clicking it again removes only that code.
        star = Host.row(vietnam.lvSong, 0).findViewById(R.id.imgFavourite);
        assertEquals(R.drawable.stars85fill, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.drawable.stars85, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("70301"), Host.favourites(main));
    }
}
