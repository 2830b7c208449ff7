/*
 * Loads drawable resources or file paths into ImageViews with Glide, bound to whichever host was
 * last set, preferring a live fragment over an activity. Hosts are held weakly, so a load does
 * nothing when no host is set, the host was collected, or its activity is missing or destroyed.
 * The destroyed check only applies on API 17 and up. Each load takes an optional placeholder and a
 * rounded-corner radius. For existing files, the last-modified time becomes the Glide signature,
 * so a changed file gets a new cache key.
 */
package app.calendar2

import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.MediaStoreSignature
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.base.BaseFragment
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

class ImageLoader @Inject constructor() {

    /**
     * Both references start empty, so loads before `setActivity` or `setFragment` are silently
     * skipped.
     */
    private var activityRef: WeakReference<BaseActivity?> = WeakReference(null)

    private var fragmentRef: WeakReference<BaseFragment?> = WeakReference(null)

    /**
     * A `round` value of 0 means no corner rounding; any positive value becomes the
     * `RoundedCorners` radius.
     */
    fun loadResource(resId: Int, imageView: ImageView, placeholderId: Int = 0, round: Int = 0) {
        val sdk = Build.VERSION.SDK_INT
        val fragment = fragmentRef.get()
        // A live fragment takes priority even when an activity has also been set.
        if (fragment != null) {
            if (fragment.activity == null) {
                return
            }
            // `isDestroyed` exists only from API 17, so older devices skip this check.
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && fragment.activity!!.isDestroyed
            ) {
                return
            }
            val builder = Glide.with(fragment)
                .load(resId)
                .placeholder(placeholderId)
            if (round > 0) {
                builder.transform(RoundedCorners(round))
            }
            builder.into(imageView)
            // Returning here keeps the activity branch from loading the same image a second time.
            return
        }
        val activity = activityRef.get()
        if (activity != null) {
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) {
                return
            }
            val builder = Glide.with(activity)
                .load(resId)
                .placeholder(placeholderId)
            if (round > 0) {
                builder.transform(RoundedCorners(round))
            }
            builder.into(imageView)
        }
    }

    /**
     * `url` is treated as a local path for the existence check but is passed to Glide unchanged as
     * the load model.
     */
    fun loadFile(url: String, imageView: ImageView, placeholderId: Int = 0, round: Int = 0) {
        val sdk = Build.VERSION.SDK_INT
        val file = File(url)
        val fragment = fragmentRef.get()
        if (fragment != null) {
            if (fragment.activity == null) {
                return
            }
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && fragment.activity!!.isDestroyed
            ) {
                return
            }
            val builder = Glide.with(fragment)
                .load(url)
                .placeholder(placeholderId)
            if (round > 0) {
                builder.transform(RoundedCorners(round))
            }
            if (!file.exists()) {
                builder.into(imageView)
            } else {
                builder.signature(
                    MediaStoreSignature(
                        "file/*",
                        file.lastModified(),
                        0
                    )
                ).into(imageView)
            }
            return
        }
        val activity = activityRef.get()
        if (activity != null) {
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) {
                return
            }
            val builder = Glide.with(activity)
                .load(url)
                .placeholder(placeholderId)
            if (round > 0) {
                builder.transform(RoundedCorners(round))
            }
            if (!file.exists()) {
                builder.into(imageView)
            } else {
                builder.signature(
                    MediaStoreSignature(
                        "file/*",
                        file.lastModified(),
                        0
                    )
                ).into(imageView)
            }

        }
    }

    /**
     * Replaces any earlier activity. It only takes effect when no live fragment is held, since the
     * fragment branch runs first.
     */
    fun setActivity(baseActivity: BaseActivity) {
        activityRef = WeakReference<BaseActivity?>(baseActivity)
    }

    /**
     * Replaces any earlier fragment. While it stays reachable, every load goes through it.
     */
    fun setFragment(baseFragment: BaseFragment) {
        fragmentRef = WeakReference<BaseFragment?>(baseFragment)
    }

}
