/*
 * Builds a new IncomeDetailListDataSource each time paging asks for one, for example after
 * invalidation. Every source shares this factory's scope, record type and API service.
 */
package com.netease.goldenegg.ui.withdraw

import androidx.paging.DataSource
import app.api.GoldenEggService
import com.netease.goldenegg.model.WalletRecordEntity
import kotlinx.coroutines.CoroutineScope

class IncomeDetailListSourceFactory(
    private val uiScope: CoroutineScope,
    private val type: String,
    private val apiService: GoldenEggService
) : DataSource.Factory<Long, WalletRecordEntity>() {

    override fun create(): DataSource<Long, WalletRecordEntity> {
        return IncomeDetailListDataSource(uiScope, type, apiService)
    }
}
