/*
 * Contract for showing a message for a given duration, implemented by ToastPresenter.
 */
package app.di.provider

interface Toaster {
    fun show(message: String, duration: Int)
}
