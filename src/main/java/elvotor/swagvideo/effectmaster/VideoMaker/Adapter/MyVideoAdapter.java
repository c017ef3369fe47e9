/*
 * Shows saved videos, given as file paths, as thumbnails with a delete button. A tap opens
 * ActivitySaveVideo with the path in the "finalVideo" extra. The delete button asks for
 * confirmation and, on Yes, deletes the file at once, slides the row out, and removes the path
 * from the caller-owned list after the 300 ms animation.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivitySaveVideo;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.MyViewHolder> {

    private final Activity context;
    private final ArrayList<String> arrayList;

    public MyVideoAdapter(Activity context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Null entries get type 0 and others get 1, but onCreateViewHolder ignores viewType, so both
     * inflate item_album.
     */
    public int getItemViewType(int position) {
        return arrayList.get(position) != null ? 1 : 0;
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Glide loads directly from the path string, with the template placeholder shown until the
        // image is ready.
        Glide.with(context).load(arrayList.get(position)).placeholder(R.drawable.template_placeholder).into(myViewHolder.myimage);
        myViewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActivitySaveVideo.class);
            intent.putExtra("finalVideo", arrayList.get(position));
            // If ActivitySaveVideo is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
            // activities above it rather than adding another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        });
        myViewHolder.delete.setOnClickListener(v -> {
            AlertDialog.Builder alert = new AlertDialog.Builder(this.context);
            alert.setTitle("Are You Sure?");
            alert.setIcon(R.mipmap.ic_launcher);
            alert.setMessage("Do you want to delete this video?");
            // Cancelable, so back or a tap outside closes the dialog with nothing deleted, the
            // same as "No".
            alert.setCancelable(true);
            alert.setPositiveButton("Yes", (dialog, which) -> {
                try {
                    // position was captured at bind time; if the list has since shrunk below it,
                    // the tap does nothing.
                    if (arrayList.size() > position) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
                        animation.setDuration(300);
                        myViewHolder.itemView.startAnimation(animation);
                        // The path is read before the delay so the later removal finds the entry
                        // by value; with duplicate paths, indexOf removes the first match.
                        String path = arrayList.get(position);
                        File file = new File(path);
                        if (file.exists()) {
                            // The result of delete is only logged; the entry still leaves the list
                            // when the file could not be deleted or did not exist.
                            Log.e("123456", "isDeleted : " + file.delete());
                        }
                        // The entry leaves the list, and the adapter is told at once, only after
                        // the 300 ms slide, so the animation plays on the still-attached row and
                        // the list and the adapter agree meanwhile.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            int at = arrayList.indexOf(path);
                            if (at < 0) return;
                            arrayList.remove(at);
                            notifyItemRemoved(at);
                            notifyDataSetChanged();
                        }, animation.getDuration());
                    }
                } catch (Exception e) {
                    Log.e("123456", "Error : " + e.getMessage());

                }
            }).setNegativeButton("No", (dialog, which) -> dialog.dismiss());
            alert.create();
            alert.show();
        });
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView myimage;
        private final ImageView delete;

        public MyViewHolder(View view) {
            super(view);
            this.myimage = view.findViewById(R.id.c_myImage);
            this.delete = view.findViewById(R.id.delete);
        }
    }
}
