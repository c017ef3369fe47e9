/*
 * Shows a two-column staggered grid of templates for one category, fetched page by page from the
 * template API. onCreate reads the category tag and title from the intent, then setUpRecyclerView
 * attaches a scroll listener and, if a connection is available, loadData fetches the first page.
 * Each scroll to the last item raises page and calls loadDataMore, which appends to templateModels
 * and rebuilds videoModelsFinal, the list the adapter shows. The loading flag and the
 * page/totalPage pair keep requests from overlapping and stop paging after the last page.
 * Pull-to-refresh only reshuffles the items already loaded and makes no request.
 */
package elvotor.swagvideo.effectmaster.VideoMaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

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

public class ActivityCategory extends BaseActivity {
    StaggeredGridLayoutManager layoutManager;
    TemplateListAdapter templateListAdapter;
    private LinearLayout llProgressBar,noDataLayout;
    /**
     * templateModels holds every template fetched so far, in arrival order; videoModelsFinal is
     * the copy given to the adapter and is rebuilt from it after each load or refresh.
     */
    ArrayList<TemplateResponse.Datum> templateModels = new ArrayList<>();
    ArrayList<TemplateResponse.Datum> videoModelsFinal = new ArrayList<>();
    private Activity context;
    private RecyclerView videosRecycler;
    private ImageView back;


    private TextView ll_catgry_txt;


    /**
     * Category tag sent with each request; it stays "Latest" only when the intent has no extras,
     * and in that case no adapter or recycler setup runs.
     */
    private String selectedCat = "Latest";

    /**
     * page is the last page requested, counting from 1; totalPage stays 0 until the first response
     * sets it, so no paging can start before page 1 arrives.
     */
    private int page = 1, totalPage = 0;
    /**
     * Set when a next-page request is scheduled and cleared when it ends, so repeated scroll
     * events at the bottom start only one request.
     */
    private boolean loading = false;
    private SwipeRefreshLayout refreshLayout;

    private int pastVisibleItems, visibleItemCount, totalItemCount;
    private  int lastVisibleItem;
    private int[] lastPositions;


    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initView();
        context = this;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Both extras are read only when the intent carries extras; the tag selects which
            // templates the API returns, and the name is only shown as the title.
            selectedCat = intent.getStringExtra("tag_search").trim();
            Log.e("ppp", "onCreate: "+selectedCat );
            String catTitle=intent.getStringExtra("TAG_CATEGORY_Name").trim();

            ll_catgry_txt.setText(catTitle);



            // This adapter is not attached to the recycler; loadData replaces it with one over
            // videoModelsFinal and sets that on the recycler.
            templateListAdapter = new TemplateListAdapter(this, templateModels);
            setUpRecyclerView();
        }



        // Refresh reorders only what is already loaded: videoModelsFinal is refilled from the
        // shuffled templateModels and redrawn, and page is left unchanged.
        refreshLayout.setOnRefreshListener(() -> {
            videoModelsFinal.clear();
            Collections.shuffle(templateModels);
            videoModelsFinal.addAll(templateModels);
            if (templateListAdapter != null) {
                templateListAdapter.notifyDataSetChanged();
            }
            loading = false;
            refreshLayout.setRefreshing(false);
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    private void initView() {
        back = findViewById(R.id.back);
        refreshLayout = findViewById(R.id.refreshLayout);
        videosRecycler = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        llProgressBar = findViewById(R.id.progreee);
        ll_catgry_txt=findViewById(R.id.ll_catgry_txt);

    }

    private void setUpRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);

        videosRecycler.setLayoutManager(layoutManager);
        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!loading && page < totalPage) {
                    totalItemCount = layoutManager.getItemCount();
                    if (lastPositions == null)
                        lastPositions = new int[layoutManager.getSpanCount()];
                    lastPositions = layoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                    // The grid has two spans, so the last fully visible item is the larger of the
                    // two column positions. Example: page 1 of 3 returned 20 items and positions
                    // [18, 19] give 19, which equals 20 - 1, so page becomes 2 and that page is
                    // requested.
                    lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);
                    if (layoutManager != null && lastVisibleItem == videoModelsFinal.size() - 1) {
                        loading = true;
                        page++;
                        // The request is posted 100 ms later on the main looper; loading is
                        // already true, so scroll events in the meantime are ignored.
                        Handler handler = new Handler(getMainLooper());
                        handler.postDelayed(() -> loadDataMore(selectedCat), 100);
                    }
                }
            }
        });


        // With no connection at start nothing is fetched, and this class has no retry, so the grid
        // stays empty.
        if (MyUtils.isConnectingToInternet(context)) {
            loadData(selectedCat);
        }
    }



    /**
     * Fetches the current page for the category and installs a new adapter over videoModelsFinal.
     * The totalPage value taken from this response gates all later paging.
     */
    private void loadData(String cat) {
        refreshLayout.setRefreshing(true);
        Call<TemplateResponse> call = APIClient.getInterface(this).getAllTemplates(Utils.appId, String.valueOf(page), cat);
        call.enqueue(new Callback<TemplateResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<TemplateResponse> call, Response<TemplateResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        TemplateResponse templateResponse = response.body();
                        if (templateResponse.status) {
                            totalPage = templateResponse.totalpage;
                            // An empty data list leaves the recycler without an adapter; the
                            // checks below then show the no-data view.
                            if (templateResponse.data.size() > 0) {
                                for (int i = 0; i < templateResponse.data.size(); i++) {
                                    templateModels.add(templateResponse.data.get(i));
                                }
                                videoModelsFinal.addAll(templateModels);
                                templateListAdapter = new TemplateListAdapter(context, videoModelsFinal);
                                videosRecycler.setAdapter(templateListAdapter);
                                templateListAdapter.notifyDataSetChanged();
                            }
                        }
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        if (templateModels.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // These steps run after every response, including HTTP errors and empty bodies, so
                // the spinner stops and the no-data view appears whenever nothing has been loaded.
                loading = false;
                refreshLayout.setRefreshing(false);
                if (templateModels.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TemplateResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                llProgressBar.setVisibility(View.GONE);
                if (templateModels.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the next page for the scroll listener, which has already incremented page. New items
     * are appended to templateModels and videoModelsFinal is rebuilt as a full copy, so the
     * adapter holds every loaded page in order.
     */
    private void loadDataMore(String cid) {
        llProgressBar.setVisibility(View.VISIBLE);
        Call<TemplateResponse> call = APIClient.getInterface(this).getAllTemplates(Utils.appId, String.valueOf(page), cid);
        call.enqueue(new Callback<TemplateResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<TemplateResponse> call, Response<TemplateResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        TemplateResponse templateResponse = response.body();
                        if (templateResponse.status) {
                            videoModelsFinal.clear();
                            for (int i = 0; i < templateResponse.data.size(); i++) {
                                templateModels.add(templateResponse.data.get(i));
                            }
                            videoModelsFinal.addAll(templateModels);
                            templateListAdapter.setData(videoModelsFinal);
                        }
                        // A response with a false status still redraws, clears loading and hides
                        // the progress bar, but page stays advanced.
                        templateListAdapter.notifyDataSetChanged();
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        llProgressBar.setVisibility(View.GONE);
                    }
                }
                // An HTTP error or an empty body goes through onFailure, so page is rolled back
                // and loading is cleared just as on a network failure.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<TemplateResponse> call, Throwable t) {
                // The page was not loaded: the next scroll to the bottom asks for it again.
                page--;
                loading = false;
                llProgressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {

            finish();


    }

}
