/*
 * Captures the generic Page<PostDto> type so Gson can deserialize paged posts.
 */
package com.weldalin.pome.kit.api

import com.google.gson.reflect.TypeToken
import com.weldalin.pome.data.dto.Page
import com.weldalin.pome.data.dto.post.PostDto

class PageTokenOne : TypeToken<Page<PostDto>>()
