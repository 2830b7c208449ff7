/*
 * Exception that carries a numeric code alongside its message, both set at construction.
 */
package app.api

class ApiException(val code: Int, msg: String?) : Exception(msg)
