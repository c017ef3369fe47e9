/*
 * Binds category models to grid tiles, each showing a name and an image. Tapping a tile stores its
 * id in SwagMainActivity.selectedCat and, when online, asks the hosting activity to load that
 * category's videos.
 */
package elvotor.swagvideo.effectmaster;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import elvotor.swagvideo.effectmaster.Retrofit.SwCategory_Model;

public class SwSubCategory_Adapter extends RecyclerView.Adapter<SwSubCategory_Adapter.MyViewHolder> {

    /**
     * Kept as passed in; getItemCount and binding read it directly, so changes to the list appear
     * only after the adapter is notified.
     */
    public ArrayList<SwCategory_Model> categories;
    /**
     * Must be a SwagMainActivity, or the cast in the click handler throws ClassCastException.
     */
    public Context context;

    public SwSubCategory_Adapter(Context context, ArrayList<SwCategory_Model> categories) {
        this.context = context;
        this.categories = categories;
    }

    private boolean hasInternet() {
        return isConnectingToInternet();
    }

    private boolean isConnectingToInternet() {
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null ) {
            return activeNetwork.isConnected();
        }
        else{
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

                holder.title.setText(categories.get(position).getCatname());
                // With onlyScaleDown, an image already within 2048 by 1600 keeps its size; only
                // larger images are resized down.
                Picasso.get().load(categories.get(position).getCatimg())
                        .resize(2048,1600)
                        .onlyScaleDown()
                        .into(holder.image);

                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedCat is set before the connectivity test, so it changes even when
                        // no load follows.
                        SwagMainActivity.selectedCat=categories.get(position).getId();

                        if (hasInternet()) {
                            ((SwagMainActivity) context).getVideos(SwagMainActivity.selectedCat);
                        }
                        else{
                            Toast.makeText(context, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only for layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_adptr, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cat_img);
            title = itemView.findViewById(R.id.cat_title);
        }
    }
}
