package com.weldalin.pome.chat.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.converter.PropertyConverter

/** ObjectBox 属性转换：字符串列表与其 JSON 文本互转；null 读出为空列表。 */
class StringListConverter : PropertyConverter<List<String>, String> {
    private val gson = Gson()

    override fun convertToEntityProperty(databaseValue: String?): List<String> {
        if (databaseValue.isNullOrEmpty()) return emptyList()
        return gson.fromJson(databaseValue, object : TypeToken<List<String>>() {}.type) ?: emptyList()
    }

    override fun convertToDatabaseValue(entityProperty: List<String>?): String? =
        entityProperty?.let { gson.toJson(it) }
}
