/*
 * Loads every row of the table named by the first execute argument, plus the IDs of saved
 * favourites, on a background thread while a progress dialog is shown. Index 0 of the result holds
 * the full songs. Index 1 holds Song objects that carry only an ID and have empty text fields. The
 * pair goes to the OnLoaded callback on the main thread, and that callback must be set before
 * execute.
 */
package AsyncTask;

import Object.Song;

import Sqlite.SqliteHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadSongs extends AsyncTask<String, Void, ArrayList<ArrayList<Song>>> {

    ProgressDialog progressDialog;
    Activity activity;
    SqliteHelper Qkara;
    int limit, offset;
    OnLoaded onLoaded;
    String condition;

    public LoadSongs(Activity activity, SqliteHelper Qkara, int limit, int offset) {
        this.activity = activity;
        this.Qkara = Qkara;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected ArrayList<ArrayList<Song>> doInBackground(String... strings) {
        // strings[0] is placed into the SQL as it is, so it must be a table or view name; execute
        // with no argument throws here.
        String query = String.format("select * from %s", strings[0]);
        ArrayList<Song> Songs = parseSong(query);
        query = "select ID from FavSongs";
        ArrayList<Song> FavSongs = new ArrayList<>();
        ArrayList<HashMap<String, String>> list = Qkara.excuteQuery(query);
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> songItem = list.get(i);
            // A null or non-numeric ID throws NumberFormatException and stops the task.
            int ID = Integer.parseInt(songItem.get("ID"));
            // Only the ID matters to callers of this list; the seven text fields are left empty.
            FavSongs.add(new Song(ID,"","","","","","",""));
        }
        ArrayList<ArrayList<Song>> Allsong = new ArrayList<>();
        Allsong.add(Songs);
        Allsong.add(FavSongs);
        return Allsong;
    }

    /**
     * Reads each row by column name and passes the fields in the order the Song constructor takes
     * them: ID, Name, Artist, Lyric, cleanName, cleanArtist, cleanLyric, shortName. A missing
     * column yields null for that field.
     */
    ArrayList<Song> parseSong(String query){
        ArrayList<Song> Songs = new ArrayList<>();
        ArrayList<HashMap<String, String>> list = Qkara.excuteQuery(query);
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> songItem = list.get(i);
            int ID = Integer.parseInt(songItem.get("ID"));
            String Name = songItem.get("Name");
            String Artist = songItem.get("Artist");
            String Lyric = songItem.get("Lyric");
            String cleanName = songItem.get("cleanName");
            String cleanArtist = songItem.get("cleanArtist");
            String cleanLyric = songItem.get("cleanLyric");
            String shortName = songItem.get("shortName");
            Songs.add(new Song(ID, Name, Artist, Lyric, cleanName, cleanArtist, cleanLyric, shortName));
        }
        return Songs;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("ĐANG TẢI . . .");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(ArrayList<ArrayList<Song>> Songs) {
        super.onPostExecute(Songs);
        progressDialog.dismiss();
        // Loaded is called without a null check, so setOnLoaded must have been called first.
        onLoaded.Loaded(Songs);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    public interface OnLoaded {
        void Loaded(ArrayList<ArrayList<Song>> songs);
    }

    public void setOnLoaded(OnLoaded onLoaded) {
        this.onLoaded = onLoaded;
    }
}
