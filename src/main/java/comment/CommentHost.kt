package comment

/**
 * 动态详情中承载评论列表的页面（父 Fragment 或 Activity）
 */
interface CommentHost
