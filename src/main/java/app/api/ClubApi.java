package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.club.ClubCategory;
import com.weldalin.pome.network.dto.club.ClubDirectoryPage;
import com.weldalin.pome.network.dto.club.ClubInfo;
import com.weldalin.pome.network.dto.club.ClubPopularityEntry;
import com.weldalin.pome.network.dto.user.UserInfo;

import ij.a_2;
import ij.b_2;
import ij.f;
import ij.o;
import ij.s_2;
import ij.t_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

public interface ClubApi {

    // Bridge that fills in default arguments for callers.
    public static abstract class clubsearch {
        /**
         * Only bits 1 and 2 are checked: nameLike has no default. Bit 1 nulls after and bit 2 sets
         * limit to 20, e.g. mask 6 gives searchClubs(name, null, 20, continuation).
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

    @o("/v3/api/clubs")
    Object createClub(@a_2 RequestBody requestBody, Continuation<? super BaseResp<ClubInfo>> continuation);

    @o("/v3/api/clubs/{club_id}/join")
    Object joinClub(@s_2("club_id") String clubId, Continuation<? super BaseResp<ClubInfo>> continuation);

    /**
     * Removes all of the user's matches in the club; removeClubMatch removes one.
     */
    @b_2("/v3/api/clubs/{club_id}/users/me/matches")
    Object removeClubMatches(@s_2("club_id") String clubId, Continuation<? super BaseResp<Object>> continuation);

    /**
     * Posted to a path that names a user code, while removeClubMatch names a match user id.
     */
    @o("/v3/api/clubs/{club_id}/users/me/matches/{user_code}")
    Object updateClubMatch(@s_2("club_id") String clubId, @s_2("user_code") String userCode, @a_2 RequestBody requestBody, Continuation<? super BaseResp<Object>> continuation);

    @f("/v3/api/clubs/{club_id}")
    Object getClub(@s_2("club_id") String clubId, Continuation<? super BaseResp<ClubInfo>> continuation);

    @f("/v3/api/users/me/clubs")
    Object getMyClubs(Continuation<? super BaseResp<ArrayList<ClubInfo>>> continuation);

    @f("/v3/api/official_clubs")
    Object getOfficialClubCategories(Continuation<? super BaseResp<List<ClubCategory>>> continuation);

    /**
     * The response type is a wildcard, so callers get no typed data back.
     */
    @b_2("/v3/api/clubs/{club_id}/users/me/matches/{match_user_id}")
    Object removeClubMatch(@s_2("club_id") String clubId, @s_2("match_user_id") String matchUserId, Continuation<? super BaseResp<?>> continuation);

    @f("/v3/api/users/{user_id}/clubs")
    Object getUserClubs(@s_2("user_id") String userId, Continuation<? super BaseResp<ArrayList<ClubInfo>>> continuation);

    @f("/v3/api/users/me/clubs/{club_id}/matches")
    Object getClubMatchUsers(@s_2("club_id") String clubId, Continuation<? super BaseResp<List<UserInfo>>> continuation);

    /**
     * Leaving is a DELETE on the user's own membership, not a POST like joinClub.
     */
    @b_2("/v3/api/clubs/{club_id}/users/me")
    Object leaveClub(@s_2("club_id") String clubId, Continuation<? super BaseResp<Object>> continuation);

    @f("/v3/api/clubs/{club_id}/popularity_top_list")
    Object getClubPopularityTopList(@s_2("club_id") String clubId, Continuation<? super BaseResp<List<ClubPopularityEntry>>> continuation);

    /**
     * Cursor paging: after holds the last seen cursor and null starts from the first page.
     */
    @f("/v3/api/clubs")
    Object searchClubs(@t_2("name_like") String nameLike, @t_2("after") String after, @t_2("limit") int limit, Continuation<? super BaseResp<ClubDirectoryPage>> continuation);

    @f("/v3/api/users/me/matches/{match_user_id}/clubs")
    Object getUserMatchClubs(@s_2("match_user_id") String matchUserId, Continuation<? super BaseResp<ArrayList<ClubInfo>>> continuation);
}
