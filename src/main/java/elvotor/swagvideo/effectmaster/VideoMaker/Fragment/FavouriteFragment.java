/*
 * Shows the favourites stored in the Room database "mvid" as a two-column grid, or the no-data
 * view when there are none. The database is built when the view is created and closed when the
 * view is destroyed, so a recreated view opens a new instance. allowMainThreadQueries is what lets
 * onResume query synchronously on the UI thread. fallbackToDestructiveMigration means a schema
 * version change wipes the stored favourites instead of failing.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import java.util.List;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Adapter.FavouriteAdapter;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteDatabase;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteList;

/**
 * Favourites tab: the templates saved in the Room table, or the no-data view when there are none.
 */
public class FavouriteFragment extends Fragment {
    RecyclerView videoList;
    View noData;
    FavoriteDatabase favoriteDatabase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        videoList = view.findViewById(R.id.video_list);
        noData = view.findViewById(R.id.no_data);
        videoList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The database name "mvid" must match wherever else favourites are written, or this screen
        // reads a different file.
        favoriteDatabase = Room.databaseBuilder(requireContext(), FavoriteDatabase.class, "mvid").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so favourites changed in the preview show here.
        List<FavoriteList> list = favoriteDatabase.favoriteDao().getFavoriteData();
        FavouriteAdapter adapter = new FavouriteAdapter(getActivity(), list);
        // Runs on notifyDataSetChanged and re-checks the emptiness of the same list given to the
        // adapter.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        videoList.setAdapter(adapter);
        noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the build in onCreateView; the instance must not be used again after this
        // call.
        favoriteDatabase.close();
    }
}
