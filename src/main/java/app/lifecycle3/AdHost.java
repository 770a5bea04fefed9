package app.lifecycle3;

/**
 * 通用 MVP 界面接口（各页面的 View 接口由此扩展）。
 */
public interface AdHost {
}
