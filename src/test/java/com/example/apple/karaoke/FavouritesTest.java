/*
 * Checks the favourites tab's two ways to delete: the bin button on a row, which asks first, and
 * the contextual action bar, in both the full and the searched list. Songs are first starred on
 * the Vietnamese tab so that FavSongs has rows, and each check compares the visible list with the
 * table, read afresh through Host.favourites.
 */
package com.example.apple.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.widget.ImageButton;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** Stars the Vietnamese songs at the given rows, then opens the favourites tab. */
    static TabFavourite favourites(MainActivity main, int... rows) {
        TabVietnam vietnam = (TabVietnam) main.getCurrentActivity();
        for (int row : rows)
            Host.row(vietnam.lvSong, row).findViewById(R.id.imgFavourite).performClick();
        return (TabFavourite) Host.tab(main, 3);
    }

    static AlertDialog bin(TabFavourite tab, int row) {
        // On this tab the star button does not toggle; it opens a confirm dialog, which settle
        // lets appear before the latest dialog is taken.
        Host.row(tab.lvSong, row).findViewById(R.id.imgFavourite).performClick();
        Host.settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        // Settling after the click lets the delete and the list refresh finish before the caller
        // asserts.
        dialog.getButton(button).performClick();
        Host.settle();
    }

    @Test
    public void binAsksThenDeletesAndSongTabShowsEmptyStar() {
        MainActivity main = Host.start();
        TabFavourite tab = favourites(main, 0, 1);
        assertEquals("Yêu thích", tab.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("50101", "50102"), Host.ids(tab.lvSong));

        AlertDialog dialog = bin(tab, 0);
        assertEquals("Xoá bài hát khỏi Yêu thích", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("50101", "50102"), Host.favourites(main));

        press(bin(tab, 0), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("50102"), Host.ids(tab.lvSong));
        assertEquals(Arrays.asList("50102"), Host.favourites(main));
        // Back on the Vietnamese tab, 50101's star must show empty again, so that tab reflects the
        // delete.
        TabVietnam vietnam = (TabVietnam) Host.tab(main, 0);
        ImageButton star = Host.row(vietnam.lvSong, 0).findViewById(R.id.imgFavourite);
        assertEquals(R.drawable.stars85, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void binDeletesFromSearchResultAfterRotation() {
        MainActivity main = Host.start();
        TabFavourite tab = favourites(main, 0, 1, 2);
        tab.searchView.setQuery("duong", false);
        // Row 0 of the list filtered by "duong" is 50102, not the full list's 50101, and that is
        // the row removed.
        press(bin(tab, 0), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(), Host.ids(tab.lvSong));
        tab.searchView.setQuery("", false);
        assertEquals(Arrays.asList("50101", "50215"), Host.ids(tab.lvSong));

        tab.searchView.setQuery("xanh", false);
        // The configuration change is sent straight to the tab; the "xanh" filter must still hold
        // after it, so the bin on row 0 removes 50215.
        tab.onConfigurationChanged(tab.getResources().getConfiguration());
        assertEquals(Arrays.asList("50215"), Host.ids(tab.lvSong));
        press(bin(tab, 0), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("50101"), Host.favourites(main));
    }

    static ActionMode check(TabFavourite tab, int... rows) {
        for (int row : rows)
            tab.lvSong.setItemChecked(row, true);
        // Checking a row opens the list's contextual action mode, which ListView keeps in a
        // private field, so it is read by reflection.
        return ReflectionHelpers.getField(tab.lvSong, "mChoiceActionMode");
    }

    @Test
    public void contextualBarDeletesRowsCheckedBottomUp() {
        MainActivity main = Host.start();
        TabFavourite tab = favourites(main, 0, 1, 2);
        // Finishing the mode clears row 1's check, so that row must survive the later delete.
        check(tab, 1).finish();
        // Rows are checked out of order; only 50102 remaining shows that rows 2 and 0 were both
        // deleted rather than a neighbour shifted into their place.
        ActionMode mode = check(tab, 2, 0);
        assertTrue(TabFavourite.isMultiChoice);
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        Host.settle();
        assertEquals(Arrays.asList("50102"), Host.ids(tab.lvSong));
        assertEquals(Arrays.asList("50102"), Host.favourites(main));
        assertFalse(TabFavourite.isMultiChoice);
        tab.searchView.setQuery("", false);
        assertEquals(Arrays.asList("50102"), Host.ids(tab.lvSong));
    }

    @Test
    public void contextualBarDeletesFromFilteredListKeepingOtherStars() {
        MainActivity main = Host.start();
        TabVietnam vietnam = (TabVietnam) main.getCurrentActivity();
        Host.row(vietnam.lvSong, 0).findViewById(R.id.imgFavourite).performClick();
        // After 50101 is starred the spinner moves to position 1, so the favourites tab lists only
        // the newly starred 601234.
        vietnam.spnNumber.setSelection(1);
        Host.settle();
        TabFavourite tab = favourites(main, 0);
        assertEquals(Arrays.asList("601234"), Host.ids(tab.lvSong));
        check(tab, 0).getMenu().performIdentifierAction(R.id.action_delete, 0);
        Host.settle();
        assertEquals(Arrays.asList("50101"), Host.favourites(main));
        // The hidden 50101 also stays in the parent's favSongs, held there as an Integer.
        assertEquals(Arrays.asList(50101), main.favSongs);
    }

    @Test
    public void selectAllChecksEveryRowThenUnchecksThem() {
        TabFavourite tab = favourites(Host.start(), 0, 1, 2);
        ActionMode mode = check(tab, 1);
        // Select all toggles: with one row checked it checks all three, and a second press
        // unchecks every row.
        mode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals(3, tab.lvSong.getCheckedItemCount());
        mode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals(0, tab.lvSong.getCheckedItemCount());
        mode.finish();
    }
}
