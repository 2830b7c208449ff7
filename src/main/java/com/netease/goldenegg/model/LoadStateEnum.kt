/*
 * Four load states; declaration order sets each constant's ordinal, LOADING being zero.
 */
package com.netease.goldenegg.model

/**
 * 加载状态，[LOADING]加载中、[FAILED]加载失败、[LOADED]加载完成，[NO_MORE]无更多了
 */
enum class LoadStateEnum {
  LOADING,
  FAILED,
  LOADED,
  NO_MORE
}
