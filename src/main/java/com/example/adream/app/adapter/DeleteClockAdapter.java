/*
 * Shows a list of Clock rows as selectable cards. Tapping a card toggles the row's stored check
 * value between 2 (selected) and 1 through LitePal, and reports the tap to the owner's Handler.
 * Each bind formats the time, picks a gray icon from closeclock, and shows or hides the selection
 * overlay (blue_ok and layout_bj) from check. The switch only swaps the icon between blue and gray
 * and toggles layout_bj; it stores nothing. The list is kept by reference, and click handlers
 * replace its entries with reloaded rows, so the caller's list sees the stored values.
 */
package com.example.adream.app.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.adream.R;
import com.example.adream.app.bean.Clock;

import java.util.List;

import org.litepal.LitePal;

public class DeleteClockAdapter extends
        RecyclerView.Adapter<DeleteClockAdapter.ViewHolder> {

    /**
     * Indexed directly by adapter position. Click handlers overwrite entries in place with rows
     * read back from the database.
     */
    private List<Clock> list;

    private Context context;

    /**
     * Gets one Message per card tap: what is the clock id on select and 0 on deselect, and obj is
     * the clock name in both cases.
     */
    private Handler handler;

    public DeleteClockAdapter(List<Clock> list, Context context,Handler handler) {
        this.list = list;
        this.context = context;
        this.handler=handler;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View layout = LayoutInflater.from(context).inflate(
                R.layout.deleteclock_item, null);
        ViewHolder viewHolder = new ViewHolder(layout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Hours and minutes are padded to two digits: hour 7 becomes "0" + 7 = "07", hour 14
        // becomes "14", minute 5 becomes "05", giving "07:05".
        String hour = "0";
        String minute = "0";
        if (list.get(position).getHour() < 10){
            hour += list.get(position).getHour();
        }else {
            hour = list.get(position).getHour() + "";
        }
        if (list.get(position).getMinute() < 10){
            minute += list.get(position).getMinute();
        }else {
            minute = list.get(position).getMinute() + "";
        }
        holder.tv_clock_time.setText(hour + ":" + minute);
        holder.tv_clock_message.setText(
                list.get(position).getClockname() + "," +
                list.get(position).getRepeat());


        // The gray icon is chosen by exact match on closeclock. A value matching none of the four
        // leaves whatever image the recycled holder last showed.
        if (list.get(position).getCloseclock().equals("默认")){
            holder.img_type.setImageResource(R.mipmap.naozhong_hui);
        }else if (list.get(position).getCloseclock().equals("摇晃")){
            holder.img_type.setImageResource(R.mipmap.yaohuang_hui);
        }else if (list.get(position).getCloseclock().equals("数学")){
            holder.img_type.setImageResource(R.mipmap.shuzi_hui);
        }else if (list.get(position).getCloseclock().equals("照片")){
            holder.img_type.setImageResource(R.mipmap.zhaopian_hui);
        }

        // A new listener is set on every bind so it refers to this position. Turning the switch on
        // hides layout_bj and shows the blue icon; turning it off shows layout_bj and the gray
        // icon.
        holder.switch_clock.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    holder.layout_bj.setVisibility(View.GONE);
                    if (list.get(position).getCloseclock().equals("默认")){
                        holder.img_type.setImageResource(R.mipmap.naozhong_blue);
                    }else if (list.get(position).getCloseclock().equals("摇晃")){
                        holder.img_type.setImageResource(R.mipmap.yaohuang_blue);
                    }else if (list.get(position).getCloseclock().equals("数学")){
                        holder.img_type.setImageResource(R.mipmap.shuzi_blue);
                    }else if (list.get(position).getCloseclock().equals("照片")){
                        holder.img_type.setImageResource(R.mipmap.zhaopian_blue);
                    }

                }else {
                    holder.layout_bj.setVisibility(View.VISIBLE);
                    if (list.get(position).getCloseclock().equals("默认")){
                        holder.img_type.setImageResource(R.mipmap.naozhong_hui);
                    }else if (list.get(position).getCloseclock().equals("摇晃")){
                        holder.img_type.setImageResource(R.mipmap.yaohuang_hui);
                    }else if (list.get(position).getCloseclock().equals("数学")){
                        holder.img_type.setImageResource(R.mipmap.shuzi_hui);
                    }else if (list.get(position).getCloseclock().equals("照片")){
                        holder.img_type.setImageResource(R.mipmap.zhaopian_hui);
                    }
                }
            }
        });


        // Only check == 2 shows the tick and overlay; every other value hides both. This runs
        // after the switch listener is set, so it fixes the initial overlay state.
        if (list.get(position).getCheck() == 2){
            holder.blue_ok.setVisibility(View.VISIBLE);
            holder.layout_bj.setVisibility(View.VISIBLE);
        }else {
            holder.blue_ok.setVisibility(View.GONE);
            holder.layout_bj.setVisibility(View.GONE);
        }

        // flag belongs to this listener, and a new listener is made on every bind. It starts from
        // the row's check, so a tap on a row shown as selected deselects it.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            int flag = list.get(position).getCheck() == 2 ? 1 : 0;
            @Override
            public void onClick(View view) {
                if (flag == 0) {
                    holder.blue_ok.setVisibility(View.VISIBLE);
                    holder.layout_bj.setVisibility(View.VISIBLE);
                    // Select branch: the clock id goes in what so the receiver knows which clock
                    // was picked.
                    Message message = new Message();
                    message.what = list.get(position).getId();
                    message.obj = list.get(position).getClockname();
                    handler.sendMessage(message);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("check",2);
                    // Updates only the check column of the row with this id.
                    LitePal.update(Clock.class, contentValues,
                            list.get(position).getId());
                    // The row is read again, so a rebind shows the check just stored.
                    list.set(position, LitePal.findAll(Clock.class, list.get(position).getId()).get(0));
                    // flag goes from 0 to 1, so the next tap on the same bound row takes the
                    // deselect branch.
                    flag ++;
                }else {
                    holder.blue_ok.setVisibility(View.GONE);
                    holder.layout_bj.setVisibility(View.GONE);
                    Message message = new Message();
                    // what 0 marks a deselection; the name still travels in obj.
                    message.what = 0;
                    message.obj = list.get(position).getClockname();
                    handler.sendMessage(message);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("check",1);
                    LitePal.update(Clock.class, contentValues,
                            list.get(position).getId());
                    list.set(position, LitePal.findAll(Clock.class, list.get(position).getId()).get(0));
                    // Only this branch rebinds every row. Each row gets a new listener whose flag
                    // starts from the reloaded check, so a deselected row starts again at flag 0.
                    notifyDataSetChanged();
                    flag --;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so removals made by the caller show after a notify.
        return list.size();
    }

    /**
     * Looks up the views once per inflated deleteclock_item layout and keeps them for each later
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_type;
        private ImageView blue_ok;
        private TextView tv_clock_message;
        private TextView tv_clock_time;
        private RelativeLayout layout_bj;
        private Switch switch_clock;
        private RelativeLayout layout_item;

        public ViewHolder(View itemView) {
            super(itemView);
            img_type = itemView.findViewById(R.id.img_type);
            blue_ok = itemView.findViewById(R.id.blue_ok);
            tv_clock_message = (TextView) itemView.findViewById(R.id.meeage);
            tv_clock_time = (TextView) itemView.findViewById(R.id.text_time);
            layout_bj = (RelativeLayout) itemView.findViewById(R.id.layou_bj);
            switch_clock = (Switch) itemView.findViewById(R.id.switch_clock);
            layout_item = (RelativeLayout) itemView.findViewById(R.id.layout_item);
        }
    }


}
