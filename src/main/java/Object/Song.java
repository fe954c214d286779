/*
 * Serializable record for one song: a numeric ID, the raw name, artist and lyric, their clean
 * forms, a short name and a check flag, plus a substring search over them. Being Serializable lets
 * lists of songs travel as intent extras between screens. The search boxes in AlbumActivity call
 * contain to filter the songs they show.
 */
package Object;

import java.io.Serializable;

public class Song implements Serializable {

    int ID;
    String Name;
    String Artist;
    String Lyric;

    String cleanName;
    String cleanArtist;
    String cleanLyric;

    String shortName;

    /**
     * Starts false in the constructor, only the setter changes it, and contain ignores it.
     */
    boolean check;
    public boolean isCheck() {
        return check;
    }
    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Returns the number as decimal text, e.g. 42 becomes "42".
     */
    public String getID() {
        return Integer.toString(ID);
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getArtist() {
        return Artist;
    }

    public void setArtist(String artist) {
        Artist = artist;
    }

    public String getLyric() {
        return Lyric;
    }

    public void setLyric(String lyric) {
        Lyric = lyric;
    }

    public String getCleanName() {
        return cleanName;
    }

    public void setCleanName(String cleanName) {
        this.cleanName = cleanName;
    }

    public String getCleanArtist() {
        return cleanArtist;
    }

    public void setCleanArtist(String cleanArtist) {
        this.cleanArtist = cleanArtist;
    }

    public String getCleanLyric() {
        return cleanLyric;
    }

    public void setCleanLyric(String cleanLyric) {
        this.cleanLyric = cleanLyric;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Song(int ID, String name, String artist, String lyric, String cleanName, String cleanArtist, String cleanLyric, String shortName) {
        this.ID = ID;
        Name = name;
        Artist = artist;
        Lyric = lyric;
        this.cleanName = cleanName;
        this.cleanArtist = cleanArtist;
        this.cleanLyric = cleanLyric;

        this.shortName = shortName;

        check = false;
    }

    /**
     * Lowercases the query and every text field, then returns true at the first field that
     * contains it, so "ABC" matches a Name of "xabcx". The ID is tested as its decimal string, so
     * "23" matches ID 1234.
     */
    public boolean contain(String query) {
        String q = query.toLowerCase();
        return Integer.toString(ID).contains(q) || Name.toLowerCase().contains(q) || Artist.toLowerCase().contains(q) || Lyric.toLowerCase().contains(q) || cleanName.toLowerCase().contains(q) || cleanArtist.toLowerCase().contains(q) || cleanLyric.toLowerCase().contains(q) || shortName.toLowerCase().contains(q);
    }

}
