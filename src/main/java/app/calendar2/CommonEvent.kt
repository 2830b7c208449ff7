/*
 * Immutable pair of an integer type code and an optional untyped payload.
 */
package app.calendar2

data class CommonEvent(val type: Int, val data:Any?){

}
