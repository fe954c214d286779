/*
 * Holds a list of songs and returns it whole, or as a new list filtered by exact artist match.
 */
package Object;

import java.util.ArrayList;

public class Album {

    ArrayList<Song> Qsongs = new ArrayList<Song>();

    public ArrayList<Song> getAlbum() {
        return Qsongs;
    }

    /**
     * Appends to the existing list rather than replacing it, so calling it twice keeps both
     * batches.
     */
    public void setSongs(ArrayList<Song> Songs) {
        int i;
        for (i = 0; i < Songs.size(); i++) {
            Qsongs.add(Songs.get(i));
        }
    }

    public ArrayList<Song> getAlbum(String artist) {
        ArrayList<Song> Songs = new ArrayList<>();
        int i;
        for (i = 0; i < Qsongs.size(); i++) {
            if (Qsongs.get(i).getArtist().equals(artist)) Songs.add(Qsongs.get(i));
        }
        return Songs;
    }

}
