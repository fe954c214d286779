/*
 * Shows the favourite songs as rows and lets the user delete one after a confirmation dialog. When
 * the user confirms, the code deletes the FavSongs row by ID, clears the song's check flag and
 * removes the ID from the shared favSongs list. It then calls the update callback with true, and
 * calls the remove callback with the song's index in lstSong. setActivity, setOnUpdate and
 * setOnRemove must all be called before a delete button is tapped, because the dialog and the
 * confirm handler use those fields without a null check. The static TabFavourite.isMultiChoice
 * flag hides the delete button while it is set.
 */
package Adapter;

import Object.Song;

import Sqlite.SqliteHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.apple.karaoke.R;
import com.example.apple.karaoke.TabFavourite;

import java.util.ArrayList;

public class FavouriteAdt extends ArrayAdapter<Song> {

    Context context;
    int resource;
    ArrayList<Song> lstSong;
    SqliteHelper Qkara;
    public Activity activity;
    ArrayList<Integer> favSongs;
    OnRemove onRemove;
    OnUpdate onUpdate;
    /**
     * Holds only the button of the row bound last, since every getView call assigns it again; the
     * click listener does not read it.
     */
    ImageButton imgFavourite;


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FavouriteAdt(Context context, int resource, ArrayList<Song> lstSong, SqliteHelper Qkara, ArrayList<Integer> favSongs) {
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
        // A recycled row keeps its old listener and visibility, so both are set again below on
        // every bind.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        TextView tvID = view.findViewById(R.id.tvID);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvArtist = view.findViewById(R.id.tvArtist);
        TextView tvLyric = view.findViewById(R.id.tvLyric);
        imgFavourite = view.findViewById(R.id.imgFavourite);
        tvID.setText(lstSong.get(position).getID());
        tvName.setText(lstSong.get(position).getName());
        tvArtist.setText("Ca sĩ: " + lstSong.get(position).getArtist());
        tvLyric.setText(lstSong.get(position).getLyric());
        // The flag is read at bind time, so rows already on screen change only when they are bound
        // again.
        if(!TabFavourite.isMultiChoice){
            imgFavourite.setVisibility(View.VISIBLE);}
        else {
            imgFavourite.setVisibility(View.GONE);
        }
        imgFavourite.setImageResource(R.drawable.garbage);
        // A focusable button inside a list row would take focus and stop row clicks, so focus is
        // turned off here.
        imgFavourite.setFocusable(false);
        imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("Xoá bài hát khỏi Yêu thích");
                alertDialog.setMessage("Bạn có chắc là muốn xoá bài hát này?");
                alertDialog.setPositiveButton("XOÁ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is captured when the row is bound, and the song is looked up
                        // only when the user confirms.
                        Song chosenSong = lstSong.get(position);
                        // The ID is stored as a string; a non-numeric ID throws here, before
                        // anything is deleted.
                        int ID = Integer.parseInt(chosenSong.getID());
                        String command = String.format("delete from FavSongs where ID = %d", ID);
                        Qkara.excute(command);
                        chosenSong.setCheck(false);
                        // removeFav reads lstSong.get(position), so it must run while that index
                        // still points at the chosen song.
                        removeFav(position);
                        // Always reports true, whichever song was removed.
                        onUpdate.Update(true);
                        // Finds the song's current index by ID after onUpdate has run and passes
                        // only the first match to onRemove; if no entry matches, onRemove is not
                        // called.
                        for (int i = 0; i < lstSong.size(); i++) {
                            if(lstSong.get(i).getID().equals(chosenSong.getID())){
                                onRemove.Remove(i);
                                break;
                            }
                        }
                    }
                });
                alertDialog.setNegativeButton("KHÔNG", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = alertDialog.create();
                dialog.show();
            }
        });
        return view;
    }

    public void setOnRemove(FavouriteAdt.OnRemove onRemove) {
        this.onRemove = onRemove;
    }

    public void setOnUpdate(FavouriteAdt.OnUpdate onUpdate) {
        this.onUpdate = onUpdate;
    }

    public interface OnRemove {
        void Remove(int position);
    }
    public interface OnUpdate {
        void Update(boolean Check);
    }
    /**
     * Removes only the first entry of favSongs equal to the song's ID; a missing ID leaves the
     * list unchanged.
     */
    void removeFav(int position){
        for (int i = 0; i < favSongs.size(); i++) {
            // The Integer from favSongs is unboxed, so this compares values, not references.
            if(Integer.parseInt(lstSong.get(position).getID()) == favSongs.get(i)){
                favSongs.remove(i);
                break;
            }
        }
    }
}
