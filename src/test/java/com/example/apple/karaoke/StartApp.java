/*
 * Builds the app the same way the tests do through Host.start, then reads what the started window
 * shows. GraphicsMode NATIVE makes drawing onto the Canvas produce real pixels for the saved
 * image.
 */
package com.example.apple.karaoke;

import Object.Song;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (mvn test -Dtest=StartApp): starts MainActivity, prints the tab
 * labels and the songs that the first tab lists, and saves the window to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Host.start();
        for (int i = 0; i < main.getTabWidget().getTabCount(); i++) {
            // Each tab indicator's text sits in a view with the platform id android.R.id.title.
            TextView label = main.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
            System.out.println("Tab: " + label.getText());
        }
        ListView list = main.getCurrentActivity().findViewById(R.id.lvSong);
        for (int i = 0; i < list.getCount(); i++) {
            Song song = (Song) list.getItemAtPosition(i);
            System.out.println(song.getID() + "  " + song.getName() + "  Ca sĩ: " + song.getArtist() + "  " + song.getLyric());
        }
        View window = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup has already measured.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
