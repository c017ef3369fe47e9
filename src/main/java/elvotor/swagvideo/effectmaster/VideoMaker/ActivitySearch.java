/*
 * Searches video templates by a tag from the "tag_search" extra and shows the results in a
 * two-column staggered grid that loads more pages as it is scrolled. onCreate reads the tag and
 * calls setUpRecyclerView, which adds the scroll listener and, when online, requests page 1
 * through loadData. Reaching the last item calls loadDataMore for the next page. Pull-to-refresh
 * clears everything and starts again at page 1. The fields page, totalPage and loading gate the
 * paging. templateModels collects every page, and videoModelsFinal is rebuilt from it for the
 * adapter. Two static helpers match substrings without regard to case using ICU collation.
 */
package elvotor.swagvideo.effectmaster.VideoMaker;

import android.app.Activity;
import android.content.Intent;
import android.icu.text.Collator;
import android.icu.text.StringSearch;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elvotor.swagvideo.effectmaster.BaseActivity;
import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Adapter.TemplateListAdapter;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.TemplateResponse;
import elvotor.swagvideo.effectmaster.VideoMaker.Network.APIClient;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;
import elvotor.swagvideo.effectmaster.utils.Utils;

public class ActivitySearch extends BaseActivity {

    StaggeredGridLayoutManager layoutManager;
    /**
     * Accumulates the items of every page loaded so far, in arrival order.
     */
    ArrayList<TemplateResponse.Datum> templateModels = new ArrayList<>();
    /**
     * Copied from templateModels after each page; this is the list the adapter shows, so its size
     * fixes the last index the scroll check waits for.
     */
    ArrayList<TemplateResponse.Datum> videoModelsFinal = new ArrayList<>();
    TemplateListAdapter templateListAdapter;
    private ImageView back;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView videosRecycler;
    private LinearLayout noDataLayout, llProgressBar;
    private Activity context;
    private int lastVisibleItem, totalItemCount;
    /**
     * The page count reported by the server for page 1; paging stops once page reaches it.
     */
    private int totalPage = 0;
    private int[] lastPositions;
    /**
     * Replaced by the trimmed "tag_search" extra when extras are present.
     */
    private String selectedCat = "Latest";
    private int pastVisibleItems, visibleItemCount;
    private int page = 1;
    /**
     * Set true as soon as a next-page fetch is scheduled, so later scroll events cannot start a
     * second request for the same page.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initView();
        context = this;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // The tag is trimmed before it is shown and before it is used in the search.
            selectedCat = intent.getStringExtra("tag_search").trim();

            TextView categoryText = findViewById(R.id.ll_catgry_txt);
            categoryText.setText(selectedCat);

            // The adapter and the scroll listener are created only when extras exist.
            templateListAdapter = new TemplateListAdapter(this, templateModels);
            setUpRecyclerView();
        }


        refreshLayout.setOnRefreshListener(() -> {
            // Refresh drops every loaded item and starts again from page 1.
            templateModels.clear();
            videoModelsFinal.clear();
            if (templateListAdapter != null) {
                templateListAdapter.notifyDataSetChanged();
            }
            noDataLayout.setVisibility(View.GONE);
            page = 1;
            loading = false;
            refreshLayout.setRefreshing(false);
            // Spaces become underscores in the query; for example "Happy Birthday" is sent as
            // "Happy_Birthday".
            loadData(selectedCat.replace(" ", "_"));
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        back = findViewById(R.id.back);
        refreshLayout = findViewById(R.id.refreshLayout);
        videosRecycler = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        llProgressBar = findViewById(R.id.progreee);
    }

    private void setUpRecyclerView() {
        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videosRecycler.setLayoutManager(layoutManager);

        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with page 2 and totalPage 3 a fetch for page 3 is still allowed;
                // once page is 3 the listener does nothing more.
                if (!loading && page < totalPage) {

                    totalItemCount = layoutManager.getItemCount();

                    // The array is sized to the span count, 2, on first use and reused on later
                    // scrolls.
                    if (lastPositions == null)
                        lastPositions = new int[layoutManager.getSpanCount()];

                    lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                    // Takes the larger of the two columns' last fully visible positions; for
                    // example {9, 8} gives 9. The code reads exactly two entries.
                    lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);

                    // Fetch the next page once the last item is fully visible
                    if ((layoutManager != null) && (lastVisibleItem == videoModelsFinal.size() - 1)) {
                        loading = true;
                        // page is raised before the request, so loadDataMore asks for the new page
                        // number; its failure path lowers it again.
                        page++;
                        // The fetch runs 200 ms later on the main thread. The request itself
                        // builds its query from selectedCat with spaces replaced by underscores.
                        new Handler(getMainLooper()).postDelayed(() -> loadDataMore(selectedCat), 200);
                    }
                }
            }
        });

        if (MyUtils.isConnectingToInternet(context)) {
            Log.e("Category ID", selectedCat);
            loadData(selectedCat.replace(" ", "_"));
        }
    }

    /**
     * Requests the current page for the given query. On a successful response with a true status,
     * it stores totalPage, appends the items and installs a fresh adapter over videoModelsFinal.
     * That replaces any adapter made in onCreate, and loadDataMore later reuses this one.
     */
    private void loadData(String id) {
        Log.e("ppp", "loadData: " + page);
        APIClient.getInterface(this).getSearchedTemplates(Utils.appId, String.valueOf(page), id).enqueue(new Callback<TemplateResponse>() {
            @Override
            public void onResponse(Call<TemplateResponse> call, Response<TemplateResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    TemplateResponse templateResponse = response.body();
                    if (templateResponse.status) {
                        totalPage = templateResponse.totalpage;
                        for (int i = 0; i < templateResponse.data.size(); i++) {
                            templateModels.add(templateResponse.data.get(i));
                        }
                        videoModelsFinal.clear();
                        videoModelsFinal.addAll(templateModels);
                        templateListAdapter = new TemplateListAdapter(context, videoModelsFinal);
                        videosRecycler.setAdapter(templateListAdapter);
                    }
                    // loading is cleared whenever a response body arrives, whatever its status, so
                    // paging can resume.
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    if (templateModels.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TemplateResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                // A failed first load hides the bottom progress bar and shows the empty layout if
                // nothing is loaded.
                llProgressBar.setVisibility(View.GONE);
                if (templateModels.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads the page already set by the scroll listener and shows the bottom progress bar while it
     * waits. Results are added to the existing adapter through setData and a full refresh instead
     * of a new adapter.
     */
    private void loadDataMore(String id) {
        llProgressBar.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        APIClient.getInterface(this).getSearchedTemplates(Utils.appId, String.valueOf(page), selectedCat.replace(" ", "_")).enqueue(new Callback<TemplateResponse>() {
            @Override
            public void onResponse(Call<TemplateResponse> call, Response<TemplateResponse> response) {
                llProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    TemplateResponse templateResponse = response.body();
                    if (templateResponse.status) {
                        for (int i = 0; i < templateResponse.data.size(); i++) {
                            templateModels.add(templateResponse.data.get(i));
                        }
                        videoModelsFinal.clear();
                        videoModelsFinal.addAll(templateModels);
                        templateListAdapter.setData(videoModelsFinal);
                        templateListAdapter.notifyDataSetChanged();
                    }
                    loading = false;
                    refreshLayout.setRefreshing(false);
                } else {
                    // An unsuccessful response is handled like a network failure, so page is
                    // rolled back; for example, a failed page 3 sets page back to 2.
                    onFailure(call, null);
                }
                // This check runs after both the success and the failure branch.
                if (templateModels.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TemplateResponse> call, Throwable t) {
                // The page was not loaded: the next scroll to the end asks for it again.
                page--;
                loading = false;
                llProgressBar.setVisibility(View.GONE);
                if (templateModels.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * True when subString occurs anywhere in str under the collator rules of indexOfIgnoreCase.
     */
    public static boolean containsIgnoreCase(String str, String subString) {
        return indexOfIgnoreCase(str, subString) >= 0;
    }

    /**
     * ICU StringSearch looks for subString inside str with a collator set to PRIMARY strength,
     * which compares base letters only, so case and accent differences are ignored. first()
     * returns the index of the first match, or StringSearch.DONE (-1) when there is none; for
     * example, "Birthday Party" and "party" give 9.
     */
    public static int indexOfIgnoreCase(String str, String subString) {
        StringSearch search = new StringSearch(subString, str);
        search.getCollator().setStrength(Collator.PRIMARY);

        return search.first();
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen; it does not route through the dashboard the way the save
        // screen does.
        ActivitySearch.this.finish();
    }
}
