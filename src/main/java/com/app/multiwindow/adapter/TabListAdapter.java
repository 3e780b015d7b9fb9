/*
 * Binds a list of AppList items into RecyclerView rows. Each row shows a name and an icon loaded
 * with Glide, and tapping a row opens the item's URL with an ACTION_VIEW intent. The orientation
 * string is fixed at construction and is read in three places: onCreateViewHolder uses it to pick
 * the row layout, the ViewHolder uses it to decide which views to look up, and onBindViewHolder
 * uses it to decide whether to fill the rating views. These three checks must stay in step.
 */
package com.app.multiwindow.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.multiwindow.R;
import com.app.multiwindow.modal.AppList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class TabListAdapter extends RecyclerView.Adapter<TabListAdapter.ViewHolder> {
    /**
     * "1" selects the list_appstore2 row, which has the rating views; any other value selects
     * list_appstore1, which has none.
     */
    private String orientation = "1";
    View view;
    ArrayList<AppList> appLists = new ArrayList<AppList>();
    Context context;
    LayoutInflater layoutInflater;

    public TabListAdapter(Context context, ArrayList<AppList> appList, String orientation) {
        this.context = context;
        // The caller's ArrayList is kept by reference, so resetAppList changes the list the
        // fragment built as well.
        this.appLists = appList;
        this.orientation = orientation;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (orientation.equals("1"))
            view = layoutInflater.inflate(R.layout.list_appstore2, viewGroup, false);
        else
            view = layoutInflater.inflate(R.layout.list_appstore1, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.txtname.setText(appLists.get(i).getAppName());
        // The launcher icon resource shows until the image loads.
        Glide.with(context).load(appLists.get(i).getAppImage()).centerCrop().placeholder(R.mipmap.appicon).crossFade().into(viewHolder.imgIcon);

        if (orientation.equals("1")) {
            // Random display rating between 4.3 and 4.9
            Random objRandom = new Random();
            // nextDouble is in [0,1), so u lies in [4.3, 4.9); for example, 0.75 gives 4.3 + 0.6 *
            // 0.75 = 4.75.
            double u = 4.3 + (4.9 - 4.3) * objRandom.nextDouble();
            // Cutting to one decimal turns the value into a switch key from 4.3 to 4.8. A new rating
            // needs both a case and a matching star drawable.
            String strRating = String.format(Locale.US, "%.1f", Math.floor(u * 10) / 10);

            // For a key with no case, a recycled row keeps the rating text and star from its
            // previous item.
            switch (strRating) {
                case "4.3":
                    viewHolder.txtRating.setText("4.3");
                    viewHolder.imgStar.setImageResource(R.drawable.fstar4_3);
                    break;
                case "4.4":
                    viewHolder.txtRating.setText("4.4");
                    viewHolder.imgStar.setImageResource(R.drawable.fstar4_4);
                    break;
                case "4.5":
                    viewHolder.txtRating.setText("4.5");
                    viewHolder.imgStar.setImageResource(R.drawable.fstar4_5);
                    break;
                case "4.6":
                    viewHolder.txtRating.setText("4.6");
                    viewHolder.imgStar.setImageResource(R.drawable.fstar4_6);
                    break;
                case "4.7":
                    viewHolder.txtRating.setText("4.7");
                    viewHolder.imgStar.setImageResource(R.drawable.fstar4_7);
                    break;
                case "4.8":
                    viewHolder.txtRating.setText("4.8");
                    viewHolder.imgStar.setImageResource(R.drawable.fstar4_8);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    /**
     * Contents are replaced in place rather than by swapping the reference. notifyDataSetChanged
     * then rebinds every row.
     */
    public void resetAppList(ArrayList<AppList> mAppLists) {
        appLists.clear();
        appLists.addAll(mAppLists);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtname, txtRating, txtInstall;
        ImageView imgStar;
        LinearLayout card_view;

        public ViewHolder(final View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imglogo);
            txtname = itemView.findViewById(R.id.txtname);

            // These views exist only in the orientation "1" layout; in the other layout they stay
            // null.
            if (orientation.equals("1")) {
                imgStar = itemView.findViewById(R.id.ivStar);
                txtRating = itemView.findViewById(R.id.txtRating);
            }

            txtInstall = itemView.findViewById(R.id.txtInstall);
            card_view = itemView.findViewById(R.id.card_view);
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at click time, so the item opened matches the row's
                        // current place in the list.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        // Thrown when no installed app can handle the parsed URL.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
