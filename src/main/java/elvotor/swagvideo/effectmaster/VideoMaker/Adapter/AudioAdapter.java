/*
 * Binds audio rows (title, artist and mm:ss length) for a RecyclerView. allAudio is the full list
 * given to the constructor, and shown is what is displayed. shown starts as that same list until
 * updateList swaps in another, such as a filtered subset. A tap reports the item's index in
 * allAudio, so a caller indexing its full list gets the right track even while the view is
 * filtered.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.ModelAudio;

/**
 * Lists audio files. The list shown can be narrowed with updateList; a tap reports the item's
 * position in the full list given to the constructor.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MyViewHolder> {
    Context context;
    ArrayList<ModelAudio> allAudio, shown;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public AudioAdapter(Context context, ArrayList<ModelAudio> audioArrayList) {
        this.context = context;
        this.allAudio = audioArrayList;
        this.shown = audioArrayList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The given list is shown as is and redrawn at once; allAudio is unchanged, and passing null
     * shows no rows.
     */
    public void updateList(ArrayList<ModelAudio> list) {
        shown = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelAudio audio = shown.get(position);
        // The duration is a millisecond count held as a string; a non-numeric value makes
        // parseLong throw.
        long dur = Long.parseLong(audio.getaudioDuration());
        holder.title.setText(audio.getaudioTitle());
        // Minutes aren't capped at 59; e.g. 185000 ms shows 03:05 and 3700000 ms shows 61:40.
        holder.duration.setText(audio.getaudioArtist() + "  " + String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(dur), TimeUnit.MILLISECONDS.toSeconds(dur) % 60));
        holder.itemView.setOnClickListener(v -> {
            // A tap with no listener set does nothing; otherwise indexOf finds the row's object in
            // the full list, giving -1 if it isn't there.
            if (listener != null)
                listener.onItemClick(allAudio.indexOf(audio));
        });
    }

    @Override
    public int getItemCount() {
        return shown == null ? 0 : shown.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, duration;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            duration = itemView.findViewById(R.id.music_duration);
        }
    }
}
