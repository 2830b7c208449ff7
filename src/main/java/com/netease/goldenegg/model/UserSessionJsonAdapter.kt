/*
 * Converts UserSession to and from JSON by hand. fromJson walks the object once, matches each key
 * to an index in options and reads it with the adapter for its type. After the object closes, it
 * builds a default UserSession and takes each property from the parsed value if that key was seen,
 * or from the default if not. toJson writes all ten keys in a fixed order; whether null entries
 * appear depends on the writer's serializeNulls setting. The LoginSource and UmengContext adapters
 * come from the Moshi instance passed in, so that instance must be able to handle those types.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserSessionJsonAdapter(moshi: Moshi) : JsonAdapter<UserSession>() {
    /**
     * selectName returns positions in this list, so the when branches 0 to 9 below must stay in
     * the same order; adding a key means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entity_id",
        "auth_token", "user_id", "device_id", "login_type", "login_source", "umeng_context",
        "continuous_login_days", "login_days", "first_login")

    /**
     * The five string fields share this adapter. nullSafe turns a JSON null into a Kotlin null
     * before it reaches the String adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java).nullSafe()

    private val nullableLoginSourceAdapter: JsonAdapter<LoginSource?> =
            moshi.adapter(LoginSource::class.java).nullSafe()

    private val nullableUmengContextAdapter: JsonAdapter<UmengContext?> =
            moshi.adapter(UmengContext::class.java).nullSafe()

    /**
     * nonNull makes a JSON null for a counter or flag fail with JsonDataException, since the
     * properties these adapters fill cannot be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java).nonNull()

    override fun fromJson(reader: JsonReader): UserSession {
        var entityId: String? = null
        var authToken: String? = null
        var userId: String? = null
        var deviceId: String? = null
        var loginType: String? = null
        var loginSource: LoginSource? = null
        var umengContext: UmengContext? = null
        // These are nullable so that null means the key never appeared. They need no isSet flag
        // because a value that was read can never be null.
        var continuousLoginDays: Int? = null
        var loginDays: Int? = null
        var firstLogin: Boolean? = null

        // The flags tell a key that was present with value null apart from a missing key:
        // {"auth_token":null} sets the flag to true with a null value, while leaving the key out
        // keeps the flag false so the default is used.
        var `entityId$isSet` = false
        var `authToken$isSet` = false
        var `userId$isSet` = false
        var `deviceId$isSet` = false
        var `loginType$isSet` = false
        var `loginSource$isSet` = false
        var `umengContext$isSet` = false

        reader.beginObject()
        while (reader.hasNext()) {
            // For any name not in options, selectName returns -1 and does not consume that name.
            when (reader.selectName(options)) {
                0 -> {
                    entityId = nullableStringAdapter.fromJson(reader)
                    `entityId$isSet` = true
                }
                1 -> {
                    authToken = nullableStringAdapter.fromJson(reader)
                    `authToken$isSet` = true
                }
                2 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    `userId$isSet` = true
                }
                3 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    `deviceId$isSet` = true
                }
                4 -> {
                    loginType = nullableStringAdapter.fromJson(reader)
                    `loginType$isSet` = true
                }
                5 -> {
                    loginSource = nullableLoginSourceAdapter.fromJson(reader)
                    `loginSource$isSet` = true
                }
                6 -> {
                    umengContext = nullableUmengContextAdapter.fromJson(reader)
                    `umengContext$isSet` = true
                }
                // If a key appears more than once, the last value wins; this holds for every key
                // here.
                7 -> continuousLoginDays = intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'continuousLoginDays' was null at ${reader.path}")
                8 -> loginDays = intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'loginDays' was null at ${reader.path}")
                9 -> firstLogin = booleanAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'firstLogin' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread, so both calls are needed before
                    // the next key, whatever shape the value has.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This default instance supplies the fallback for each key not seen, so the defaults live
        // only in the data class constructor.
        val result = UserSession()

        // Example: {"user_id":"u1","login_days":3} gives userId u1, loginDays 3,
        // continuousLoginDays 0, firstLogin false and null for all other fields.
        return UserSession(
                entityId = if (`entityId$isSet`) entityId else result.entityId,
                authToken = if (`authToken$isSet`) authToken else result.authToken,
                userId = if (`userId$isSet`) userId else result.userId,
                deviceId = if (`deviceId$isSet`) deviceId else result.deviceId,
                loginType = if (`loginType$isSet`) loginType else result.loginType,
                loginSource = if (`loginSource$isSet`) loginSource else result.loginSource,
                umengContext = if (`umengContext$isSet`) umengContext else result.umengContext,
                continuousLoginDays = continuousLoginDays ?: result.continuousLoginDays,
                loginDays = loginDays ?: result.loginDays,
                firstLogin = firstLogin ?: result.firstLogin)
    }

    override fun toJson(writer: JsonWriter, value: UserSession?) {
        // A null session is rejected here; callers who want null written out must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_id")
        nullableStringAdapter.toJson(writer, value.entityId)

        writer.name("auth_token")
        nullableStringAdapter.toJson(writer, value.authToken)

        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)

        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value.deviceId)

        writer.name("login_type")
        nullableStringAdapter.toJson(writer, value.loginType)

        writer.name("login_source")
        nullableLoginSourceAdapter.toJson(writer, value.loginSource)

        writer.name("umeng_context")
        nullableUmengContextAdapter.toJson(writer, value.umengContext)

        // Counters and firstLogin are always written, even when they equal their defaults.
        writer.name("continuous_login_days")
        intAdapter.toJson(writer, value.continuousLoginDays)

        writer.name("login_days")
        intAdapter.toJson(writer, value.loginDays)

        writer.name("first_login")
        booleanAdapter.toJson(writer, value.firstLogin)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "UserSession" + ")"
    }
}
