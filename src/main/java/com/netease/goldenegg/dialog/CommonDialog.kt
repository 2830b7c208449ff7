/*
 * Shows a confirm-style dialog with an optional title, a body text and up to two buttons, built by
 * newInstance and then set up through chainable setters. The four strings travel in the fragment
 * arguments and are read lazily, while the click callbacks, the dismiss flag and the button
 * styling live in plain fields that are set before display. onViewCreated reads all of these in
 * one pass, hides the title or any button whose text is empty, and binds the clicks.
 * findViewCached memoizes view lookups, and onDestroyView empties that cache so a later view is
 * not served old references.
 */
package com.netease.goldenegg.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.calendar2.onClick
import com.netease.goldenegg.R

class CommonDialog: DialogFragment() {

    companion object {
        /**
         * Passing an empty string for the title or for either button text hides that view when the
         * dialog is built.
         */
        fun newInstance(title: String, content: String, leftBtnText: String, rightBtnText: String): CommonDialog {
            val fragment = CommonDialog()
            fragment.arguments = bundleOf("title" to title, "content" to content, "leftBtnText" to leftBtnText,
                "rightBtnText" to rightBtnText)
            return fragment
        }
    }

    /**
     * Falls back to an empty string when arguments are missing, and onViewCreated treats that as a
     * hidden title.
     */
    private val title: String by lazy {
        arguments?.getString("title") ?: ""
    }

    private val content: String by lazy {
        arguments?.getString("content") ?: ""
    }

    private val leftBtnText: String by lazy {
        arguments?.getString("leftBtnText") ?: ""
    }

    private val rightBtnText: String by lazy {
        arguments?.getString("rightBtnText") ?: ""
    }

    private var leftClick: (() -> Unit)? = null

    private var rightClick: (() -> Unit)? = null

    /**
     * Keyed by view id, and an entry is added only after a lookup succeeds.
     */
    private val viewCache by lazy { HashMap<Int, View?>() }

    /**
     * Returns the cached view when there is one, and otherwise looks the id up in the current root
     * view and stores the result. If the fragment has no view yet, it returns null without
     * caching, so a later call tries again.
     */
    fun findViewCached(id: Int): View? {
        var result = viewCache[id]
        if (result == null) {
            result = view?.findViewById(id) ?: return null
            viewCache[id] = result
        }
        return result
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493003, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE) // hide dialog title
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme)

        // A view that is not found comes back as null, and the safe calls below then skip it.
        val tvTitle = findViewCached(R.id.tvTitle) as TextView?
        if (title.isEmpty()) {
            tvTitle?.isVisible = false
        } else {
            tvTitle?.text = title
        }

        val tvContent = findViewCached(R.id.tvContent) as TextView?
        tvContent?.text = content

        val tvLeftBtn = findViewCached(R.id.tvLeftBtn) as TextView?
        if (leftBtnText.isEmpty()) {
            tvLeftBtn?.isVisible = false
        } else {
            tvLeftBtn?.text = leftBtnText
        }

        val tvRightBtn = findViewCached(R.id.tvRightBtn) as TextView?
        if (rightBtnText.isEmpty()) {
            tvRightBtn?.isVisible = false
        } else {
            tvRightBtn?.text = rightBtnText
        }

        // The placeholder stays only when both buttons are visible. With leftBtnText "" and
        // rightBtnText "OK", the left button is hidden and so is the placeholder.
        val viewPlaceHolder = findViewCached(R.id.viewPlaceHolder)
        if (tvLeftBtn?.isVisible == true && tvRightBtn?.isVisible == true) {
        } else {
            viewPlaceHolder?.isVisible = false
        }

        if (tvLeftBtn?.isVisible == true) {
            // dismissOnClick and leftClick are read at click time, so setters called after display
            // still take effect. The dialog is dismissed before the callback runs.
            tvLeftBtn.onClick {
                if(dismissOnClick) {
                    this.dismiss()
                }
                leftClick?.invoke()
            }
        }
        if (tvRightBtn?.isVisible == true) {
            tvRightBtn.onClick {
                if(dismissOnClick) {
                    this.dismiss()
                }
                rightClick?.invoke()
            }
        }
        // Backgrounds and colors are applied to hidden buttons too, using the field values as they
        // stand when the view is created.
        tvLeftBtn?.setBackgroundResource(leftBgRes)
        tvLeftBtn?.setTextColor(leftTextColor)
        tvRightBtn?.setBackgroundResource(rightBgRes)
        tvRightBtn?.setTextColor(rightTextColor)

    }

    /**
     * Returns this so the setter can be chained after newInstance.
     */
    fun setLeftClick(click: () -> Unit): CommonDialog {
        this.leftClick = click
        return this
    }

    fun setRightClick(click: () -> Unit): CommonDialog {
        this.rightClick = click
        return this
    }

    /**
     * The cached views belong to the destroyed hierarchy, so they are dropped here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Defaults to true, so both buttons close the dialog unless this is switched off.
     */
    private var dismissOnClick = true
    fun setDismissOnClick(isDismiss: Boolean) : CommonDialog {
        this.dismissOnClick = isDismiss
        return this
    }

    /**
     * 左按钮bg
     */
    @DrawableRes
    private var leftBgRes = 2131231515

    fun setLeftBgRes(@DrawableRes resId: Int) : CommonDialog {
        this.leftBgRes = resId
        return this
    }


    /**
     * 左按钮文字颜色
     */
    @ColorInt
    private var leftTextColor = Color.WHITE
    fun setLeftTextColor(@ColorInt color: Int): CommonDialog {
        this.leftTextColor = color
        return this
    }


    /**
     * 右按钮bg
     */
    @DrawableRes
    private var rightBgRes = 2131231515


    /**
     * 右按钮文字颜色
     */
    @ColorInt
    private var rightTextColor = Color.WHITE


}
