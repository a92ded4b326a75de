/*
 * Shows a grid of AppIcon entries, each with an icon and an app name. Tapping an entry's add area
 * shows a toast with that name and dismisses the dialog. The list passed to the constructor
 * reaches the inner MyAdapter in onCreate, which builds and reuses the grid rows. No choice is
 * stored or returned from here.
 */
package com.example.adream.app.autonomy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adream.R;

import java.util.List;

public class BaiDialog extends Dialog {
    Context mContext;
    GridView rcy;
    List<AppIcon> list;
    MyAdapter adapter;

    public BaiDialog(Context mContext, List<AppIcon> list) {
        super(mContext);
        this.list = list;
        this.mContext = mContext;
    }

    public BaiDialog(Context mContext, int themeResId, List<AppIcon> list) {
        super(mContext, themeResId);
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Takes no list, unlike the two public constructors.
     */
    protected BaiDialog(Context mContext, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(mContext, cancelable, cancelListener);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById, or the grid lookup finds nothing.
        this.setContentView(R.layout.textdialog);
        rcy = findViewById(R.id.rcy);
        adapter = new MyAdapter(mContext, list);
        rcy.setAdapter(adapter);

    }

    /**
     * Uses the same list reference as the dialog; positions index it directly.
     */
    class MyAdapter extends BaseAdapter {
        Context mc;
        List<AppIcon> list;

        public MyAdapter(Context mc, List<AppIcon> list) {
            this.list = list;
            this.mc = mc;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // convertView is reused and its holder kept in the tag, so findViewById runs once per
            // inflated row, not on every scroll.
            MyViewHolder holder = null;
            if (null == view) {
                // The parent is passed so layout params resolve, but attachToRoot is false because
                // the grid adds the row itself.
                view = LayoutInflater.from(mContext).inflate(R.layout.textdialog_item, viewGroup, false);
                holder = new MyViewHolder();
                holder.itemImg = view.findViewById(R.id.image);
                holder.textView = view.findViewById(R.id.tv_app_name);
                holder.ll_add = view.findViewById(R.id.ll_add);

                view.setTag(holder);
            } else {
                holder = (MyViewHolder) view.getTag();
            }
            // The icon is set as the background, so it stretches to the view's bounds.
            holder.itemImg.setBackground(list.get(position).getIcon());
            holder.textView.setText(list.get(position).getApp_name());

            // The listener is replaced on every call so a recycled row acts on its current
            // position.
            holder.ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toast shows the fixed message followed by the app name, then the dialog
                    // closes through its outer instance.
                    Toast.makeText(mContext, "已设置白名单" + list.get(position).getApp_name(), Toast.LENGTH_SHORT).show();
                    BaiDialog.this.dismiss();
                }
            });
            return view;
        }

        class MyViewHolder {
            ImageView itemImg;
            TextView textView;
            LinearLayout ll_add;
        }
    }
}
