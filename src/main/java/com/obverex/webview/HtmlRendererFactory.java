/*
 * Factory whose a method builds a new HtmlContentRenderer around the given l_2 argument on every
 * call.
 */
package com.obverex.webview;

import com.gameley.templatesdk.re.core.j;
import com.gameley.templatesdk.re.core.k;
import com.gameley.templatesdk.re.core.l_2;

public final class HtmlRendererFactory implements k {

    /**
     * 创建HTML WebView渲染器实例
     *
     * @param parent 传给渲染器的参数
     * @return 新创建的HtmlContentRenderer实例
     */
    @Override
    public j a(l_2 parent) {
        return new HtmlContentRenderer(parent);
    }

}
