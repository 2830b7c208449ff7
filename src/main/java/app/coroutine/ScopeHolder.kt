/*
 * Gives subclasses a coroutine scope on the main thread whose SupervisorJob keeps one failed child
 * from cancelling the rest.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class ScopeHolder {

    open protected var job = SupervisorJob()

    protected val scope = CoroutineScope(Dispatchers.Main + job)

}
