/*
 * Holds three shared Gson configurations. All of them format dates as yyyy-MM-dd HH:mm:ss and
 * leave HTML characters unescaped. The default instance is built eagerly and also registers a
 * DateTime adapter. The other two are built lazily on first use: one writes null fields, and the
 * other only handles fields marked @Expose.
 */
package com.weldalin.pome.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.DateTime

object GsonUtil {
    @JvmStatic
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeAdapter())
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .disableHtmlEscaping()
        .create()

    val nullSerializingGson by lazy {
        createNullSerializingGson()
    }

    val exposeGson by lazy {
        createExposeGson()
    }

    private fun createExposeGson(): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .excludeFieldsWithoutExposeAnnotation()
            .disableHtmlEscaping()
            .create()
    }

    private fun createNullSerializingGson(): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .disableHtmlEscaping()
            .serializeNulls()
            .create()
    }
}
