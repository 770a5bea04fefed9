package com.weldalin.pome.chat.base.biz

/** 上传管理器中一项待处理业务的标记。 */
interface ChatBizMarker
