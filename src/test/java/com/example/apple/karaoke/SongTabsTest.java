package com.example.apple.karaoke;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongTabsTest {

    @Test
    public void startListsFiveDigitVietnameseSongs() {
        MainActivity main = Host.start();
        TabVietnam tab = (TabVietnam) main.getCurrentActivity();
        assertEquals("Việt Nam", tab.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("50101", "50102", "50215"), Host.ids(tab.lvSong));
    }
}
