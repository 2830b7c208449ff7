/*
 * List screen for a module's games: it builds a LiveData of paged lists from a DataSourceFactory
 * and feeds each new list into a ModuleDetailListViewAdapter shown in a RecyclerView. Pages hold
 * ten items and are fetched by DataSource as the list scrolls.
 */
package com.netease.goldenegg.gui.moduledetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.goldenegg.R;
import com.netease.goldenegg.service.GameModule.GameModuleItemEntity;

public class ModuleDetailListFragment extends ListFragment {
    private static final String TAG = ModuleDetailListFragment.class.getName();
    private static final int PageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // Pull to refresh is switched off, so the swipe layout only holds the list.
        swipeRefreshLayout.setEnabled(false);

        ModuleDetailListViewAdapter adapter = new ModuleDetailListViewAdapter();
        initLiveData(new DataSourceFactory(), adapter);

        RecyclerView recyclerView = swipeRefreshLayout.findViewById(R.id.moduleDetailListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initLiveData(DataSourceFactory factory, ModuleDetailListViewAdapter adapter) {
        // The later setEnablePlaceholders(false) is the one built. The initial load size equals
        // the page size so DataSource's page numbers line up: page 1 covers items 1 to 10 and page
        // 2 items 11 to 20, whereas a first load of 30 would make page 2 repeat items already
        // shown.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(true)//表示是否启用占位符，当item总数固定时建议启用
                .setPageSize(PageSize)//每页多少个（必须设置）
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(PageSize)//初始化加载的数量, 默认时pageSize的3倍
                .build();
        LiveData<PagedList<GameModuleItemEntity>> pagedListLiveData = new LivePagedListBuilder<>(factory, config).build();

        // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
        pagedListLiveData.observe(this, new Observer<PagedList<GameModuleItemEntity>>() {
            @Override
            public void onChanged(PagedList<GameModuleItemEntity> gameModuleItemEntities) {
                Log.d(TAG, "submitList " + gameModuleItemEntities.size());
                adapter.submitList(gameModuleItemEntities);
            }
        });
    }
}
