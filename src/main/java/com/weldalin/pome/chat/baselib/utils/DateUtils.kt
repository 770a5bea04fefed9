package com.weldalin.pome.chat.baselib.utils

import java.util.Calendar

/** 日期工具：按生日计算到今天为止的周岁。 */
object DateUtils {
    /** 今年生日还没到时减一岁；生日在未来时为 0。 */
    fun getAge(birthday: Calendar): Int {
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
        val beforeBirthday = now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) ||
            (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))
        if (beforeBirthday) age--
        return age.coerceAtLeast(0)
    }

    fun calculateAge(birthday: Calendar): Int = getAge(birthday)

    fun age(birthday: Calendar): Int = getAge(birthday)

    fun format(birthday: Calendar): Int = getAge(birthday)
}
