/*
 * Loads artist names on a background thread while a progress dialog is shown, then passes them to
 * the OnLoaded callback on the main thread. Index 0 of the result holds distinct artists from
 * VSongs rows with ID below 100000, followed by distinct artists from ESongs. Index 1 holds
 * distinct VSongs artists with ID 100000 or above. setOnLoaded must be called before execute,
 * because onPostExecute calls the callback without a null check.
 */
package AsyncTask;

import Object.Album;

import Sqlite.SqliteHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadArtists extends AsyncTask<Album, Void, ArrayList<ArrayList<String>>> {
    ProgressDialog progressDialog;
    Activity activity;
    SqliteHelper Qkara;
    Album QAlbum;
    OnLoaded onLoaded;

    public LoadArtists(Activity activity, SqliteHelper Qkara) {
        this.activity = activity;
        this.Qkara = Qkara;
    }

    @Override
    protected ArrayList<ArrayList<String>> doInBackground(Album... albums) {
        ArrayList<String> Artist5 = new ArrayList<>();
        String query = "select distinct Artist from VSongs where ID < 100000";
        ArrayList<HashMap<String, String>> list = Qkara.excuteQuery(query);
        for (int i = 0; i < list.size(); i++) {
            Artist5.add(list.get(i).get("Artist"));
        }
        // distinct applies to each query separately, so an artist found in both VSongs and ESongs
        // appears twice in the first list.
        query = "select distinct Artist from ESongs";
        list = Qkara.excuteQuery(query);
        for (int i = 0; i < list.size(); i++) {
            Artist5.add(list.get(i).get("Artist"));
        }
        ArrayList<String> Artist6 = new ArrayList<>();
        // For integer IDs, this and the first query split VSongs with no overlap: ID 99999 goes to
        // the first list and 100000 to this one. An artist with songs on both sides is still
        // listed in both.
        query = "select distinct Artist from VSongs where ID > 99999";
        list = Qkara.excuteQuery(query);
        for (int i = 0; i < list.size(); i++) {
            Artist6.add(list.get(i).get("Artist"));
        }
        ArrayList<ArrayList<String>> Artists = new ArrayList<>();
        Artists.add(Artist5);
        Artists.add(Artist6);
        return Artists;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("ĐANG TẢI . . .");
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(ArrayList<ArrayList<String>> artists) {
        super.onPostExecute(artists);
        // The dialog is dismissed before the callback runs, so the callback sees the screen
        // without it.
        progressDialog.dismiss();
        onLoaded.ArtistLoaded(artists);
    }

    public interface OnLoaded{
        void ArtistLoaded(ArrayList<ArrayList<String>> artists);
    }

    public void setOnLoaded(OnLoaded onLoaded) {
        this.onLoaded = onLoaded;
    }
}
