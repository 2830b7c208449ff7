/*
 * Loads wallet records for one currency type, ten per request, keyed by each record's createTime.
 * The first load asks for records up to the current time. Each later load asks for records up to
 * the last record's time. Coin lists stop after ten pages, and cash lists stop once the key is
 * more than 30 days before the first load.
 */
package com.netease.goldenegg.ui.withdraw

import androidx.paging.ItemKeyedDataSource
import app.api.GoldenEggService
import com.netease.goldenegg.model.WalletRecordEntity
import com.netease.goldenegg.model.WalletRecordRequest
import com.netease.goldenegg.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IncomeDetailListDataSource(
    private val uiScope: CoroutineScope, private val type: String, private val apiService: GoldenEggService
) :
    ItemKeyedDataSource<Long, WalletRecordEntity>() {

    /**
     * Set by loadInitial and used by loadAfter as the origin of the 30-day cash limit.
     */
    private var startTime: Long = 0L
    private var pageCount: Int = 0;

    override fun getKey(item: WalletRecordEntity): Long = item.createTime

    private fun loadRecords(
        currencyType: String, endTime: Long, callback: LoadCallback<WalletRecordEntity>
    ) {
        uiScope.launch {
            try {
                val response = apiService.queryWalletRecords(
                    WalletRecordRequest(
                        currencyType = currencyType,
                        recordTypes = listOf(),
                        isGlobal = false,
                        length = 10L,
                        startTime = 0L,
                        endTime = endTime
                    )
                ).await()
                // A response without entities leaves the callback uncalled, so no items arrive for
                // that load.
                response.entities?.let {
                    callback.onResult(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A request cancelled because the page was left shows nothing.
                if (isActive) ToastUtil.displayToast(e.message ?: "")
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>, callback: LoadInitialCallback<WalletRecordEntity>
    ) {
        startTime = System.currentTimeMillis()
        pageCount = 1
        loadRecords(type, startTime, callback)
    }

    /**
     * Left empty, so the list never grows at the front.
     */
    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<WalletRecordEntity>
    ) {
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<WalletRecordEntity>
    ) {
        // Counted before the check: the first loadAfter makes it 2, so pages 2 to 10 load and the
        // eleventh is refused, ten pages in all.
        pageCount++;
        if ("COIN" == type && pageCount > 10) {
            return
        }
        if ("CASH" == type) {
            val difTimestamp = startTime - params.key
            // Example: a key 31 days before startTime gives 31, which is above 30, so loading
            // stops; 30 days plus part of a day rounds down to 30 and still loads.
            val days = difTimestamp / (24 * 60 * 60 * 1000)
            if (days > 30) {
                return
            }
        }
        loadRecords(type, params.key, callback)
    }
}
