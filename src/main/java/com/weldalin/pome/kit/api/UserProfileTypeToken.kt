/*
 * Gives Gson the UserProfileDto type as a reusable token for profile parsing.
 */
package com.weldalin.pome.kit.api

import com.google.gson.reflect.TypeToken
import com.weldalin.pome.data.dto.UserProfileDto

class UserProfileTypeToken : TypeToken<UserProfileDto>()
