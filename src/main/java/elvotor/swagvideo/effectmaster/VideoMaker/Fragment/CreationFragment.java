/*
 * Shows the saved videos as a two-column grid. On every resume it lists the .mp4 files in the
 * public "MyCreation" folder and sorts them newest first. It then builds a fresh MyVideoAdapter
 * over the resulting paths. The no-data view is shown whenever that list is empty, both when the
 * adapter is first set and after any full data-change notification.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Adapter.MyVideoAdapter;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

/**
 * My creations tab: the videos saved in the app's output folder, newest first, or the no-data view.
 */
public class CreationFragment extends Fragment {
    RecyclerView rec;
    View noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creations, container, false);
        rec = view.findViewById(R.id.rec);
        noData = view.findViewById(R.id.no_data);
        // Two columns per row; the layout manager is set once per view, while the adapter is
        // replaced on each resume.
        rec.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<String> videos = new ArrayList<>();
        // listFiles returns null when the folder can't be read, so that case gives an empty list.
        // The filter keeps only regular files whose names end in lowercase ".mp4".
        File[] files = new File(MyUtils.getStoreVideoExternalStoragewp(requireContext(), "MyCreation")).listFiles(f -> f.isFile() && f.getName().endsWith(".mp4"));
        if (files != null) {
            // Comparing b before a sorts in descending order of modification time. For example,
            // files stamped 200 and 100 come out as 200 first, then 100.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) videos.add(file.getAbsolutePath());
        }
        MyVideoAdapter adapter = new MyVideoAdapter(getActivity(), videos);
        // The observer reads the same list object that was handed to the adapter. It fires only on
        // notifyDataSetChanged, not on item-range notifications, and then re-checks whether the
        // no-data view should show.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                noData.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        rec.setAdapter(adapter);
        // Setting an adapter fires no onChanged, so the first visibility has to be set here by
        // hand.
        noData.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
