package app.di.provider

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.resource.LoadStateInfo

/**
 * List page data Model.
 * [pagedList]数据的分页 value,[emptyState]错误的时候看下内容为空或查看界面，
 * [loadState]加载中的状态,，[retry],加载失败的时候重试，[remove]移除一条数据
 */
data class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val emptyState: LiveData<Boolean>,
    val loadState: LiveData<LoadStateInfo>,
    val retry: () -> Unit,
    val refresh: () -> Unit,
    val remove: ((T) -> Unit)? = null
)
