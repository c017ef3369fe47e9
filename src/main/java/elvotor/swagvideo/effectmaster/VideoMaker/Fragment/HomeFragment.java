/*
 * Shows the home screen: a horizontal row of categories and a two-column staggered grid of
 * templates fetched page by page, plus a search box that passes its keyword to ActivitySearch.
 * onCreateView binds the views, starts the category request and the first-page request, and wires
 * the listeners. loadData fetches page 1, records totalPage and creates the grid adapter; after
 * that, the scroll listener calls loadDataMore for each further page. templateModels gathers every
 * fetched template, and videoModelsFinal is the adapter's list, rebuilt from it. The loading flag
 * and the page counter stop the scroll listener from asking for a page while one is still pending.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivityCategory;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivitySearch;
import elvotor.swagvideo.effectmaster.VideoMaker.Adapter.TemplateCategoryAdapter;
import elvotor.swagvideo.effectmaster.VideoMaker.Adapter.TemplateListAdapter;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.CategoryImg;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.CategoryResponse;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.TemplateResponse;
import elvotor.swagvideo.effectmaster.VideoMaker.Network.APIClient;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;
import elvotor.swagvideo.effectmaster.utils.Utils;

public class HomeFragment extends Fragment {

    TemplateListAdapter templateListAdapter;
    View view;

    /**
     * Every template fetched so far, across all pages, in the order last set by a shuffle or an
     * append.
     */
    ArrayList<TemplateResponse.Datum> templateModels = new ArrayList<>();
    /**
     * The list the grid adapter displays; it is cleared and refilled from templateModels rather
     * than edited item by item.
     */
    ArrayList<TemplateResponse.Datum> videoModelsFinal = new ArrayList<>();

    private RecyclerView rvCategory, rvVideoList;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView moveToTop;
    private RelativeLayout progressBarll;
    private EditText searchBarEditText;
    private LinearLayout noDataLayout;


    LinearLayout searchLayout;

    /**
     * True from the moment a next-page request is scheduled until its response or failure, so
     * repeated scroll events cannot queue duplicate requests.
     */
    private boolean loading = false;
    /**
     * Stays 0 until the first page's response sets it, so the page < totalPage check keeps paging
     * off until then.
     */
    private int totalPage = 0;

    private int lastVisibleItem, totalItemCount, pastVisibleItems;
    private int visibleItemCount;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Buffer reused by findLastCompletelyVisibleItemPositions, one slot per span.
     */
    private int[] lastPositions;
    /**
     * One-based number of the last page requested; it is raised before a page is fetched and
     * lowered again if that fetch fails.
     */
    private int page = 1;

    /**
     * Category list backing the horizontal row; loadCategories rebuilds it in place.
     */
    ArrayList<CategoryImg> catgoriesdata = new ArrayList<>();

    /**
     * Each call refills catgoriesdata. Categories named "All" (any case) are dropped, and the
     * rest are sorted by CategoryImg's natural order.
     */
    public void loadCategories() {
        APIClient.getInterface(getActivity()).getAllCategory(Utils.appId).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        CategoryResponse categoryResponse = response.body();
                        catgoriesdata.clear();

                        for (int i = 0; i < categoryResponse.getData().size(); i++) {
                            if (!categoryResponse.getData().get(i).getCatname().equalsIgnoreCase("All")) {
                                catgoriesdata.add(categoryResponse.getData().get(i));
                            }
                        }
                        Collections.sort(catgoriesdata);

                        // A new adapter and layout manager are attached on every successful load,
                        // replacing whatever the row showed before.
                        TemplateCategoryAdapter templateCategoryAdapter = new TemplateCategoryAdapter(getActivity(), catgoriesdata);

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rvCategory.setLayoutManager(mLayoutManager);
                        rvCategory.setAdapter(templateCategoryAdapter);

                        templateCategoryAdapter.setOnItemClickListener(new TemplateCategoryAdapter.MyClickListener() {
                            @Override
                            public void onItemClick(int position, ArrayList<CategoryImg> catData) {
                                // The category id travels as "tag_search" and its display name as
                                // "TAG_CATEGORY_Name"; the position indexes the adapter's own
                                // list.
                                startActivity(new Intent(getActivity(), ActivityCategory.class)
                                        .putExtra("tag_search", catData.get(position).getId())
                                        .putExtra("TAG_CATEGORY_Name", catData.get(position).getCatname()));
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {
                // Only logs; the category row keeps whatever it already showed.
                Log.e("123456", "sdjasgdjadasd");
            }
        });
    }


    /**
     * Returns true only when the permission is already held; otherwise it fires an asynchronous
     * request with request code 1 and returns false at once, before the user answers.
     */
    public boolean isStoragePermissionGranted() {

        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before anything else here, because every view field stays null until
        // it does.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        this.view = view;
        initView();
        loadCategories();
        searchBarEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = searchBarEditText.getText().toString();

                // An empty keyword only shows a toast; the IME search action is still consumed by
                // returning true, while any other action returns false and falls through to
                // default handling.
                if (!keyword.isEmpty()) {
                    // The box is cleared and hidden before the new screen opens, so returning to
                    // this screen shows it collapsed.
                    searchBarEditText.setText(null);
                    searchLayout.setVisibility(View.GONE);
                    hideSoftKeyboard(v);
                    startActivity(new Intent(getActivity(), ActivitySearch.class).putExtra("tag_search", keyword));

                } else {
                    Toast.makeText(getActivity(), R.string.enter_keyword, Toast.LENGTH_SHORT).show();
                }

                return true;
            }
            return false;
        });
        // Toggles the search bar; collapsing it also discards any typed text.
        view.findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                    searchBarEditText.setText(null);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The return value is not used; the call only prompts for the permission when it is
        // missing.
        isStoragePermissionGranted();
        // Each new view starts with an empty template list.
        templateModels = new ArrayList<>();
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvVideoList.setLayoutManager(layoutManager);

        rvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Request the next page once the last item is fully visible
                if (!loading && page < totalPage) {
                    totalItemCount = layoutManager.getItemCount();
                    if (lastPositions == null)
                        lastPositions = new int[layoutManager.getSpanCount()];
                    lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                    // Only two slots are read, which matches the span count of 2 set above.
                    lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);

                    // Example: page 1 returned 20 items and totalPage is 5. When item 19 becomes
                    // fully visible, page becomes 2 and loadDataMore runs 200 ms later on the main
                    // thread.
                    if (layoutManager != null && (lastVisibleItem == videoModelsFinal.size() - 1)) {
                        loading = true;
                        page++;
                        Handler handler = new Handler(getActivity().getMainLooper());
                        handler.postDelayed(() -> loadDataMore(), 200);
                    }
                }
                // The scroll-to-top button is shown while scrolling down and hidden on any upward
                // or zero vertical scroll.
                if (dy > 0) {
                    moveToTop.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    moveToTop.setVisibility(View.VISIBLE);
                } else {
                    moveToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Refresh does not hit the network; it reshuffles the templates already fetched and shows
        // them in the new order.
        swipeRefresh.setOnRefreshListener(() -> {


            videoModelsFinal.clear();

            Collections.shuffle(templateModels);
            videoModelsFinal.addAll(templateModels);
            if (templateListAdapter != null) {
                templateListAdapter.notifyDataSetChanged();
            }

            // Clearing the flag lets the next scroll to the bottom request a page again.
            loading = false;
            swipeRefresh.setRefreshing(false);

        });

        // The first page is fetched only when the device reports a connection; otherwise a dialog
        // is shown and the grid stays empty.
        if (MyUtils.isConnectingToInternet(getActivity())) {

            loadData();
        } else {
            MyUtils.showDialog(getActivity());
        }

        moveToTop.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        moveToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls back to item 0 smoothly; a fresh RecyclerView.State is passed because
                // the call requires one.
                rvVideoList.getLayoutManager().smoothScrollToPosition(rvVideoList, new RecyclerView.State(), 0);
            }
        });
        return view;
    }

    public void hideSoftKeyboard(View view) {
        // Hides the keyboard tied to the window of the given view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void loadDataMore() {
        // The screen was left before the page was asked for.
        if (getActivity() == null) return;
        // The overlay is shown for each next-page load and hidden on success, on a false status
        // and in onFailure.
        progressBarll.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        progressBarll.setVisibility(View.VISIBLE);

        // The page number is sent as text, and the other arguments are fixed.
        APIClient.getInterface(getActivity()).getAllTemplates(Utils.appId, String.valueOf(page), "394").enqueue(new Callback<TemplateResponse>() {
            @Override
            public void onResponse(@NonNull Call<TemplateResponse> call, @NonNull Response<TemplateResponse> response) {
                // The screen was left while the page loaded.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        progressBarll.setVisibility(View.GONE);
                        TemplateResponse templateResponse = response.body();
                        if (templateResponse.status) {
                            // The displayed list is rebuilt from the whole accumulated list.
                            // Example: 20 items from page 1 plus 20 from page 2 gives 40 shown,
                            // with the new page appended unshuffled at the end.
                            videoModelsFinal.clear();

                            if (templateResponse.data.size() > 0) {
                                for (int i = 0; i < templateResponse.data.size(); i++) {
                                    templateModels.add(templateResponse.data.get(i));
                                }
                                videoModelsFinal.addAll(templateModels);
                                loading = false;
                                // The adapter created in loadData is reused here, so this path
                                // relies on loadData having received data.
                                templateListAdapter.setData(videoModelsFinal);
                                templateListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A false status clears the flag but keeps the raised page number, so
                            // the next scroll asks for the page after it.
                            loading = false;
                        }

                        progressBarll.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                        progressBarll.setVisibility(View.GONE);
                    }
                }
                // A failed HTTP status or an empty body goes through onFailure so that the page
                // counter is rolled back.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TemplateResponse> call, @NonNull Throwable t) {
                // The page was not loaded: the next scroll to the bottom asks for it again.
                page--;
                loading = false;
                progressBarll.setVisibility(View.GONE);

            }
        });
    }

    private void loadData() {
        // The refresh spinner stands in for the progress overlay during the first load.
        swipeRefresh.setRefreshing(true);

        APIClient.getInterface(getActivity()).getAllTemplates(Utils.appId, String.valueOf(page), "394").enqueue(new Callback<TemplateResponse>() {
            @Override
            public void onResponse(@NonNull Call<TemplateResponse> call, @NonNull Response<TemplateResponse> response) {
                // The screen was left while the page loaded.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        progressBarll.setVisibility(View.GONE);
                        TemplateResponse templateResponse = response.body();
                        if (templateResponse.status) {
                            // totalPage is taken only from this first response and turns on scroll
                            // paging.
                            totalPage = templateResponse.totalpage;
                            if (templateResponse.data.size() > 0) {

                                for (int i = 0; i < templateResponse.data.size(); i++) {
                                    templateModels.add(templateResponse.data.get(i));
                                }
                                // Only the first page is shuffled; later pages are appended in the
                                // order the server returns them.
                                Collections.shuffle(templateModels);

                                swipeRefresh.setRefreshing(false);

                                videoModelsFinal.addAll(templateModels);
                                // The adapter is created only when page 1 has data, and it shares
                                // videoModelsFinal with this fragment.
                                templateListAdapter = new TemplateListAdapter(getActivity(), videoModelsFinal);
                                rvVideoList.setAdapter(templateListAdapter);
                                templateListAdapter.notifyDataSetChanged();
                            }
                        }
                        loading = false;
                        swipeRefresh.setRefreshing(false);

                        // The empty-state view appears only when nothing at all has been loaded.
                        if (templateModels.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (!response.isSuccessful() || response.body() == null) {
                    // A null throwable is passed; this onFailure does not read it.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TemplateResponse> call, @NonNull Throwable t) {
                progressBarll.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                if (templateModels.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Looks up every view field from the inflated layout; the other methods assume this has
     * already run.
     */
    private void initView() {
        rvCategory = view.findViewById(R.id.rvCategory);
        rvVideoList = view.findViewById(R.id.rvVideoList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        progressBarll = view.findViewById(R.id.progressBarll);
        searchBarEditText = view.findViewById(R.id.search_bar_edit_text);
        moveToTop = view.findViewById(R.id.moveToTop);
        noDataLayout = view.findViewById(R.id.no_data);
        searchLayout = view.findViewById(R.id.searchLayout);

    }

}
