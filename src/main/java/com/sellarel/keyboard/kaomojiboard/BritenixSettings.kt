package com.sellarel.keyboard.kaomojiboard

import java.io.Serializable

/** Options of the kaomoji panel: how many columns, and the kaomoji it offers. */
class BritenixSettings @JvmOverloads constructor(
    val columns: Int = 3,
    val items: List<String> = DEFAULT_ITEMS
) : Serializable {
    companion object {
        val DEFAULT_ITEMS = listOf(
            "(＾▽＾)", "(´▽`)", "(≧∇≦)", "(｡◕‿◕｡)", "ヽ(•‿•)ノ", "(๑•̀ㅂ•́)و✧",
            "(╥﹏╥)", "(T_T)", "(⊙_⊙)", "(￣▽￣)", "(¬‿¬)", "(╯°□°）╯︵ ┻━┻",
            "(づ｡◕‿‿◕｡)づ", "(=^･ω･^=)", "(￣ε￣＠)", "(*/ω＼*)", "Σ(っ°Д°;)っ", "(°ー°〃)"
        )
    }
}
