package route

/**
 * 路由参数转文本：字符串原样（空白为 null），整数值的数字不带小数点（JSON 解析出的 123.0 为 "123"），其余为 null。
 */
fun asString(value: Any?): String? = when (value) {
    is String -> value.takeIf { it.isNotBlank() }
    is Number -> if (value.toDouble() % 1.0 == 0.0) value.toLong().toString() else value.toString()
    else -> null
}
