/*
 * A list adapter that shows each PlayerModel's name in a squad_list row. Rows are read through
 * ArrayAdapter's own item storage, which the array and list constructors fill. getContext returns
 * the context stored here.
 */
package com.elravo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.R;
import com.elravo.models.AbstractModel;
import com.elravo.models.PlayerModel;

import java.io.File;
import java.util.ArrayList;

public class SquadListAdapter extends ArrayAdapter<AbstractModel> {

    /**
     * Set only by the list constructor. getView reads rows through getItem, not from this field.
     */
    protected ArrayList<AbstractModel> mList = new ArrayList<AbstractModel>();

    protected Context mContext;

    protected TextView player;
    protected ImageView img;

	File cacheDir;

    public SquadListAdapter(Context context) {
        // The built-in resource given to super is not used for rows, because getView inflates
        // squad_list itself.
        super(context, android.R.layout.simple_list_item_1);
        mContext = context;
    }

    public SquadListAdapter(Context context, AbstractModel[] result) {
        super(context, android.R.layout.simple_list_item_1, result);
        mContext = context;
    }

    /**
     * Stores the list in mList and adds its items to the ArrayAdapter itself, which getItem and
     * getCount read.
     */
    public SquadListAdapter(Context context, ArrayList<AbstractModel> result) {
        this(context);
        mList = result;
        addAll(result);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every item must be a PlayerModel, or this cast throws.
        PlayerModel t = (PlayerModel) getItem(position);
        View v = convertView;
        if (v == null) {
            v = View.inflate(mContext, R.layout.squad_list, null);
        }
        // The player view is looked up again on each call, so a recycled row always shows the name
        // of the item at this position.
        player = (TextView) v.findViewById(R.id.player);
        player.setText(t.getName());

        return v;
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

}
