/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: Retrofit builds each request from
 * the annotations and decodes the reply into the JsonResponse type in the return. Every method but
 * createUserSessionAsync returns a Deferred, so the Retrofit instance needs a call adapter that
 * yields Deferred, and callers await the result inside a coroutine. Relative paths resolve against
 * the base URL. Paths that start with a slash replace the base URL's path and keep only its host.
 * User and session ids travel as path segments, and payloads as converted @Body objects.
 */
package app.api

import com.netease.goldenegg.api.JsonResponse
import com.netease.goldenegg.model.BaoquLoginInfo
import com.netease.goldenegg.model.BindPhoneRequestBody
import com.netease.goldenegg.model.BindPhoneResponse
import com.netease.goldenegg.model.BindWeChatRequest
import com.netease.goldenegg.model.CheckInInfo
import com.netease.goldenegg.model.CommonRewardConfigInfo
import com.netease.goldenegg.model.EventLog
import com.netease.goldenegg.model.FeedbackRequest
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.GameAdvertPosition
import com.netease.goldenegg.model.GameAdvertPositionQuery
import com.netease.goldenegg.model.GameListRequest
import com.netease.goldenegg.model.GameModule
import com.netease.goldenegg.model.GamePartnerInfo
import com.netease.goldenegg.model.GameReward
import com.netease.goldenegg.model.GameSession
import com.netease.goldenegg.model.GetTaskRewardRequestBody
import com.netease.goldenegg.model.LatestUserWithdrawInfo
import com.netease.goldenegg.model.MyTabTaskBoxInfo
import com.netease.goldenegg.model.MyTabUserTask
import com.netease.goldenegg.model.QueryGame
import com.netease.goldenegg.model.QueryGameRequest
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.model.RemedyCheckInRequest
import com.netease.goldenegg.model.RequestWithdrawOption
import com.netease.goldenegg.model.RewardGameRequest
import com.netease.goldenegg.model.SMSCodeRequestBody
import com.netease.goldenegg.model.TotalReward
import com.netease.goldenegg.model.UpdateAppVersionInfo
import com.netease.goldenegg.model.UserAdRequestBody
import com.netease.goldenegg.model.UserAdResult
import com.netease.goldenegg.model.UserInfo
import com.netease.goldenegg.model.UserSession
import com.netease.goldenegg.model.WalletBalance
import com.netease.goldenegg.model.WalletRecordEntity
import com.netease.goldenegg.model.WalletRecordRequest
import com.netease.goldenegg.model.WithdrawOption

import kotlinx.coroutines.Deferred

