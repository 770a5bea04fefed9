package com.weldalin.pome.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Gson 的 DateTime 转换：写为 "yyyy-MM-dd HH:mm:ss"；读入这种文字、ISO 文字或毫秒数。
 */
class DateTimeAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    private val format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

    override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(format.print(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime? {
        if (json.isJsonNull) return null
        val primitive = json.asJsonPrimitive
        if (primitive.isNumber) return DateTime(primitive.asLong)
        val text = primitive.asString.trim()
        if (text.isEmpty()) return null
        return try {
            format.parseDateTime(text)
        } catch (e: IllegalArgumentException) {
            try {
                DateTime.parse(text)
            } catch (fallbackError: IllegalArgumentException) {
                throw JsonParseException("Unparseable date: $text", fallbackError)
            }
        }
    }
}
