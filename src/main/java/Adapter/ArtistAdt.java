/*
 * Binds a list of artist strings to rows built from the given layout and writes each entry into
 * tvArtist, turning each newline followed by a space into a period and a space, so "a\n b" shows
 * as "a. b".
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.apple.karaoke.R;

import java.util.ArrayList;

public class ArtistAdt extends ArrayAdapter<String> implements View.OnClickListener{
    Context context;
    int resource;
    ArrayList<String> lstArtist;
    public ArtistAdt(Context context, int resource, ArrayList<String> lstArtist) {
        super(context, resource, lstArtist);
        this.context = context;
        this.resource = resource;
        this.lstArtist = lstArtist;
    }

    public int getCount() {
        return lstArtist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no row view is
        // reused.
        View v = LayoutInflater.from(context).inflate(resource,parent,false);
        TextView tvArtist = v.findViewById(R.id.tvArtist);
        tvArtist.setText(lstArtist.get(position).replace("\n ",". "));
        return v;
    }
    @Override
    public void onClick(View v) {

    }
}