import java.util.HashMap

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface GoldenEggService {
    @POST
    fun sendRawRequest(
        @Url url: String,
        @HeaderMap map: HashMap<String, Any>,
    ): Deferred<JsonResponse<Any>>

    /**
     * Returns a plain Call rather than a Deferred, so nothing is sent until the caller runs
     * execute or enqueue. It targets the same endpoint as createUserSession.
     */
    @POST("user-session")
    fun createUserSessionAsync(@Body userSession: UserSession): Call<JsonResponse<UserSession>>

    @POST("user-session")
    fun createUserSession(@Body userSession: UserSession): Deferred<JsonResponse<UserSession>>

    /**
     * Retrofit URL-encodes path values by default, so characters such as a slash in userId are
     * escaped rather than splitting the path.
     */
    @GET("user/{userId}")
    fun getUser(@Path("userId") userId: String): Deferred<JsonResponse<UserInfo>>

    @GET("user/{userId}/wallet-balance")
    fun getWalletBalance(@Path("userId") userId: String): Deferred<JsonResponse<WalletBalance>>

    @POST("feedback")
    fun sendFeedback(@Body request: FeedbackRequest): Deferred<JsonResponse<Any>>

    @GET("user/{id}/total-reward")
    fun getTotalReward(@Path("id") userId: String): Deferred<JsonResponse<TotalReward>>

    @GET("app-version")
    fun getAppVersion(): Deferred<JsonResponse<UpdateAppVersionInfo>>

    @GET("config/reward")
    fun getRewardConfig(): Deferred<JsonResponse<CommonRewardConfigInfo>>

    @POST("wallet-record/_query/search-by-type")
    fun queryWalletRecords(@Body request: WalletRecordRequest): Deferred<JsonResponse<List<WalletRecordEntity>>>

    /**
     * The response is typed as the same RequestWithdrawOption shape that was sent.
     */
    @POST("user/{id}/withdraw")
    fun requestWithdraw(
        @Path("id") id: String,
        @Body requestWithdrawOption: RequestWithdrawOption,
    ): Deferred<JsonResponse<RequestWithdrawOption>>

    /**
     * PATCHes a CheckInInfo body and decodes the updated record; getTodayCheckIn reads the same
     * path with GET.
     */
    @PATCH("user/{id}/checkin/today")
    fun updateTodayCheckIn(
        @Path("id") id: String,
        @Body() info: CheckInInfo,
    ): Deferred<JsonResponse<CheckInInfo>>

    @GET("user/{id}/checkin/today")
    fun getTodayCheckIn(@Path("id") id: String): Deferred<JsonResponse<CheckInInfo>>

    /**
     * Returns CheckInInfo like the today endpoints, so one model covers both results.
     */
    @PATCH("user/{id}/checkin/remedy")
    fun remedyCheckIn(
        @Path("id") id: String,
        @Body request: RemedyCheckInRequest,
    ): Deferred<JsonResponse<CheckInInfo>>

    @POST("wallet-record/_query/latest-withdraw")
    fun getLatestWithdraws(): Deferred<JsonResponse<List<LatestUserWithdrawInfo>>>

    @GET("game_modules")
    fun getGameModules(): Deferred<JsonResponse<List<GameModule>>>

    @POST("game_module/items")
    fun getGameList(@Body request: GameListRequest): Deferred<JsonResponse<List<Game>>>

    /**
     * Because of the leading slash, the path resolves from the host root and ignores any path in
     * the base URL. updateGameSession and the binding endpoints do the same.
     */
    @POST("/user/{id}/game-session")
    fun createGameSession(@Path("id") id: String, @Body session: GameSession): Deferred<JsonResponse<GameSession>>

    /**
     * The two ids fill separate path segments, and the body carries the session fields.
     */
    @PATCH("/user/{id}/game-session/{sessionId}")
    fun updateGameSession(
        @Path("id") id: String, @Path("sessionId") sessionId: String, @Body session: GameSession,
    ): Deferred<JsonResponse<GameSession>>

    @GET("game/{id}/partner_info")
    fun getGamePartnerInfo(@Path("id") gameId: String): Deferred<JsonResponse<GamePartnerInfo>>

    /**
     * game/rec decodes a single RecentPlayGame, whereas getRecentGameList calls game/recent and
     * decodes a list.
     */
    @GET("game/rec")
    fun getRecentGames(): Deferred<JsonResponse<RecentPlayGame>>

    @POST("advert-position/_query/search-by-game")
    fun queryAdvertPositions(@Body request: GameAdvertPositionQuery): Deferred<JsonResponse<List<GameAdvertPosition>>>

    @POST("reward/user-game")
    fun claimGameReward(@Body request: RewardGameRequest): Deferred<JsonResponse<GameReward>>

    @POST("user-task/reward")
    fun claimTaskReward(@Body request: GetTaskRewardRequestBody): Deferred<JsonResponse<MyTabUserTask>>

    @GET("user-task/_query/all")
    fun getUserTasks(): Deferred<JsonResponse<List<MyTabUserTask>>>

    @POST("user-ad")
    fun requestUserAd(): Deferred<JsonResponse<UserAdResult>>

    /**
     * Same path as requestUserAd, but PATCH with a body; both decode a UserAdResult.
     */
    @PATCH("user-ad")
    fun updateUserAd(@Body request: UserAdRequestBody): Deferred<JsonResponse<UserAdResult>>

    /**
     * GET and POST on one path read and write the same binding, both as BaoquLoginInfo.
     */
    @GET("/user/binding/baoqu")
    fun getBaoquBinding(): Deferred<JsonResponse<BaoquLoginInfo>>

    @POST("/user/binding/baoqu")
    fun bindBaoqu(@Body baoquLoginInfo: BaoquLoginInfo): Deferred<JsonResponse<BaoquLoginInfo>>

    /**
     * Decodes a UserSession, the type LoginState.saveSession takes.
     */
    @POST("/user/binding/weixin")
    fun bindWeChat(@Body request: BindWeChatRequest): Deferred<JsonResponse<UserSession>>

    @POST("sms/verify-code")
    fun verifyPhoneCode(@Body request: BindPhoneRequestBody): Deferred<JsonResponse<BindPhoneResponse>>

    /**
     * Sends a different body from verifyPhoneCode, but both decode a BindPhoneResponse.
     */
    @POST("sms/req-code")
    fun requestSmsCode(@Body request: SMSCodeRequestBody): Deferred<JsonResponse<BindPhoneResponse>>

    @GET("user/{id}/box/latest")
    fun getTaskBox(@Path("id") id: String): Deferred<JsonResponse<MyTabTaskBoxInfo>>

    /**
     * The parameter is named userId here, but it fills the {id} segment, the same path getTaskBox
     * reads.
     */
    @PATCH("user/{id}/box/latest")
    fun updateTaskBox(
        @Path("id") userId: String, @Body taskBoxInfo: MyTabTaskBoxInfo,
    ): Deferred<JsonResponse<MyTabTaskBoxInfo>>

    @POST("event-log")
    fun postEventLog(@Body eventLog: EventLog): Deferred<JsonResponse<EventLog>>

    @POST("game/_query/search-by-type")
    fun queryGames(@Body request: QueryGameRequest): Deferred<JsonResponse<QueryGame>>

    @POST("user/{id}/withdraw-option/_query/all")
    fun queryWithdrawOptions(@Path("id") id: String): Deferred<JsonResponse<List<WithdrawOption>>>

    @GET("game/recent")
    fun getRecentGameList(): Deferred<JsonResponse<List<RecentPlayGame>>>
}
