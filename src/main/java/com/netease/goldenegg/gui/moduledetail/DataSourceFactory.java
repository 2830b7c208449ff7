/*
 * Creates a fresh DataSource each time the paging library asks and keeps the latest one, so
 * getDataSource returns it, or null before the first create.
 */
package com.netease.goldenegg.gui.moduledetail;

import androidx.annotation.NonNull;

import com.netease.goldenegg.service.GameModule.GameModuleItemEntity;

public class DataSourceFactory extends androidx.paging.DataSource.Factory<Integer, GameModuleItemEntity> {
    private DataSource dataSource;
    @NonNull
    @Override
    public androidx.paging.DataSource<Integer, GameModuleItemEntity> create() {
        dataSource = new DataSource();
        return dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
