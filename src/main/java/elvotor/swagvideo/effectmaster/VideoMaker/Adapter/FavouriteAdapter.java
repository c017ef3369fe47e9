/*
 * Shows the saved favourite templates in a RecyclerView and lets the user open or remove each one.
 * The adapter renders entries from a caller-owned list that it changes in place, and it opens its
 * own Room handle on FavoriteDatabase so that removals affect both the list and the stored rows.
 * Tapping a thumbnail passes the entry's fields to ActivityPreviewTemplate as Intent extras.
 * Tapping the delete icon fades the row and, after the fade, drops the entry from the list and the
 * database together.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bumptech.glide.Glide;

import java.util.List;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivityPreviewTemplate;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteDatabase;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteList;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {
    /**
     * Same list object the caller passed in, so removals here change it for the caller too;
     * getItemCount reads its size.
     */
    List<FavoriteList> favoriteList;
    Context context;
    private final FavoriteDatabase favoriteDatabase;

    public FavouriteAdapter(Context context, List<FavoriteList> favoriteList) {
        this.context = context;
        this.favoriteList = favoriteList;
        // Room's allowMainThreadQueries lets the delete below run directly on the UI thread, and
        // fallbackToDestructiveMigration recreates the tables, losing stored favourites, when the
        // schema version changes without a migration.
        favoriteDatabase = Room.databaseBuilder(context, FavoriteDatabase.class, "mvid").allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final FavoriteList list = favoriteList.get(position);
        // Underscores become spaces only for display, so a title such as "happy_birthday" shows as
        // "happy birthday" while the raw title still goes out in the "videoTitle" extra.
        holder.videoName.setText(list.getTitle().replace("_", " "));
        holder.videoName.setSelected(true);
        Glide.with(context).load(list.getThumb_link()).placeholder(R.drawable.template_placeholder).into(holder.videoThumb);
        // The favourite slot shows the delete icon on every row, since tapping it removes the
        // entry.
        holder.favourite.setImageResource(R.drawable.ic_delete);

        holder.videoThumb.setOnClickListener(v -> {
            Animation right_to_left = AnimationUtils.loadAnimation(context, R.anim.anim_test);
            right_to_left.setDuration(300);
            holder.itemView.startAnimation(right_to_left);

            // The static flag is set before startActivity, so it already holds true when the
            // preview activity is created; id, views and created go out as strings through the ""
            // + concatenation.
            MyUtils.fromfavourite = true;
            context.startActivity(new Intent(context, ActivityPreviewTemplate.class)
                    .putExtra("videoTitle", list.getTitle())
                    .putExtra("video_link", list.getVideo_link())
                    .putExtra("code", list.getCode())
                    .putExtra("id", "" + list.getId())
                    .putExtra("userName", list.getUser_name())
                    .putExtra("views", "" + list.getViews())
                    .putExtra("creates", "" + list.getCreated())
                    .putExtra("numbers_of_images", list.getResImageNum())
                    .putExtra("template", list.getTemplate_json())
                    .putExtra("zip_link", list.getZip_link()));
        });
        holder.favourite.setOnClickListener(v -> {
            // The entry is taken by the position bound to this holder, and the delayed removal
            // below finds it again by indexOf, which matches with equals.
            FavoriteList removed = favoriteList.get(position);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
            // The list entry and the database row go after the 300 ms fade, so the animation plays
            // on the still-attached view, and the adapter is told at once then, so the positions
            // of the rows stay true until then. A second tap on the same row finds it gone.
            // Delay equals the animation duration set above, 300 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                int at = favoriteList.indexOf(removed);
                if (at < 0) return;
                favoriteList.remove(at);
                favoriteDatabase.favoriteDao().delete(removed);
                notifyItemRemoved(at);
                notifyDataSetChanged();
            }, animation.getDuration());
        });
    }

    @Override
    public int getItemCount() {
        return favoriteList.size();
    }

    /**
     * Holds the three views of one item_video row, looked up once per inflated view so rebinding
     * only reassigns content and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView videoThumb;
        ImageView favourite;
        private final TextView videoName;

        public MyViewHolder(View itemView) {
            super(itemView);
            videoThumb = itemView.findViewById(R.id.thumb_view);
            favourite = itemView.findViewById(R.id.favourite);
            videoName = itemView.findViewById(R.id.video_title);
        }
    }
}
