/*
 * Shows template entries in a RecyclerView, each with a thumbnail, a title and a favorite heart,
 * and links them to the preview screen and to the favorites store. The constructor opens a
 * FavoriteDatabase that allows main-thread queries. As a result, every bind and every tap below
 * reads or writes SQLite synchronously on the UI thread. Binding checks whether the row is saved
 * to choose the heart icon. A tap on the row puts the template's fields into an Intent for
 * ActivityPreviewTemplate. A tap on the heart adds the template to, or removes it from, the
 * favorites table. setData replaces the whole list and rebinds every visible row.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivityPreviewTemplate;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteDatabase;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteList;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.TemplateResponse;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.MyViewHolder> {

    ArrayList<TemplateResponse.Datum> templateList;
    Activity context;
    /**
     * Rewritten on every bind, so it holds the saved state of whichever row was bound last, not of
     * any particular row.
     */
    private boolean favorite = false;
    private final FavoriteDatabase favoriteDatabase;

    public TemplateListAdapter(Activity context, ArrayList<TemplateResponse.Datum> list) {
        this.templateList = list;
        this.context = context;
        // If the schema version changes and no migration is supplied, Room drops and recreates the
        // tables, so stored favorites are lost instead of the app failing to open the database.
        favoriteDatabase = Room.databaseBuilder(context, FavoriteDatabase.class, "mvid").allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Override
    public int getItemCount() {
        return templateList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry gets view type 0 and every other entry gets view type 1, which selects the
        // layout in onCreateViewHolder.
        Object e = templateList.get(position);
        if( e != null)
            return 1;
        else
            return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        // The holder looks up the same view ids in both layouts, and findViewById returns null for
        // any id the inflated layout does not contain.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        }
        return new MyViewHolder(view);
    }

    public void setData(ArrayList<TemplateResponse.Datum> templateModels) {
        // The new list replaces the old one by reference, and notifyDataSetChanged rebinds every
        // visible row without per-item animations.
        this.templateList = templateModels;
        notifyDataSetChanged();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView, favourite;
        TextView title, video_views;
        FrameLayout fbPlaceHolder;


        public MyViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb_view);
            title = itemView.findViewById(R.id.video_title);
            favourite = itemView.findViewById(R.id.favourite);
            fbPlaceHolder = itemView.findViewById(R.id.fl_adplaceholder);
            video_views = itemView.findViewById(R.id.video_views);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null vthumb is passed to Glide as an empty string, and the template_placeholder
        // drawable is shown while the load runs.
        Glide.with(context).load(templateList.get(position).vthumb != null ? templateList.get(position).vthumb : "").placeholder(R.drawable.template_placeholder).into(holder.thumbView);
        // Underscores become spaces, so "Happy_Birthday" displays as "Happy Birthday". Selecting
        // the TextView is what allows a marquee-ellipsized title to scroll.
        holder.title.setText(templateList.get(position).vname.replace("_", " "));
        holder.title.setSelected(true);
        MyUtils.LogText("pos_" + templateList.get(position).vthumb);

        // isFavorite returns 1 when a row with this id exists. The result sets the heart icon; the
        // flag sent to the preview is read again on tap, for the row tapped.
        if (favoriteDatabase.favoriteDao().isFavorite(templateList.get(position).id) == 1) {
            holder.favourite.setImageResource(R.drawable.ic_like_fill);
            favorite = true;
        } else {
            favorite = false;
            holder.favourite.setImageResource(R.drawable.ic_favorite);
        }

        try {
            // nextInt(50000) returns 0 to 49999, so usage falls between 1000 and 50999.
            int usage = new Random().nextInt(50000) + 1000;
            holder.video_views.setVisibility(View.GONE);
            // The "#,###" pattern groups thousands using the default locale's separator, so 12345
            // becomes "12,345 usage".
            DecimalFormat formatter = new DecimalFormat("#,###");
            holder.video_views.setText(formatter.format(usage) + " usage");
        } catch (Exception e) {
            Log.e("123456", "Error : " + e.getMessage());
        }
        // The position is captured when the row is bound, so the Intent is built from the entry at
        // that index in the current list when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent previewIntent = new Intent(context, ActivityPreviewTemplate.class);
                // Concatenating with "" turns id, viewscount, vname and totalImage into String
                // extras, which the preview screen must read as strings.
                previewIntent.putExtra("id", "" + templateList.get(position).id);
                previewIntent.putExtra("views", "" + templateList.get(position).viewscount);
                previewIntent.putExtra("videoTitle", "" + templateList.get(position).vname);
                previewIntent.putExtra("numbers_of_images", "" + templateList.get(position).totalImage);
                previewIntent.putExtra("video_link", templateList.get(position).purl);
                previewIntent.putExtra("zip_link", templateList.get(position).zurl);
                previewIntent.putExtra("thumbLink", templateList.get(position).vthumb);
                // The saved state is queried again at tap time, so the preview sees any heart
                // toggles made since the row was bound.
                previewIntent.putExtra("favourite", favoriteDatabase.favoriteDao().isFavorite(templateList.get(position).id) == 1);
                previewIntent.putExtra("cid", templateList.get(position).cid);
                context.startActivity(previewIntent);
            }
        });

        holder.favourite.setOnClickListener(v -> {
            // The favorite record is copied from the tapped template. Fields not set here, such as
            // code, group, template_json, user_name and created, are inserted with whatever values
            // a new FavoriteList holds.
            FavoriteList favoriteList = new FavoriteList();
            TemplateResponse.Datum single_video = templateList.get(position);
            favoriteList.setThumb_link(single_video.vthumb);
            favoriteList.setVideo_link(single_video.purl);
            favoriteList.setZip_link(single_video.zurl);
            favoriteList.setId(single_video.id);
            favoriteList.setCategory(single_video.cid);
            favoriteList.setTitle(single_video.vname);
            favoriteList.setViews(single_video.viewscount);
            favoriteList.setResImageNum(single_video.totalImage);
            holder.favourite.setImageResource(R.drawable.ic_like_fill);
            // If the id is already stored, the delete removes it by matching on id alone.
            // Otherwise the record is inserted, and checking first avoids inserting the same id
            // twice.
            if (favoriteDatabase.favoriteDao().isFavorite(single_video.id) == 1) {
                favoriteDatabase.favoriteDao().delete(favoriteList);
                holder.favourite.setImageResource(R.drawable.ic_favorite);
            } else {
                holder.favourite.setImageResource(R.drawable.ic_like_fill);
                favoriteDatabase.favoriteDao().addData(favoriteList);
            }
        });

    }


}
