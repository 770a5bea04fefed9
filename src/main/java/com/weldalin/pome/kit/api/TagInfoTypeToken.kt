/*
 * Gives Gson the TagInfoDto type as a reusable token for tag deserialization.
 */
package com.weldalin.pome.kit.api

import com.google.gson.reflect.TypeToken
import com.weldalin.pome.data.dto.TagInfoDto

class TagInfoTypeToken : TypeToken<TagInfoDto>()
