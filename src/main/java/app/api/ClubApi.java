/*
 * Retrofit declarations for club endpoints as Kotlin suspend functions, each returning a
 * BaseResp-wrapped payload through its Continuation. Paths containing users/me take no user id
 * from the caller, while the others take an explicit user or match id. createClub and
 * updateClubMatch accept a prebuilt okhttp RequestBody, so callers choose the body's content and
 * media type. The nested bridge supplies search defaults before forwarding to searchClubs.
 */
package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.club.ClubCategory;
import com.weldalin.pome.network.dto.club.ClubDirectoryPage;
import com.weldalin.pome.network.dto.club.ClubInfo;
import com.weldalin.pome.network.dto.club.ClubPopularityEntry;
import com.weldalin.pome.network.dto.user.UserInfo;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

public interface ClubApi {

    // Bridge that fills in default arguments for callers.
    public static abstract class clubsearch {
        /**
         * nameLike has no default, so bit 1 of mask is ignored. Bit 2 clears after, and bit 4
         * picks a limit of 20. For mask 6 the call becomes searchClubs(nameLike, null, 20); for
         * mask 0 every argument passes through. A non-null handler throws.
         */
        public static Object searchClubs$default(ClubApi clubApi, String nameLike, String after, int limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchClubs");
            }
            if ((mask & 2) != 0) {
                after = null;
            }
            return clubApi.searchClubs(nameLike, after, (mask & 4) != 0 ? 20 : limit, continuation);
        }
    }

    @POST("/v3/api/clubs")
    Object createClub(@Body RequestBody requestBody, Continuation<? super BaseResp<ClubInfo>> continuation);

    @POST("/v3/api/clubs/{club_id}/join")
    Object joinClub(@Path("club_id") String clubId, Continuation<? super BaseResp<ClubInfo>> continuation);

    /**
     * Targets the club's whole matches collection, whereas removeClubMatch adds a match_user_id
     * segment to target a single entry.
     */
    @DELETE("/v3/api/clubs/{club_id}/users/me/matches")
    Object removeClubMatches(@Path("club_id") String clubId, Continuation<? super BaseResp<Object>> continuation);

    @POST("/v3/api/clubs/{club_id}/users/me/matches/{user_code}")
    Object updateClubMatch(@Path("club_id") String clubId, @Path("user_code") String userCode, @Body RequestBody requestBody, Continuation<? super BaseResp<Object>> continuation);

    @GET("/v3/api/clubs/{club_id}")
    Object getClub(@Path("club_id") String clubId, Continuation<? super BaseResp<ClubInfo>> continuation);

    @GET("/v3/api/users/me/clubs")
    Object getMyClubs(Continuation<? super BaseResp<ArrayList<ClubInfo>>> continuation);

    @GET("/v3/api/official_clubs")
    Object getOfficialClubCategories(Continuation<? super BaseResp<List<ClubCategory>>> continuation);

    /**
     * Its continuation takes BaseResp<?>, so no payload type is fixed for callers to read.
     */
    @DELETE("/v3/api/clubs/{club_id}/users/me/matches/{match_user_id}")
    Object removeClubMatch(@Path("club_id") String clubId, @Path("match_user_id") String matchUserId, Continuation<? super BaseResp<?>> continuation);

    @GET("/v3/api/users/{user_id}/clubs")
    Object getUserClubs(@Path("user_id") String userId, Continuation<? super BaseResp<ArrayList<ClubInfo>>> continuation);

    @GET("/v3/api/users/me/clubs/{club_id}/matches")
    Object getClubMatchUsers(@Path("club_id") String clubId, Continuation<? super BaseResp<List<UserInfo>>> continuation);

    @DELETE("/v3/api/clubs/{club_id}/users/me")
    Object leaveClub(@Path("club_id") String clubId, Continuation<? super BaseResp<Object>> continuation);

    @GET("/v3/api/clubs/{club_id}/popularity_top_list")
    Object getClubPopularityTopList(@Path("club_id") String clubId, Continuation<? super BaseResp<List<ClubPopularityEntry>>> continuation);

    /**
     * Retrofit drops name_like and after from the URL when they are null. limit is an int, so it
     * is always sent.
     */
    @GET("/v3/api/clubs")
    Object searchClubs(@Query("name_like") String nameLike, @Query("after") String after, @Query("limit") int limit, Continuation<? super BaseResp<ClubDirectoryPage>> continuation);

    @GET("/v3/api/users/me/matches/{match_user_id}/clubs")
    Object getUserMatchClubs(@Path("match_user_id") String matchUserId, Continuation<? super BaseResp<ArrayList<ClubInfo>>> continuation);
}
