/*
 * Lets the user pick an alarm sound from two built-in sets of raw resources or from audio files on
 * the device, and hands the pick back to the caller as an activity result. onCreate fills the
 * first built-in set and reads every external audio row into map_bendi. The radio buttons then
 * swap which map and adapter the list shows. A tap stores name plus either a raw id or a file
 * path, and back returns them under RCode, or returns no result when nothing is picked. The
 * highlight lives in the adapters' static select_posion fields, which are reset to -1 on every tab
 * change and on leaving.
 */
package com.example.adream.app.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.adream.R;
import com.example.adream.app.adapter.Music_Adapter;
import com.example.adream.app.adapter.Music_bendi_Adapter;
import com.example.adream.app.beas.BeasActivity;

import java.util.HashMap;

public class Music_Select extends BeasActivity {

    private RadioButton xiangling;
    private RadioButton qiguai;
    private RadioButton bendi;
    private ImageView back;
    private ListView listView;
    private Music_Adapter music_adapter;
    private Music_bendi_Adapter musicBendiAdapter;
    /**
     * Maps display title to raw resource id for whichever built-in set is showing; setData and
     * setQiguai clear and refill this same instance.
     */
    private HashMap<String,Integer>map_music=new HashMap<>();
    /**
     * Maps display name to file path of device audio. Keys are display names, so two files with
     * the same name keep only the path from the later cursor row.
     */
    private HashMap<String,String>map_bendi=new HashMap<>();
    /**
     * Result code passed to setResult. It is only set when a pick exists.
     */
    public int RCode=1005;
    /**
     * null means nothing is picked on the current tab, and back then finishes without setting a
     * result.
     */
    String name=null;
    String music_path;
    Integer rwenjian;
    private Bundle bundle;
    private Intent intent;
    private ContentResolver mContentResolver;
    private Context mContext;
    /**
     * 1 means a built-in set (map_music, raw id returned), 2 means device audio (map_bendi, file
     * path returned). Clicks and the result both branch on it.
     */
    int flag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music__select);
        findview();
        onclick();
        // The first built-in set is loaded before music_adapter is created, so the list opens on
        // it.
        setData();

        mContext = this;
        mContentResolver = getContentResolver();
        // No projection, selection or arguments are given, so every column of every external audio
        // row is read, in the store's default order.
        Cursor cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

        while (cursor.moveToNext())
        {
            // DATA holds the file path that is later returned as music_path.
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));

            String filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));//获取音乐文件名
            map_bendi.put(filename,path);
        }
        cursor.close();

        // The launching intent is reused as the result intent, so the extras go back on top of
        // whatever it already carries.
        intent=getIntent();
        bundle=new Bundle();

        music_adapter=new Music_Adapter(Music_Select.this,map_music);
        musicBendiAdapter=new Music_bendi_Adapter(Music_Select.this,map_bendi);

        listView.setAdapter(music_adapter);

        // A tap only records the choice; nothing is returned until back is pressed. The position
        // becomes a key through the map's key iteration order: position 2 picks the third entry of
        // keySet().toArray().
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(flag==1){
                    Music_Adapter.select_posion=position;
                    music_adapter.notifyDataSetChanged();

                    Object[] objects=map_music.keySet().toArray();
                    name=(String) objects[position];
                    // Kept with name so that back can put it as an int when flag is 1.
                    rwenjian=map_music.get(name);
                }else if(flag==2){
                    Music_bendi_Adapter.select_posion=position;
                    musicBendiAdapter.notifyDataSetChanged();

                    Object[] objects=map_bendi.keySet().toArray();
                    name=(String)objects[position];

                    music_path=map_bendi.get(name);
                }


            }
        });
    }

    /**
     * Second built-in set, loaded by the qiguai button after map_music is cleared.
     */
    private void setQiguai(){
        map_music.put("Can_You_Feel_It",R.raw.qg1);
        map_music.put("Elvins.J - Rockia\u00a0(摇滚版诺基亚经典铃声)",R.raw.qg2);
        map_music.put("Windows_Music",R.raw.qg3);
        map_music.put("天龙八部间奏曲",R.raw.qg4);
        map_music.put("搞笑公鸡舞曲",R.raw.qg5);

    }

    /**
     * First built-in set, used at start and by the xiangling button.
     */
    private void setData(){
        map_music.put("DuDu_女生版",R.raw.xl1);
        map_music.put("超好听的纯音乐",R.raw.xl2);
        map_music.put("非常有趣的闹钟",R.raw.xl3);
        map_music.put("新闻联播片头",R.raw.xl4);
        map_music.put("小清新风格的早晨闹铃",R.raw.xl5);
        map_music.put("英超主题曲",R.raw.xl6);
    }

    @Override
    public void findview() {
        xiangling = (RadioButton) findViewById(R.id.xiangling);
        qiguai = (RadioButton) findViewById(R.id.qiguai);
        bendi = (RadioButton) findViewById(R.id.bendi);
        back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    public void onclick() {
        xiangling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=1;
                // An earlier pick is dropped with its highlight, so back returns only a pick on this tab.
                name=null;
                map_music.clear();//先清空MAP的数据，才能继续往setData（）里面添数据，否则会一直在里面添加内容，adapter也无效
                setData();
                listView.setAdapter(music_adapter);
                music_adapter.notifyDataSetChanged();
                // Both highlights are cleared because select_posion is static and would otherwise
                // still mark a row number from the previous list.
                Music_Adapter.select_posion=-1;
                Music_bendi_Adapter.select_posion=-1;

            }
        });

        // Same steps as xiangling, but fills the second built-in set.
        qiguai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=1;
                name=null;
                map_music.clear();//先清空MAP的数据，才能继续往setQiguai（）里面添数据，否则会一直在里面添加内容，adapter也无效
                setQiguai();
                listView.setAdapter(music_adapter);
                music_adapter.notifyDataSetChanged();
                Music_Adapter.select_posion=-1;
                Music_bendi_Adapter.select_posion=-1;

            }
        });

        bendi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=2;
                name=null;
                // map_bendi is not reloaded here. It keeps what onCreate read.
                listView.setAdapter(musicBendiAdapter);
                Music_Adapter.select_posion=-1;
                Music_bendi_Adapter.select_posion=-1;

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pick, the activity closes without calling setResult.
                if(name==null){
                    Music_Adapter.select_posion=-1;
                    Music_bendi_Adapter.select_posion=-1;
                    finish();
                }else {
                    // For flag 1 the extras are music_name, rwenjian and flag; otherwise they are
                    // music_name, music_path and flag, so the receiver reads flag to know which
                    // one is present.
                    if(flag==1){
                        Music_Adapter.select_posion=-1;
                        Music_bendi_Adapter.select_posion=-1;
                        bundle.putString("music_name",name);

                        bundle.putInt("rwenjian",rwenjian);
                        bundle.putInt("flag",flag);

                        intent.putExtras(bundle);
                        // The result code is RCode (1005), not RESULT_OK.
                        Music_Select.super.setResult(RCode,intent);
                        finish();
                    }else {
                        Music_Adapter.select_posion=-1;
                        Music_bendi_Adapter.select_posion=-1;
                        bundle.putString("music_name",name);
                        bundle.putString("music_path",music_path);
                        bundle.putInt("flag",flag);

                        intent.putExtras(bundle);
                        Music_Select.super.setResult(RCode,intent);
                        finish();
                    }

                }

            }
        });


    }
}
