package com.netease.goldenegg.span

/**
 * One line of the withdraw marquee.
 */
class SpanItem(val text: CharSequence)
