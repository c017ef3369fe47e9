/*
 * Lists template categories in a RecyclerView, with each row showing a category name and an image
 * that Glide loads into the item_category layout. A tap on a row stores its position in intPos and
 * then passes that position and the whole list to the MyClickListener. The listener must be
 * registered through setOnItemClickListener before the first tap, because the click handler calls
 * it without a null check.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.CategoryImg;

public class TemplateCategoryAdapter extends RecyclerView.Adapter<TemplateCategoryAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference and not copied, so getItemCount and binding always
     * read its current contents.
     */
    ArrayList<CategoryImg> categoryImgs;

    MyClickListener mListener;

    /**
     * Position of the most recently tapped row, or 0 if no row has been tapped yet.
     */
    public int intPos = 0;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        mListener = myClickListener;
    }

    Context context;

    public TemplateCategoryAdapter( Context mContext, ArrayList<CategoryImg> list) {
        this.context = mContext;
        categoryImgs=list;
    }

    @Override
    public int getItemCount() {
        return categoryImgs.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder,  final  int position) {
        final CategoryImg imgcat=categoryImgs.get(position);

            myViewHolder.textView.setText(imgcat.getCatname());

       // Glide is tied to the Context given to the constructor, not to the RecyclerView's own
       // context.
       Glide.with(context).load(imgcat.getCatimg()).into(myViewHolder.ll_img_ap);

        // The lambda captures the position at bind time, so a tap reports the index the row had
        // when it was last bound.
        myViewHolder.itemView.setOnClickListener(v -> {
            intPos = position;
            mListener.onItemClick(position, categoryImgs);
        });



    }

    @Override
    public MyViewHolder onCreateViewHolder( final ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself and only needs the
        // parent's layout params here.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false));
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        LinearLayout ll_cat;
        ImageView ll_img_ap;


        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.cat_title);
            ll_cat=view.findViewById(R.id.ll_cat);
            ll_img_ap=view.findViewById(R.id.ll_img_ap);


        }
    }

    public interface MyClickListener {
        /**
         * The listener receives the full list so it can index it with position, for example
         * categoryImgs.get(2) after a tap on the third row.
         */
        void onItemClick(int position, ArrayList<CategoryImg> categoryImgs);
    }

}
