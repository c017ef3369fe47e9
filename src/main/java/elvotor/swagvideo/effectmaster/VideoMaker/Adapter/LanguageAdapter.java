/*
 * Shows the selectable languages with a flag, a name and a check mark, and keeps the checked row
 * in selectedPos. A tap stores the row's position, reports it to the caller's OnItemClickListener
 * and rebinds every row, so the mark moves from the old row to the new one.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.LanguageModel;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {

    ArrayList<LanguageModel> dataList;
    Context activity;
    OnItemClickListener listener;
    /**
     * Index of the checked row; a value outside 0 to size minus 1 leaves every row unchecked.
     */
    int selectedPos;


    public LanguageAdapter(Context activity, ArrayList<LanguageModel> dataList, int selectedPos, OnItemClickListener listener) {
        this.activity = activity;
        this.dataList = dataList;
        this.listener = listener;
        this.selectedPos = selectedPos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        // Any exception while binding is logged rather than thrown, leaving that row partly
        // filled.
        try {
            if (selectedPos == position)
                viewHolder.ivSelect.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.fo_ic_language_selected));
            else
                viewHolder.ivSelect.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.fo_ic_language_unselect));

            viewHolder.tvName.setText(dataList.get(position).getName());
            viewHolder.ivIcon.setImageResource(dataList.get(position).getResource());

            viewHolder.itemView.setOnClickListener(v -> {
                // selectedPos takes the holder's current adapter position while the listener gets
                // the position captured at bind time; the two differ only if rows moved since that
                // bind.
                selectedPos = viewHolder.getAbsoluteAdapterPosition();
                listener.onItemClick(position);
                // A full rebind is what clears the check mark on the previously selected row,
                // which gets no other refresh.
                notifyDataSetChanged();
            });

        } catch (Exception e) {
            Log.e("123456", e.getMessage() != null ? e.getMessage() : "");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvName;
        AppCompatImageView ivIcon, ivSelect;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.titleLanguageItem);
            ivIcon = view.findViewById(R.id.flagLanguageItem);
            ivSelect = view.findViewById(R.id.checkboxLanguageItem);
        }
    }
}
