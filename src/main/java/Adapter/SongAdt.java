/*
 * Binds every song to a row whose star button switches that song in and out of favourites. getView
 * picks the filled or empty star by searching the shared favSongs ID list. A tap updates four
 * things together: the drawable, the song's check flag, favSongs and the FavSongs table. Adding
 * inserts all eight song fields, with text passed through escape; removing deletes by ID.
 */
package Adapter;

import Object.Song;

import Sqlite.SqliteHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.apple.karaoke.R;

import java.util.ArrayList;

public class SongAdt extends ArrayAdapter<Song> implements View.OnClickListener {

    Context context;
    int resource;
    ArrayList<Song> lstSong;
    SqliteHelper Qkara;
    ArrayList<Integer> favSongs;

    public SongAdt(Context context, int resource, ArrayList<Song> lstSong,SqliteHelper Qkara, ArrayList<Integer> favSongs) {
        super(context, resource, lstSong);
        this.context = context;
        this.resource = resource;
        this.lstSong = lstSong;
        this.Qkara = Qkara;
        this.favSongs = favSongs;
    }
    public int getCount() {
        return lstSong.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if(view == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        TextView tvID = view.findViewById(R.id.tvID);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvArtist = view.findViewById(R.id.tvArtist);
        TextView tvLyric = view.findViewById(R.id.tvLyric);
        ImageButton imgFavourite = view.findViewById(R.id.imgFavourite);
        // isFavourite is a linear scan, so binding each row costs time in proportion to the size
        // of favSongs.
        if(isFavourite(Integer.parseInt(lstSong.get(position).getID()))){
            imgFavourite.setImageDrawable(context.getResources().getDrawable(R.drawable.stars85fill));
        }
        else {
            imgFavourite.setImageDrawable(context.getResources().getDrawable(R.drawable.stars85));
        }
        imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Song chosenSong = lstSong.get(position);
                // view is the tapped button itself, and findViewById returns the view itself when
                // its own id matches.
                ImageButton btnPressed = view.findViewById(R.id.imgFavourite);
                // The star state is read from the drawable on screen, not from favSongs;
                // matching constant states means the empty star is showing, so the tap adds a
                // favourite.
                if(btnPressed.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.stars85).getConstantState()) {
                    btnPressed.setImageDrawable(context.getResources().getDrawable(R.drawable.stars85fill));
                    chosenSong.setCheck(true);
                    // favSongs is updated together with the database so that isFavourite stays
                    // right when rows are bound again.
                    favSongs.add(Integer.parseInt(chosenSong.getID()));
                    // The statement has no column list, so FavSongs must store its columns in
                    // exactly this order: ID, Name, Lyric, Artist, cleanName, cleanLyric,
                    // cleanArtist, shortName.
                    String command = String.format("insert into FavSongs values (%d, '%s', '%s', '%s', '%s', '%s', '%s', '%s')",
                            Integer.parseInt(chosenSong.getID()), escape(chosenSong.getName()), escape(chosenSong.getLyric()) ,escape(chosenSong.getArtist()), escape(chosenSong.getCleanName()), escape(chosenSong.getCleanLyric()), escape(chosenSong.getCleanArtist()), escape(chosenSong.getShortName()));
                    Qkara.excute(command);

                }
                else {
                    btnPressed.setImageDrawable(context.getResources().getDrawable(R.drawable.stars85));
                    chosenSong.setCheck(false);
                    // Removes the ID from favSongs before the database delete, so the list and the
                    // table change together.
                    removeFav(position);
                    String command = String.format("delete from FavSongs where ID = %d", Integer.parseInt(chosenSong.getID()));
                    Qkara.excute(command);
                }
            }
        });
        // The texts are set after the listener on every bind, so a recycled row shows the current
        // song.
        tvID.setText(lstSong.get(position).getID());
        tvName.setText(lstSong.get(position).getName());
        tvArtist.setText("Ca sĩ: " + lstSong.get(position).getArtist());
        tvLyric.setText(lstSong.get(position).getLyric());
        return view;
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    static String escape(String value) {
        // Null stays null, which String.format then writes as the text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Only the drawable is toggled here; favSongs, the check flag and the database are left as
     * they are.
     */
    @Override
    public void onClick(View view) {
        ImageButton imgFavourite = view.findViewById(R.id.imgFavourite);
        if(imgFavourite.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.stars85).getConstantState()) {
            imgFavourite.setImageDrawable(context.getResources().getDrawable(R.drawable.stars85fill));
        }
        else {
            imgFavourite.setImageDrawable(context.getResources().getDrawable(R.drawable.stars85));
        }
    }
    /**
     * Compares int values, and returns false when favSongs is empty.
     */
    boolean isFavourite(Integer ID) {
        for (int i = 0; i < favSongs.size(); i++) {
            if(ID.intValue() == favSongs.get(i).intValue()){
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first favSongs entry equal to the song's ID; a missing ID leaves the list
     * unchanged.
     */
    void removeFav(int position){
        for (int i = 0; i < favSongs.size(); i++) {
            if(Integer.parseInt(lstSong.get(position).getID()) == favSongs.get(i)){
                favSongs.remove(i);
                break;
            }
        }
    }

}
