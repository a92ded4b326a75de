/*
 * Lists the keys of a name-to-string map as radio-button rows, checking only the row at this
 * class's static select_posion. Map values are not read here.
 */
package com.example.adream.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.adream.R;

import java.util.HashMap;

public class Music_bendi_Adapter extends BaseAdapter {
    Context context;
    HashMap<String, String> map;
    /**
     * This class's own static selection, separate from Music_Adapter's; -1 checks no row.
     */
    public static int select_posion=-1;
    public Music_bendi_Adapter(Context context, HashMap<String, String> map){
        this.context=context;
        this.map=map;
    }
    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position indexes the key set's iteration order, copied to an array on each call.
        String key = (String) map.keySet().toArray()[position];
        // Inflates a new row every call and ignores convertView.
        View view = View.inflate(context, R.layout.item_views, null);
        TextView textView=view.findViewById(R.id.music_name);
        RadioButton radioButton=view.findViewById(R.id.select);
        textView.setText(key);
        if (select_posion==position){
            radioButton.setChecked(true);
        }else {
            radioButton.setChecked(false);
        }
        return view;

    }
}
