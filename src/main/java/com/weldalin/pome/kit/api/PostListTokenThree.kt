/*
 * Declares the same List<PostDto> token type as PostListTokenOne, for Gson.
 */
package com.weldalin.pome.kit.api

import com.google.gson.reflect.TypeToken
import com.weldalin.pome.data.dto.post.PostDto

class PostListTokenThree : TypeToken<List<PostDto>>()
